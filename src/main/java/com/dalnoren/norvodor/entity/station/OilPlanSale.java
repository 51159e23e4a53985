/*
 * Yearly oil and non-oil sales plan with per-month OilSales lists. Its getters return the task
 * figures and totals as text.
 */
package com.dalnoren.norvodor.entity.station;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OilPlanSale {
    private float general_task;
    private float non_general_task;
    public String general_task_id;

    public String non_general_task_id;
    public List<OilSales> oils = new ArrayList<>();
    public List<OilSales> nonOil = new ArrayList<>();


    public String getTask() {
        return general_task + "";
    }

    public String getTaskDiv12() {
        return getDivValue(general_task) + "";

    }

    private float getDivValue(float src) {
        // Divides the yearly task by 12, then rounds half-up to one decimal; for example, 100
        // gives 8.333…, which becomes 8.3.
        return (new BigDecimal(src / 12).setScale(1, BigDecimal.ROUND_HALF_UP)).floatValue();
    }

    public String getNonTask() {
        return non_general_task + "";
    }

    /**
     * Sums only the oils list, parsing each entry, so nonOil is left out. An entry that is not
     * numeric makes Float.valueOf throw and stops the sum.
     */
    public String getTotal() {
        float total = 0;
        for (OilSales oil : oils) {
            total += oil.getFloatValue();
        }
        return total + "";
    }

    public String getNonTaskDiv12() {
        return getDivValue(non_general_task) + "";

    }
}
