/*
 * Picture row for a news item, holding its news_id, uri and remark.
 */
package com.dalnoren.norvodor.entity.news;

import com.dalnoren.norvodor.entity.base.Entity;

public class NewsPicture extends Entity{
    public Integer news_id;
    public String uri;
    public String remark;
}
