/*
 * Generic response envelope holding an int code, a list of T and a message.
 */
package com.dalnoren.norvodor.entity.base;

import java.util.List;

public class ResponseData<T> {
    public int code;
    public List<T> data;
    public String msg;
}
