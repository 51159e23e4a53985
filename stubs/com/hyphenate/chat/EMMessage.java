// Part of the IM SDK stand-in: a text message, one-to-one or to a group.
package com.hyphenate.chat;

import com.google.gson.JsonObject;

import java.util.UUID;

public class EMMessage {
    public enum Direct { SEND, RECEIVE }

    public enum ChatType { Chat, GroupChat }

    private final String msgId;
    private final String from;
    private final String to;
    private ChatType chatType;
    private final Direct direct;
    private final EMTextMessageBody body;
    private final long msgTime;

    private EMMessage(String msgId, String from, String to, ChatType chatType, Direct direct, String text, long msgTime) {
        this.msgId = msgId;
        this.from = from;
        this.to = to;
        this.chatType = chatType;
        this.direct = direct;
        this.body = new EMTextMessageBody(text);
        this.msgTime = msgTime;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(UUID.randomUUID().toString(), EMClient.getInstance().getCurrentUser(), username,
                ChatType.Chat, Direct.SEND, content, System.currentTimeMillis());
    }

    static EMMessage fromJson(JsonObject o, String currentUser) {
        String from = o.get("from").getAsString();
        return new EMMessage(o.get("msgId").getAsString(), from, o.get("to").getAsString(),
                ChatType.valueOf(o.get("chatType").getAsString()), from.equals(currentUser) ? Direct.SEND : Direct.RECEIVE,
                o.get("text").getAsString(), o.get("time").getAsLong());
    }

    Object[] toFields() {
        return new Object[]{"msgId", msgId, "from", from, "to", to, "chatType", chatType.name(),
                "text", body.getMessage(), "time", msgTime};
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    ChatType getChatType() {
        return chatType;
    }

    public Direct direct() {
        return direct;
    }

    /**
     * This stub only ever returns a text body, while the IM SDK returns the general EMMessageBody
     * type, which callers cast to the text body.
     */
    public EMTextMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The conversation's id: the group, or the other party of a one-to-one chat. */
    public String getUserName() {
        return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
    }

    String getMsgId() {
        return msgId;
    }

    long getMsgTime() {
        return msgTime;
    }
}
