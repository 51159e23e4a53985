/*
 * Generic response envelope that carries a single T as data rather than a list.
 */
package com.dalnoren.norvodor.entity.base;

public class ResponseModel<T> {
    public int error_code;
    public int code;
    public T data;
    public String msg;
    public String description;
}
