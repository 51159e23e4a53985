package com.dalnoren.norvodor.entity.meeting;

/**
 * 统计信息Bean
 */
public class CheckStatisticBean {
    /**
     * Every count is a String as sent, so parse before arithmetic.
     */
    public String tote;//会议人数统计
    public String attendSignIn;//参会人员签到状况统计
    public String signInTote;//已签到
    public String noAttendSignIn;//未签到
    public String noSignInTote;//未签到人数
    public String attend;//已签到(比例)
}
