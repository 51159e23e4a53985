/*
 * Holder for a card choice: a title, an int resource id and a type code, all set by the
 * constructor.
 */
package com.dalnoren.norvodor.entity.station;

public class CardBean {

    public String title;
    public int ResId;
    public int type;

    public CardBean(String title, int resId, int type) {
        this.title = title;
        ResId = resId;
        this.type = type;
    }
}
