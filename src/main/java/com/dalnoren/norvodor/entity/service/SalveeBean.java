/*
 * Serializable record of one assistance commendation entry: id, name, age, company, post, reason,
 * time added and amount of help. Each field is private and has a plain getter and setter pair. The
 * class only holds values and applies no checks or conversion.
 */
package com.dalnoren.norvodor.entity.service;

import java.io.Serializable;

/**
 * 扶贫帮困表彰
 */
public class SalveeBean implements Serializable {

    /**
     * id : 1
     * name : sdfsdfs
     * age : 35
     * company_id : 中油宝鸡石油化工有限公司
     * add_time : 2017-06-07 11:14:57
     * poor_reason : asdfgasdfgdsafgasdfrgfds
     * quarters : 仪表工
     * assist_gold : 49.0
     */

    private int id;
    private String name;
    private int age;
    /**
     * Despite the _id suffix this is a String, and the sample shows it holding a name rather than
     * a number.
     */
    private String company_id;
    /**
     * Kept as the raw timestamp text from the sample and never parsed into a date type.
     */
    private String add_time;
    private String poor_reason;
    private String quarters;
    /**
     * Held as a double, so a value such as 49.0 keeps its fraction and sums of many amounts can
     * carry binary rounding.
     */
    private double assist_gold;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getQuarters() {
        return quarters;
    }

    public void setQuarters(String quarters) {
        this.quarters = quarters;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPoor_reason() {
        return poor_reason;
    }

    public void setPoor_reason(String poor_reason) {
        this.poor_reason = poor_reason;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public double getAssist_gold() {
        return assist_gold;
    }

    public void setAssist_gold(double assist_gold) {
        this.assist_gold = assist_gold;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
