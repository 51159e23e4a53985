/*
 * Questionnaire entry that can be used as a PageKey.
 */
package com.dalnoren.norvodor.entity.party;

import com.dalnoren.norvodor.entity.base.Entity;
import com.dalnoren.norvodor.entity.base.PageKey;

/**
 *  问卷中心
 */

public class Questionnaire extends Entity implements PageKey {

    /**
     * title
     */
    public String title;
    public long add_time;
    public int numTopic;
    public int peopleNum;
    public String content;
    /**
     * 发布时间戳
     */
    public String addTime;

    /**
     * Returns the numeric add_time, not the string addTime; these are separate fields and nothing
     * keeps them in step.
     */
    @Override
    public long getAddTime() {
        return add_time;
    }

    /**
     * Always returns 0, whatever record this is.
     */
    @Override
    public int getId() {
        return 0;
    }
}
