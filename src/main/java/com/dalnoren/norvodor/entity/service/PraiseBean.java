package com.dalnoren.norvodor.entity.service;

/**
 * Reply to a praise toggle: whether the post is now praised, and its praise count.
 */
public class PraiseBean {
    private boolean collected_praised;
    private int number;

    public boolean isCollected_praised() {
        return collected_praised;
    }

    public int getNumber() {
        return number;
    }
}
