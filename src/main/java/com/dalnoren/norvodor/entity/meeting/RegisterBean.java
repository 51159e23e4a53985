/*
 * Holds a meeting's check-in statistics as strings; extending Entity adds the id field and
 * Serializable.
 */
package com.dalnoren.norvodor.entity.meeting;

import com.dalnoren.norvodor.entity.base.Entity;

public class RegisterBean extends Entity {
    public String tote;//会议人数统计
    public String attendReport;//报名人数（已报到）
    public String noAttendReport;//参会未报到
    public String attend;//已报到
    public String reportTote;//已报到人数
    public String noReportTote;//参会未报到人数
}
