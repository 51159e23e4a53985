// Part of the IM SDK stand-in: a chat group as the replacement server lists it.
package com.hyphenate.chat;

public class EMGroup {
    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
