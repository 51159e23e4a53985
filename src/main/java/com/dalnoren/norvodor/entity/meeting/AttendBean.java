/*
 * Represents one attendee in the participant list, feeding the pinyin index-bar base class and the
 * shared attendee interface from the same fields, so one object serves both the indexed list and
 * the detail view.
 */
package com.dalnoren.norvodor.entity.meeting;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 功能：
 * 参会人员-person list
 */
public class AttendBean extends BaseIndexPinyinBean implements StasticPeopleInterface {
    public int id;
    public String name;//姓名
    public String parentdepartname;//部门
    public String position;//职位(董事长秘书  人力资源)
    public String roomNumber;//房间号（团中央2102）
    public String phone;//手机号

    @Override
    public String getTarget() {
        return name;
    }

    @Override
    public boolean isNeedToPinyin() {
        return true;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDept() {
        return parentdepartname;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getRoomNum() {
        return roomNumber;
    }
}
