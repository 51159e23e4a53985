/*
 * Maps each hot-topic role to a numeric string code from "0" to "15". Because these are Strings,
 * compare them with equals rather than as numbers.
 */
package com.dalnoren.norvodor.global;

/**
 * 热点权限类
 */

public interface HotRole {
    String 组织人员 = "0";
    String 分公司权限 = "1";
    String 加油站权限 = "2";
    String 党支部权限 = "3";
    String 团支部权限 = "4";
    String 党委书记 = "5";
    String 总经理 = "6";
    String 信访举报 = "7";
    String 库站管理 = "8";
    String 党建工作 = "9";
    String 群团工作 = "10";
    String 宣传工作 = "11";
    String 支部书记 = "12";
    String 加油吧 = "13";
    String 加油站 = "14";
    String 创客吧 = "15";
}
