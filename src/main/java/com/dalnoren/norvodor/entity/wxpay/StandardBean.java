/*
 * Holds one standard record: an int wage range from minWages to maxWages, with an int partyType
 * and a double partyDues. Only id can be set.
 */
package com.dalnoren.norvodor.entity.wxpay;

public class StandardBean {

    private int id;
    private int partyType;
    private int maxWages;
    private double partyDues;
    private int minWages;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPartyType() {
        return partyType;
    }

    public int getMaxWages() {
        return maxWages;
    }

    public double getPartyDues() {
        return partyDues;
    }

    public int getMinWages() {
        return minWages;
    }
}
