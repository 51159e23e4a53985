package com.dalnoren.norvodor.entity.meeting;

/**
 * 文件
 */
public class FileBean {
    public String datumName;//文件名
    /**
     * Used as sent; unlike picture fields, it is not resolved through Config.
     */
    public String datumUrl;//文件Url
}
