/*
 * Carries a category string with an int index, both public and mutable.
 */
package com.dalnoren.norvodor.event;

public class RemoveItemEvent {
    public int index;
    public String category;

    public RemoveItemEvent(String category, int index) {
        this.category = category;
        this.index = index;
    }
}
