/*
 * Holds one fee record with every value kept as a String, including money, wages and the user
 * fields, so any arithmetic needs parsing by the caller. Only type, money and wages have setters;
 * the other five fields are exposed through getters alone.
 */
package com.dalnoren.norvodor.entity.wxpay;

public class FeesBean {

    private String id;
    private String user_name;
    private String money;
    private String all_day;
    private String user_id;
    private String type;
    private String wages;
    private String payerTime;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMoney() {
        return money;
    }

    public String getAll_day() {
        return all_day;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }

    public String getWages() {
        return wages;
    }

    public String getPayerTime() {
        return payerTime;
    }
    public void setMoney(String money) {
        this.money = money;
    }
    public void setWages(String wages) {
        this.wages = wages;
    }
}
