/*
 * Has no fields, so receivers act on the event's type alone.
 */
package com.dalnoren.norvodor.event;

/**
 * 创建事件
 */

public class CreateEvent {
    public CreateEvent() {
    }
}
