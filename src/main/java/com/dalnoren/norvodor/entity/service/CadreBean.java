/*
 * Read-only serializable record of one person's cadre details: id, department, nation, political
 * outlook, office held, name, and work-start and birth dates. The fields are private and have
 * getters but no setters, and the only constructor is the implicit one. The class never assigns
 * them, so they stay at 0 or null unless something outside fills them at field level.
 */
package com.dalnoren.norvodor.entity.service;

import java.io.Serializable;

/**
 * 称号表彰
 */
public class CadreBean implements Serializable {

    /**
     * id : 3
     * departname : 安全生开发
     * nation : 汉族
     * political_outlook : 中共党员
     * assume_office : 管理科助理
     * name : ce11
     * date_work : 2008.04
     * date_birth : 1971.08
     */

    private int id;
    private String departname;
    private String nation;
    private String political_outlook;
    private String assume_office;
    private String name;
    /**
     * Both dates are plain text in the year.month form shown in the sample, and nothing parses
     * them.
     */
    private String date_work;
    private String date_birth;

    public int getId() {
        return id;
    }

    public String getDepartname() {
        return departname;
    }

    public String getNation() {
        return nation;
    }

    public String getPolitical_outlook() {
        return political_outlook;
    }

    public String getAssume_office() {
        return assume_office;
    }

    public String getName() {
        return name;
    }

    public String getDate_work() {
        return date_work;
    }

    public String getDate_birth() {
        return date_birth;
    }
}
