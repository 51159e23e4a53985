/*
 * Photo entity usable as a PhotoDetailBean. getUrl returns the photo path resolved by
 * Config.getJgResourceUrl, and getTitle returns depict, which is null unless assigned.
 */
package com.dalnoren.norvodor.entity.service;

import com.dalnoren.norvodor.entity.PhotoDetailBean;
import com.dalnoren.norvodor.entity.base.Entity;
import com.dalnoren.norvodor.global.Config;

public class PhotoBean extends Entity implements PhotoDetailBean {

    public String photo;
    public int user_id;
    public int delflag;
    public int display_id;
    public String depict;
    public String getPhoto(){
        return Config.getJgResourceUrl(photo);
    }

    @Override
    public String getUrl() {
        return getPhoto();
    }

    @Override
    public String getTitle() {
        return depict;
    }
}
