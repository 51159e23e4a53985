/*
 * Holds one notice, usable as a paged item ordered by its time field.
 */
package com.dalnoren.norvodor.entity.news;

import com.dalnoren.norvodor.entity.base.Entity;
import com.dalnoren.norvodor.entity.base.PageKey;

/**
 * 功能：
 * 通知公告
 */
public class NoticeBean extends Entity implements PageKey{
    public String title;
    public String content;
    public int userid;
    public long time;

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public long getAddTime() {
        return time;
    }
}
