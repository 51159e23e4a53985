/*
 * Forum comment with its author; the author's avatar is stored as received and turned into a full
 * resource URL on each read.
 */
package com.dalnoren.norvodor.entity.service;

import com.dalnoren.norvodor.global.Config;

/**
 * A comment on a forum post; add_time is in epoch milliseconds.
 */
public class CommentBean {
    private int id;
    private long add_time;
    private String content;
    private UserBean user;

    public int getId() {
        return id;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Static so it can be created without a CommentBean instance, as field-by-field parsers need.
     */
    public static class UserBean {
        private String name;
        private String head_portrait;

        public String getName() {
            return name;
        }

        public String getHead_portrait() {
            // Config.getJgResourceUrl builds the URL from the stored path each time the getter is
            // called.
            return Config.getJgResourceUrl(head_portrait);
        }
    }
}
