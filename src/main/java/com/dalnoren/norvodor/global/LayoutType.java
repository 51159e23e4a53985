/*
 * Only these two codes are defined, as plain ints rather than an enum.
 */
package com.dalnoren.norvodor.global;

/**
 * 点赞评论分类
 */

public class LayoutType {
    public static final int DATA_TYPE_COMMENT = 0; //评论
    public static final int DATA_TYPE_ZAN = 1;//点赞
}
