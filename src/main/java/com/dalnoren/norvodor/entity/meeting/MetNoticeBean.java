/*
 * Holds one meeting notice pushed to a user, usable as a paged item.
 */
package com.dalnoren.norvodor.entity.meeting;

import com.dalnoren.norvodor.entity.base.PageKey;

/**
 * 功能：
 * 会议通知
 */
public class MetNoticeBean implements PageKey {
    /**
     * id : 3
     * pushTime : 1536046208000
     * pushTitle : 阿萨是的
     * pushContent : 撒大声地所大所多
     * meetingId : 12
     * userId : 1
     */

    public int id;
    public String pushTime;
    public String pushTitle;
    public String pushContent;
    public String meetingId;
    public int userId;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public long getAddTime() {
        return 0;
    }
}
