/*
 * Groups two nested event types. ZanEvent carries an int opType. CommentEvent adds a final nid,
 * which is fixed once constructed, while opType stays mutable.
 */
package com.dalnoren.norvodor.event;

public class Operator {

    public static class ZanEvent  {
        public int opType;
        public ZanEvent(int opType) {
            this.opType = opType;
        }
    }

    public static class CommentEvent  {
        public int opType;
        public final String nid;

        public CommentEvent(int opType, String nid) {
            this.opType = opType;
            this.nid = nid;
        }
    }
}
