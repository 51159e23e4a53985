package com.dalnoren.norvodor.entity;

/**
 * <br> ClassName:   HeadImg
 * <br> Description: 用户头像
 */

public class HeadImg {
    /**
     * Plain holder; unlike User, nothing here adds a resource prefix.
     */
    public String head ;
    public String headPortrait;
}
