package com.dalnoren.norvodor.entity.base;

import java.io.Serializable;

/**
 * 与服务器有数据交互的实体使用的共同父类，实现了Serializable接口
 *
 */
public abstract class Entity implements Serializable {

    /**
     * 编号
     */
    public String id;

}
