package com.dalnoren.norvodor.entity.meeting;

/**
 * 预定&&参会
 * if_complete = 5审批通过的id，
 */
public class MetPreBean {
    public String id;
    public String meeting_name;
    /**
     * Codes as sent; only 5 marks an approved attendee.
     */
    public int if_complete; //1, 提交完成2, 已通过 3已拒绝4, 已取消 5, 参加
}
