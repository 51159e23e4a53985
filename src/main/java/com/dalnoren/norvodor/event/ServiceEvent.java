/*
 * Groups three nested event types. PraiseEvent and CommentEvent carry nothing, and this
 * CommentEvent is distinct from Operator.CommentEvent. NumChanged carries one category_id string.
 */
package com.dalnoren.norvodor.event;

public class ServiceEvent {
    public static class PraiseEvent  {

    }

    public static class CommentEvent  {

    }


    public static  class NumChanged {
        public String category_id;

        public NumChanged(String category_id) {
            this.category_id = category_id;
        }
    }
}
