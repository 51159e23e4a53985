/*
 * Generic response envelope with both error_code and code, whose data nests a list next to its
 * size.
 */
package com.dalnoren.norvodor.entity.base;

import java.util.List;

public class ResponseDataOld<T> {
    public int error_code;
    public int code;
    public Data<T> data;
    public String msg;
    public String description;

    public static class Data<T> {
        public int list_size;
        public List<T> list;
    }
}
