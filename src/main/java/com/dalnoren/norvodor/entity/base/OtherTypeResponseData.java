/*
 * Wraps a list response that has no code field; getCode gives 0 when list is non-null, even if
 * empty, and 1 when it is null.
 */
package com.dalnoren.norvodor.entity.base;

import java.util.List;

/**
 * 不符合数据格式的实体父类jsonBean
 *
 */
public class OtherTypeResponseData<T> {
    public List<T> list;
    public String description;

    public int getCode() {
        return list != null ? 0 : 1;

    }
}
