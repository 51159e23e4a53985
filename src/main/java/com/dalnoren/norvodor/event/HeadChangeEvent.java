/*
 * Has no fields; posting an instance is itself the whole signal.
 */
package com.dalnoren.norvodor.event;

/**
 * 头像图片更换的EventBus类
 */

public class HeadChangeEvent {
    public HeadChangeEvent() {
    }
}
