/*
 * Back-payment summary for party fees: the year and the total, both kept as strings with plain
 * getters and setters, so no number or year parsing happens here.
 */
package com.dalnoren.norvodor.entity.party;

import com.dalnoren.norvodor.entity.base.Entity;

/**
 * @Description:党费相关
 */

public class FeesCountEntity extends Entity {
    private String bolt;   //补缴年份
    private String price;  //补缴总额
    public String getBolt() {
        return bolt;
    }

    public void setBolt(String bolt) {
        this.bolt = bolt;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
