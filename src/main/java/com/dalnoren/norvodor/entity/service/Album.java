/*
 * Serializable album record with an id, image count and cover data; getCover_photo returns the
 * stored cover path after passing it through Config.getJgResourceUrl.
 */
package com.dalnoren.norvodor.entity.service;

import com.dalnoren.norvodor.global.Config;

import java.io.Serializable;

public class Album implements Serializable {
    public int id;
    public String imgCount;
    public String cover_photo;
    public String cover_depict;

    public String getCover_photo(){
        return Config.getJgResourceUrl(cover_photo);
    }

    public Album(int id) {
        this.id = id;
    }

    public Album() {
    }
}
