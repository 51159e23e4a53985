/*
 * Carries no data; the class alone tells receivers what happened.
 */
package com.dalnoren.norvodor.event;

/**
 * 邀请消息事件
 */

public class InvitationMsgEvent {
    public InvitationMsgEvent() {
    }
}
