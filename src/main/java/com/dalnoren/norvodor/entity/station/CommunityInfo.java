package com.dalnoren.norvodor.entity.station;

import com.dalnoren.norvodor.entity.base.Entity;

/*
*社 区
* 公共服务消息 消息 加油站社区信息*/
public class CommunityInfo extends Entity {

    /**
     * leagueBranchName : 东风湖龙华消防团团支部
       leagueCommName : 东风湖龙华小区社区委员会
       membersInfo : 共计1492户，常住人口4730人
       membersNu : 共有团员34人
       responsible : 4
        * */

    public String leagueBranchName;
    public String leagueBranchAdd;
    public LeaderBean secretary;
    public String leagueCommName;
    public String membersInfo;
    public String membersNu;
    /**
     * responsible is an int, e.g. 4, while membersInfo and membersNu hold whole sentences of text.
     */
    public int responsible;
}
