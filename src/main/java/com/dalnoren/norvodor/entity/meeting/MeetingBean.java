/*
 * Holds a meeting's details, splitting its role string into a list and joining the address parts
 * on demand.
 */
package com.dalnoren.norvodor.entity.meeting;

import com.dalnoren.norvodor.entity.base.Entity;

import java.util.Arrays;
import java.util.List;

/**
 * 功能：
 * 会议详情
 */
public class MeetingBean extends Entity {

    public String theme;//会议主题
    public String plan;//会议方案
    public String agenda;//会议日程
    public String startTime;//开始时间
    public String endTime;//结束时间
    public String place;//地点
    public int statu;//会议状态
    public String meeting_role;

    public String province;
    public String city;
    public String district;
    public String address;

    public List<String> roles;

    public List<String> getRoles() {
        // Cached after the first call, so later changes to meeting_role are not reflected; "a,b"
        // yields [a, b].
        if (roles == null) {
            roles = Arrays.asList(meeting_role.split(","));
        }
        return roles;
    }

    public String getAddress() {
        // The parts are joined with no separator between them.
        return province + city + district + address;
    }
}
