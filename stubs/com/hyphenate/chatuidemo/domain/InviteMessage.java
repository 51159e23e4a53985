// Stand-in for the chat demo's InviteMessage: a contact request received.
package com.hyphenate.chatuidemo.domain;

public class InviteMessage {
    private final String from;
    private final String reason;

    public InviteMessage(String from, String reason) {
        this.from = from;
        this.reason = reason;
    }

    public String getFrom() {
        return from;
    }

    public String getReason() {
        return reason;
    }
}
