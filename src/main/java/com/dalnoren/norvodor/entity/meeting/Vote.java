/*
 * Holds a vote with its rules, counts, company and items, usable as a paged item keyed by
 * add_time.
 */
package com.dalnoren.norvodor.entity.meeting;

import com.dalnoren.norvodor.entity.base.Entity;
import com.dalnoren.norvodor.entity.base.PageKey;
import com.dalnoren.norvodor.entity.news.Company;
import com.dalnoren.norvodor.global.Config;

import java.util.List;

/**
 * Description 投票
 */
public class Vote extends Entity implements PageKey{

    private String head_pic;
    public String main_title;
    public String content;
    public int max_votecount;
    public String vote_rule;
    public String start_time;
    public String end_time;
    public String join_typename;
    public int vote_num;
    public int read_num;

    public Company company;

    public String getHeadPic() {
        // head_pic stays private, so readers only get it already resolved through
        // Config.getResourceUrl.
        return Config.getResourceUrl(head_pic);
    }

    public List<VoteItem> items;

    public long add_time;

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public long getAddTime() {
        return add_time;
    }
}
