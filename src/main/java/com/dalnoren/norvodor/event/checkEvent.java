/*
 * Groups four nested event types for register and check outcomes. RegisterSuccess carries a
 * roomNum, RegisterFail and CheckFail each carry a msg, and CheckSuccess carries nothing.
 * Receivers tell success from failure by type.
 */
package com.dalnoren.norvodor.event;

/**
 * 房间注册与校验结果事件
 */

public class checkEvent {
    public static class RegisterSuccess {
        public String roomNum;

        public RegisterSuccess(String roomNum) {
            this.roomNum = roomNum;
        }
    }

    public static class RegisterFail {
        public String msg;

        public RegisterFail(String msg) {
            this.msg = msg;
        }
    }

    public static class CheckSuccess {
        public CheckSuccess() {
        }
    }

    public static class CheckFail {
        public String msg;

        public CheckFail(String msg) {
            this.msg = msg;
        }
    }
}
