/*
 * Represents one signed-in attendee, mapping the snake_case fields user_name and room_number onto
 * the pinyin index-bar base class and the shared attendee interface.
 */
package com.dalnoren.norvodor.entity.meeting;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 功能：
 * 参会人员-sign people
 */
public class SignPeopleBean extends BaseIndexPinyinBean implements StasticPeopleInterface{
    public String user_name;//姓名
    public String parentdepartname;//部门
    public String position;//职位(董事长秘书  人力资源)
    public String room_number;//房间号（团中央2102）
    public String phone;//手机号
    public int user_id;

    @Override
    public String getTarget() {
        return user_name;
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
        return user_name;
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
        return room_number;
    }
}
