/*
 * Collects payment identifiers, server URL prefixes and fixed ids and numbers. It also holds
 * mutable static fields that any code can set to share the current meeting, paper and station
 * values.
 */
package com.dalnoren.norvodor.global;

import com.dalnoren.norvodor.entity.base.Urls;

import java.util.List;

public class Constants {
    public final static String WXPAY_BUSSINESS_ID = "WXPay_ID";//wxid
    public final static String WXPAY_APP_ID = "YOUR_WXPAY_APP_ID";//应用id

    public static String BASE_URL = Urls.getInstance().JAVA_URL;
    public static String PAPER_URL = Urls.getInstance().PAPER_URL;
    /**
     * Derived once from BASE_URL at class load, so later changes to BASE_URL do not reach it.
     */
    public static String WEIPAI_RESOURCE_PREFIX = Constants.BASE_URL + "images/";


    public static List<String> mtType;//会议分类
    public static String mtName;//会议名字
    public static String mtId;//会议id
    public static String paperDate;//报纸时间
    public static String paper;//报纸id

    public final static String TEST_PIC = "http://203.0.113.10:8080/images/news/20161101042002_0_0.jpg";

    public static final String SHANXIPROVICEID = "8a8ab0b246dc81120146dc8180a20016";

    public static final String POLICY_ADVICE = "10000000000";//策略建议热线 党委调用
    public static final String MENTAL_ADVICE = "10000000000";//心理热线  党委调用

    public static String gsId;//分公司id
    public static String branchId;//加油站id
}
