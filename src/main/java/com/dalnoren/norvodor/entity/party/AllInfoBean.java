package com.dalnoren.norvodor.entity.party;

import org.litepal.crud.DataSupport;

/**
 * A region from assets/location.json, kept in LitePal: level 1 province, 2 city, 3 district;
 * sheng and di hold the province and city codes it belongs to.
 */
public class AllInfoBean extends DataSupport {
    private String code;
    private String sheng;
    private String di;
    private String xian;
    private String name;
    private String level;

    public String getName() {
        return name;
    }

    public String getSheng() {
        return sheng;
    }

    public String getDi() {
        return di;
    }
}
