/*
 * Serializable message-board reply, filled through its four-argument constructor. getHead_portrait
 * returns the stored avatar path passed through Config.getJgResourceUrl, while the other fields
 * are read directly.
 */
package com.dalnoren.norvodor.entity.service;

import com.dalnoren.norvodor.global.Config;

import java.io.Serializable;

public class MsgBoardReplyBean implements Serializable {
    public String head_portrait;
    public String reply_content;
    public String name;
    public String reply_time;

    public MsgBoardReplyBean(String head_portrait, String reply_content, String name, String reply_time) {
        this.head_portrait = head_portrait;
        this.reply_content = reply_content;
        this.name = name;
        this.reply_time = reply_time;
    }

    public String getHead_portrait() {
        return Config.getJgResourceUrl(head_portrait);
    }

}
