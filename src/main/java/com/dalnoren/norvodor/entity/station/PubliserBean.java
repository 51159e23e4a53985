/*
 * Serializable message-board post with its author, text, attached images and replies. The avatar
 * and image getters pass the stored paths through Config.getJgResourceUrl. isReleyed reports
 * whether the post has any reply.
 */
package com.dalnoren.norvodor.entity.station;

import com.dalnoren.norvodor.entity.PhotoDetailBean;
import com.dalnoren.norvodor.entity.service.MsgBoardReplyBean;
import com.dalnoren.norvodor.global.Config;

import java.io.Serializable;
import java.util.List;

public class PubliserBean implements Serializable {
    public int id;
    public int user_id;
    public String name;
    private String head_portrait;
    public String content;
    public List<InfoImageUserInfoBean> infoImage;
    public List<MsgBoardReplyBean> reply;
    public String add_time;
    public String gas_station_id;

    public String getHead_portrait() {
        return Config.getJgResourceUrl(head_portrait);
    }

    /**
     * True only for a non-null, non-empty reply list; a null list and an empty list both give
     * false.
     */
    public boolean isReleyed() {
        if (reply != null && !reply.isEmpty()) {
            return true;
        }
        return false;
    }


    /**
     * Image attached to a post. As a PhotoDetailBean, its getUrl gives the resolved image path and
     * its title is always empty.
     */
    public static class InfoImageUserInfoBean implements PhotoDetailBean{
        public int id;
        public int content_id;
        public String img_url;

        public String getImg_url() {
            return Config.getJgResourceUrl(img_url);
        }

        @Override
        public String getUrl() {
            return getImg_url();
        }

        @Override
        public String getTitle() {
            return "";
        }
    }
}
