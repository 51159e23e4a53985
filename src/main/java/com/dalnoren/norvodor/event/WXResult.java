/*
 * Carries one int errcode in a public field for receivers to inspect.
 */
package com.dalnoren.norvodor.event;

/**
 * 微信支付结果
 */

public class WXResult {
    public int errcode;

    public WXResult(int errcode) {
        this.errcode = errcode;
    }
}
