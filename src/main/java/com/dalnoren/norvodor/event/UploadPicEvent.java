/*
 * Has no fields; receivers react to the event's type alone.
 */
package com.dalnoren.norvodor.event;

/**
 * 改变头像项
 */

public class UploadPicEvent {
    public UploadPicEvent() {
    }
}
