/*
 * Carries one category string in a public, mutable field for receivers.
 */
package com.dalnoren.norvodor.event;

/**
 * 禁言与取消禁言消息
 */

public class ForbiddenEvent {
    public String category;

    public ForbiddenEvent(String category) {
        this.category = category;
    }
}
