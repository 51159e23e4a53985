/*
 * Common read view over attendee beans covering name, department, phone and room.
 */
package com.dalnoren.norvodor.entity.meeting;

/**
 * 功能：
 * 通用的有关参会人员的接口
 */
public interface StasticPeopleInterface {
    String getName();
    String getDept();
    String getPhone();
    String getRoomNum();
}
