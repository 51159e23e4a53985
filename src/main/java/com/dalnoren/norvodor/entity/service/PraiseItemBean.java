package com.dalnoren.norvodor.entity.service;

import com.dalnoren.norvodor.global.Config;

/**
 * A user who praised a forum post; add_time is in epoch milliseconds.
 */
public class PraiseItemBean {
    private int id;
    private String name;
    private String head_portrait;
    private long add_time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead_portrait() {
        return Config.getJgResourceUrl(head_portrait);
    }

    public long getAdd_time() {
        return add_time;
    }
}
