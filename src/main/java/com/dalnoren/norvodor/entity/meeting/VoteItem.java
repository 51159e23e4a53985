/*
 * Holds one vote option with its counts and pictures, resolving image names to URLs through
 * Config.
 */
package com.dalnoren.norvodor.entity.meeting;

import com.dalnoren.norvodor.entity.base.Entity;
import com.dalnoren.norvodor.global.Config;

import java.util.List;

public class VoteItem extends Entity {

    public String main_title;
    public String content;
    public String video_url;
    private String head_pic;
    public int display_order;
    public int vote_num;
    public int today_voted;

    public List<VoteitemPicture> pictures;

    public String getHeadPic() {
        return Config.getResourceUrl(head_pic);
    }

    public String getOneBigPic(){
        // Returns null when pictures is null or empty; otherwise it resolves only the first
        // picture's uri.
        return pictures == null || pictures.isEmpty() ? null : Config.getResourceUrl(pictures.get(0).uri);
    }
}
