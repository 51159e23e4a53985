/*
 * Holds three paging cursors; reset returns them to their starting values 0, "0" and 0.
 */
package com.dalnoren.norvodor.global;

public class PageFlag {
    public long time_cursor = 0;
    public String id = "0";
    public int intId;
    //重置
    public void reset() {
        time_cursor = 0;
        id = "0";
        intId=0;
    }

}
