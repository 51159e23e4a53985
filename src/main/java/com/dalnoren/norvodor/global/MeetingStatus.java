/*
 * Three int states, 0 to 2, follow a meeting from not started to ended.
 */
package com.dalnoren.norvodor.global;

/**
 * 会议状态
 */

public interface MeetingStatus {
    int 未开始 = 0;
    int 正在进行 = 1;
    int 已经结束 = 2;
}
