/*
 * Holds app-wide URL prefixes and shared contact tables in static fields, with helpers that join a
 * relative path onto a prefix. Each URL field is read from the Urls singleton once, when this
 * class is first loaded.
 */
package com.dalnoren.norvodor.global;

import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import com.dalnoren.norvodor.entity.base.Urls;
import com.dalnoren.norvodor.entity.meeting.ContractsBean;

/**
 * 常量
 */

public class Config {
    public static String PHP_URL = Urls.getInstance().PHP_OTHER;

    public final static String ACCESS_RIGHT = "ar";
    /**
     * Built from PHP_URL at class load, so reassigning PHP_URL later does not change this prefix.
     */
    public static String RESOURCE_PREFIX = PHP_URL + "/videos/";
    public static String RESOURCE_URL = PHP_URL + "/";

    public static final int PAGESIZE = 10;
    public static String QUS_LINK = Urls.getInstance().QUS_LINK;
    public static String EXAM_LINK = Urls.getInstance().EXAM_LINK;

    public static SparseArrayCompat<ContractsBean> ctrList = new SparseArrayCompat<>();
    public static SparseArrayCompat<ContractsBean> leadList = new SparseArrayCompat<>();
    public static SparseArrayCompat<ContractsBean> orgList = new SparseArrayCompat<>();
    public static SparseArrayCompat<ContractsBean> liexiList = new SparseArrayCompat<>();

    /**
     * Trims the path and prepends RESOURCE_PREFIX, giving an empty string for a null or empty uri.
     * For example, " a.mp4" becomes PHP_URL + "/videos/a.mp4".
     */
    public static String getResourceUrl(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            return RESOURCE_PREFIX + uri.trim();
        }
        return "";
    }

    public static String getJgResourceUrl(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            return Constants.BASE_URL + uri.trim();
        }
        return "";
    }
}
