/*
 * Hotspot on a paper page: its x and y coordinates and the id of the target article.
 */
package com.dalnoren.norvodor.entity.paper;

public class HotPost {
    //热点坐标x
    public double x;
    //热点坐标y
    public double y;
    //跳转文章id
    public String article;
}
