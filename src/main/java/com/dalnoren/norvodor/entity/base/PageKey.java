/*
 * Paging contract in which each item exposes an int id and a long add time.
 */
package com.dalnoren.norvodor.entity.base;

public interface PageKey {

    /**
     * @return 获取主键ID，如用户|话题|问题等的ID，将其定义为int ,因为正常主键ID的范围都远使命小于Integer的最大范围
     */
    int getId();

    long getAddTime();

}
