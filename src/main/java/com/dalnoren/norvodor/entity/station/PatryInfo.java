package com.dalnoren.norvodor.entity.station;

import com.dalnoren.norvodor.entity.base.Entity;

/*
*支部的负责人的部门编号（因为党支部和党总支的界面相同，所以就把他们做成一个页面用不同的编号来区分。
* 党总支（中心、项目部、大集团、销售、加油站）-1 、
* 团总支（中心、项目部、大集团、销售、加油站）-2、
* 党支部（中心、项目部、大集团、销售）-3、团支部（中心、项目部、大集团、销售）-4

* 公共服务消息 消息 加油站党组织信息*/
public class PatryInfo extends Entity {

    /**
     * partyCommitteeName : 宝鸡石化党总支
     * ccpNu : 党员数 90名
     * yCcpNu : yccp值0-1（0时不显示预备党员数，1时显示）
     * committeeMember : 委员数 5名
     * partyBranchName : 宝鸡石化党支部
     * rpmNu : 总经理数
     */

    public String partyCommitteeName;
    public String ccpNu;
    public String branchAddress;
    /**
     * yCcpNu is text where 0 hides the probationary member count and 1 shows it.
     */
    public String yCcpNu;
    public String committeeMember;
    public LeaderBean secretary;
    public String partyBranchName;
    /**
     * rpmNu starts as "0"; the other counts start null.
     */
    public String rpmNu = "0";
    public String lmNu;
    /**
     * Department code 1 to 4 that selects which of the four branch kinds a shared page shows.
     */
    public int responsible;
}
