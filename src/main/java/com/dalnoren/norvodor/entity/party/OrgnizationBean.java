/*
 * Organisation entry with an id, a code and a name.
 */
package com.dalnoren.norvodor.entity.party;

public class OrgnizationBean {
    /**
     * id : 352
     * org_code : 35
     * name : 系统部
     */

    public String id;
    public String org_code;
    public String name;

    /**
     * Leaves org_code null; this is the only constructor, so every instance needs an id and a
     * name.
     */
    public OrgnizationBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
