package com.dalnoren.norvodor.entity.station;

import com.dalnoren.norvodor.entity.base.Entity;

/*
* 随 机 加 油 站 的 员 工
* 公共服务消息 消息 获取随机站员工信息*/
public class StationStuff extends Entity {
    /**
     * headPortrait : /202/5/staff/2220.jpg
     * position : 正值
     */

    public String name;
    /**
     * Holds a relative path such as /202/5/staff/2220.jpg, with no resolution applied here.
     */
    public String headPortrait;
    public String position;
}
