/*
 * One month of an oil sales task for the grid. It holds the quantity as raw text and also offers a
 * float view for totals.
 */
package com.dalnoren.norvodor.entity.station;

public class OilSales implements GridBaseBean {

    /**
     * task_quantity : 0.0         吨
     * month : 5月
     * id : 1
     */

    public String task_quantity;
    public String month;
    public String id;

    @Override
    public String getMonth() {
        return month;
    }

    @Override
    public String getValue() {
        return task_quantity;
    }

    /**
     * Parses task_quantity on every call, and non-numeric text throws NumberFormatException.
     * ExpenseBean.setValue, by contrast, catches that exception.
     */
    public float getFloatValue(){
        return Float.valueOf(task_quantity);
    }
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setValue(String value) {
        // Stores the edited text unchanged, without any numeric check.
        task_quantity = value;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
}
