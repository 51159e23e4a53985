/*
 * Friend-list entry that can be used as a PageKey; getHead_portrait passes the stored portrait
 * through Config.getJgResourceUrl.
 */
package com.dalnoren.norvodor.entity.other;

import com.dalnoren.norvodor.entity.base.PageKey;
import com.dalnoren.norvodor.global.Config;

import java.io.Serializable;

/**
 * @Description: 好友列表
 */

public class FriendBean implements Serializable, PageKey {

    public int myfriend_id;
    public String name;
    public String head_portrait;
    public int id;

    public String getHead_portrait() {
        return Config.getJgResourceUrl(head_portrait);
    }

    /**
     * Always returns 0, so a friend carries no add time here.
     */
    @Override
    public long getAddTime() {
        return 0;
    }

    /**
     * Returns id, not myfriend_id.
     */
    @Override
    public int getId() {
        return id;
    }
}
