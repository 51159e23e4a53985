/*
 * Holds one attendee's sign-in record as public fields, with signState kept next to signTime.
 */
package com.dalnoren.norvodor.entity.meeting;

/**
 * 参会人员信息
 */

public class CheckBean {
    public String id;//主键
    public String name;//参会人名称
    public String signTime;//签到时间(signTime为空代表未签到，不为空代表已签到)
    public String signState;
}
