/*
 * WeChat prepay parameters read from the reply, kept as text so they can be handed on unchanged to
 * the payment request.
 */
package com.dalnoren.norvodor.entity.wxpay;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat prepay order (weixinPayController.do?topay), sent at the top level of the reply.
 */
public class PrePayBean {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * A string rather than a number, so the value is passed on exactly as received.
     */
    private String timestamp;
    /**
     * The key is "package", a Java keyword, so the field gets another name and Gson maps it back.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
