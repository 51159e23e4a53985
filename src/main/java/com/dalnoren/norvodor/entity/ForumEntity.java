/*
 * Serializable model of a forum post with its category, author and pictures. The nested picture
 * and user classes return image paths with Constants.WEIPAI_RESOURCE_PREFIX prepended through
 * their getters, while their raw fields hold the value without that prefix.
 */
package com.dalnoren.norvodor.entity;

import com.dalnoren.norvodor.global.Constants;

import java.io.Serializable;
import java.util.List;

/**
 * <br> ClassName:   ForumEntity
 * <br> Description:论坛详情
 */

public class ForumEntity implements Serializable {

    public int id;
    public boolean is_prior_show;
    public CategoryBean category;
    public String content;
    public int read_num;
    public boolean is_carousel;
    public UserBean user;
    public Object pic;
    public long add_time;
    public int praise_num;
    public boolean praised;
    public Object comment_num;
    public List<PicturesBean> pictures;
    public Object collect_num;
    public boolean collected;

    /**
     * The nested classes are inner, not static, so each holds a reference to its enclosing
     * ForumEntity. Serializing one also serializes that ForumEntity, which is Serializable.
     */
    public class PicturesBean implements Serializable {

        /**
         * Returns prefix + uri; reading the uri field directly gives the value without the prefix.
         */
        public String getUri() {
            return Constants.WEIPAI_RESOURCE_PREFIX + uri;
        }

        public int id;
        public String uri;
        public long add_time;
    }

    public class UserBean implements Serializable {
        public String getHead_img_uri() {
            return Constants.WEIPAI_RESOURCE_PREFIX + head_img_uri;
        }

        public int id;
        public String nick_name;
        public String head_img_uri;
    }

    public class CategoryBean implements Serializable {
        public int id;
        public Object name;
    }
}
