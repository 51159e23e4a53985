/*
 * Carries an int category, unlike UploadHotEvent, whose category is a string.
 */
package com.dalnoren.norvodor.event;

public class UploadMsgEvent {
    public int category;

    public UploadMsgEvent(int category) {
        this.category = category;
    }
}
