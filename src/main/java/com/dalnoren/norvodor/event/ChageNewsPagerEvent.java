/*
 * Carries a single date string in a public field that receivers read directly.
 */
package com.dalnoren.norvodor.event;

/**
 * 改变tab事件
 */

public class ChageNewsPagerEvent {
    public String date;

    public ChageNewsPagerEvent(String date) {
        this.date = date;
    }
}
