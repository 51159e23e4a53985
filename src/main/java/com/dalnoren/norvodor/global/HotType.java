/*
 * Numbers each hot-topic category with an int from 0 to 8, unlike HotRole's string codes.
 */
package com.dalnoren.norvodor.global;

/**
 * 热点分类
 */

public interface HotType {
    int 支部书记吧 = 0;
    int 加油站吧 = 1;
    int 加油站负责人吧 = 2;
    int 创客吧 = 3;
    int 油站动态 = 4;
    int 员工心声 = 5;
    int 分公司地图动态 = 6;
    int 党支部地图动态 = 7;
    int 团支部地图动态 = 8;
}
