/*
 * A serializable article record with a title and the address of its page, so it can travel as an
 * intent extra; the id can be set but has no getter.
 */
package com.dalnoren.norvodor.ui.news.paper.bean;

import java.io.Serializable;

/**
 * An e-paper article handed to PaperDetailActivity as the "newsbean" extra.
 */
public class NewsBean implements Serializable {
    private String id;
    private String title;
    private String html;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
