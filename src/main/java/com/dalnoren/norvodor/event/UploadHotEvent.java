/*
 * Carries one category string, set by the constructor, in a public field.
 */
package com.dalnoren.norvodor.event;

public class UploadHotEvent {
    public String category;

    public UploadHotEvent(String category) {
        this.category = category;
    }
}
