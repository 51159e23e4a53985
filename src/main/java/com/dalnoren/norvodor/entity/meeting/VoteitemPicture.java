/*
 * Picture row for a vote item, adding its voteitem_id to the shared uri and remark.
 */
package com.dalnoren.norvodor.entity.meeting;

import com.dalnoren.norvodor.entity.news.CommonModelPicture;

public class VoteitemPicture extends CommonModelPicture {
    public Integer voteitem_id;
}
