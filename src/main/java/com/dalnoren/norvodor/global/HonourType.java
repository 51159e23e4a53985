package com.dalnoren.norvodor.global;

/**
 * 荣誉分类
 */

public interface HonourType {
    /**
     * These are string codes, not ints, so compare them with equals, not ==.
     */
    String 分公司 = "0";//个人
    String 加油站 = "1";//个人
    String 党支部 = "2";//团队
    String 团支部 = "3";//团队
}
