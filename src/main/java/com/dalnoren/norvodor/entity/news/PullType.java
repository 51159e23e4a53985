package com.dalnoren.norvodor.entity.news;

/**
 * Description 上下拉类型
 */
public interface PullType {
    /**
     * Interface fields are implicitly public static final constants.
     */
    int up = -1; // 向上拉动，到到更底
    int down = 1; // 向下拉，刷刷新顶部数据
}
