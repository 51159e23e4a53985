/*
 * A read-only record of one media account: title, name, fan count and web address.
 */
package com.dalnoren.norvodor.ui.news.matrix;

/**
 * 党媒账号 (partyMediaController.do?list)
 */
public class WeMedia {
    private String title;
    private String name;
    private int fansNum;
    private String weburl;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getWeburl() {
        return weburl;
    }
}
