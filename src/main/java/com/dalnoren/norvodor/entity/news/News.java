/*
 * Holds one news article with its counts and the viewer's collected and praised flags, usable as a
 * paged item keyed by add_time; the head picture is cleaned and resolved to a URL only when it is
 * read.
 */
package com.dalnoren.norvodor.entity.news;

import com.dalnoren.norvodor.entity.base.Entity;
import com.dalnoren.norvodor.entity.base.PageKey;
import com.dalnoren.norvodor.global.Config;

public class News extends Entity implements PageKey{
    public String departname;
    public String head_pic;
    public String category;
    public String main_title;
    public String sub_title;
    public String summary;
    public long add_time;
    public int comment_num;
    public int praise_num;
    public int read_num;
    public int theme_code = 0;
    public boolean collected = false;
    public boolean praised = false;

    public String url;
    public String content;

    public String getHeadPic() {
        // Removes commas and surrounding whitespace before resolving, for example "a.png, "
        // becomes "a.png". A missing head_pic gives "", as an empty one does.
        if (head_pic == null) {
            return "";
        }
        // Commas are removed anywhere in the string, not only at the end: "a,b.png" becomes
        // "ab.png".
        String newtem = head_pic.replace(",","").trim();
        return Config.getResourceUrl(newtem);
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public long getAddTime() {
        return add_time;
    }
}
