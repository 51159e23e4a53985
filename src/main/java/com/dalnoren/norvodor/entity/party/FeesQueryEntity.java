/*
 * One party-fee record: ids and wages are ints, while dates, amount, user name and type are
 * strings.
 */
package com.dalnoren.norvodor.entity.party;

import java.io.Serializable;

/**
 * @Description:党费查询
 */

public class FeesQueryEntity implements Serializable {

    public int id;
    public int user_id;
    public int wages;
    public String all_day;
    public String cost_date;
    public String money;
    public String user_name;
    public String type;
}
