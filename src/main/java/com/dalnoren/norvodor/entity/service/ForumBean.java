/*
 * Serializable forum post that is also a PageKey, with id and add_time as its paging keys. It
 * carries the author, category, text, comment and praise counters, and a list of nested
 * PicturesBean images. The praise flag and the praise count change through separate methods, so
 * the caller has to pair them. setPraised flips the flag, while setPraise_numAdd or
 * setPraise_numReduce adjusts the count. The avatar and picture getters return their stored paths
 * prefixed with Constants.BASE_URL.
 */
package com.dalnoren.norvodor.entity.service;

import com.dalnoren.norvodor.entity.PhotoDetailBean;
import com.dalnoren.norvodor.entity.base.PageKey;
import com.dalnoren.norvodor.global.Constants;

import java.io.Serializable;
import java.util.List;

public class ForumBean implements Serializable,PageKey {
    private int id;
    private int user_id;
    private String content;
    private String pic;
    private String category_id;
    private String category_name;
    private String user_nick_name;
    private String user_head_img_uri;
    private int comment_num;
    private int praise_num;
    private long add_time;
    private boolean praised;//是否点赞
    private int is_carousel;
    private List<PicturesBean> pictures;
    public boolean if_gag;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public boolean isPraised() {
        return praised;
    }

    /**
     * Takes no argument: each call flips praised, so two calls restore the original state. It does
     * not touch praise_num.
     */
    public void setPraised() {
        this.praised = !praised;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public long getAddTime() {
        return add_time;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }




    public String getUser_head_img_uri() {
        // Builds the avatar address by joining Constants.BASE_URL and the stored path as plain
        // strings, with no separator added.
        return Constants.BASE_URL + user_head_img_uri;
    }

    public int getComment_num() {
        return comment_num;
    }

    /**
     * Despite the setter name, it takes no value and adds one to comment_num on each call, so 4
     * becomes 5.
     */
    public void setComment_num() {
        this.comment_num++;
    }

    public int getPraise_num() {
        return praise_num;
    }

    /**
     * Subtracts one on each call, and nothing checks the current value first.
     */
    public void setPraise_numReduce() {
        this.praise_num--;
    }

    public void setPraise_numAdd() {
        this.praise_num++;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }


    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    /**
     * Lists only category id, praise flag, text, category name and praise count; id, author and
     * pictures are left out.
     */
    @Override
    public String toString() {
        return "ForumBean{" +
                "category_id='" + category_id + '\'' +
                ", praised=" + praised +
                ", content='" + content + '\'' +
                ", category_name='" + category_name + '\'' +
                ", praise_num=" + praise_num +
                '}';
    }

    /**
     * One picture of a post. It implements PhotoDetailBean, so it can be passed wherever that type
     * is taken and read through getUrl and getTitle.
     */
    public static class PicturesBean implements Serializable, PhotoDetailBean {
        private int id;
        private long add_time;
        private String uri;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public String getUri() {
            return Constants.BASE_URL + uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        @Override
        public String getUrl() {
            // Delegates to getUri, so the URL carries the same Constants.BASE_URL prefix.
            return getUri();
        }

        @Override
        public String getTitle() {
            // Pictures have no caption, so the title is always the empty string.
            return "";
        }
    }
}
