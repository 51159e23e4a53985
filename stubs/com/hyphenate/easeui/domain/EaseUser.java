// Stand-in for EaseUI's EaseUser: a contact with its display name and the initial letter it is sorted under.
package com.hyphenate.easeui.domain;

import net.sourceforge.pinyin4j.PinyinHelper;

public class EaseUser {
    private final String username;
    private final String nick;
    private final String initialLetter;

    public EaseUser(String username, String nick) {
        this.username = username;
        this.nick = nick;
        String letter = "#";
        if (!nick.isEmpty()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(nick.charAt(0));
            letter = (pinyin != null && pinyin.length > 0 ? pinyin[0] : nick).substring(0, 1).toUpperCase();
        }
        initialLetter = letter.matches("[A-Z]") ? letter : "#";
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public String getInitialLetter() {
        return initialLetter;
    }
}
