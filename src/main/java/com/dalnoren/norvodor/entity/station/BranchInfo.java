package com.dalnoren.norvodor.entity.station;

import com.dalnoren.norvodor.entity.base.Entity;

/*
*分 支 部
* 公共服务消息 消息 加油站支部信息*/
public class BranchInfo extends Entity {

    /**
     * "gasStationNu": "86", 加油站数
    "ccpNu": "90", 党总支
    "staffNu": "5649", 全员数
    "members": "99"  党员数
     */

    public String gasStationNu;
    /**
     * Counts such as ccpNu "90" stay strings and must be parsed before arithmetic.
     */
    public String ccpNu;
    public String staffNu;

    public String members;
}
