/*
 * Monthly expense cell for a GridBaseBean grid. It stores the cost as a float and converts it to
 * and from text.
 */
package com.dalnoren.norvodor.entity.station;

public class ExpenseBean implements GridBaseBean {

    /**
     * id : 6
     * month : 9月
     * cost : 6
     */

    public String id;

    public String month;
    public float cost;

    @Override
    public String getMonth() {
        return month;
    }

    @Override
    public String getValue() {
        // Float-to-string concatenation, so a cost of 6 displays as 6.0.
        return cost + "";
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setValue(String value) {
        try {
            // Non-numeric input only prints the stack trace and keeps the previous cost.
            cost = Float.valueOf(value);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
}
