package com.dalnoren.norvodor.entity.service;

public class ForbiddBean {

    /**
     * msg : 您被禁言10分钟
     * if_gag : true
     */

    public String msg;
    /**
     * if_gag is true while the user is muted. msg carries the notice text.
     */
    public boolean if_gag;
}
