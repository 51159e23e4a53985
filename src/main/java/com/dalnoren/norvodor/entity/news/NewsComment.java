/*
 * Holds a comment on a news item with its author, optional parent comment and time; the only
 * constructor requires the user and the add time.
 */
package com.dalnoren.norvodor.entity.news;

import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.Entity;

public class NewsComment extends Entity{
    public Integer news_id;
    public User user;
    public NewsComment parent;
    public long add_time;
    public String content = "";

    public int dataType = 0;

    public NewsComment(User user, long add_time){
        this.user = user;
        this.add_time = add_time;
    }
}
