/*
 * Integer codes for list screens: 0 through 21 in sequence, then 200, 210 and 220, each distinct.
 * Values 1 and 2 also appear in ListFrgInt, a separate code set.
 */
package com.dalnoren.norvodor.ui.base;

public interface ListTypeInt {
    int 会议列表 = 0;
    int 会议附件 = 1;
    int 文件审批 = 2;
    int 投票列表 = 3;
    int 参会行程 = 4;
    int 签到记录 = 5;
    int 所有签到记录 = 6;
    int 会议通讯录 = 7;
    int 群众投票 = 8;
    int 民意测评 = 9;
    int 在线考试 = 10;
    int 微视频 = 11;
    int 通知中心 = 12;
    int 我的贺卡 = 13;
    int 加油站列表 = 14;
    int 分公司人员 = 15;
    int 我的好友 = 16;
    int 我的投票 = 17;
    int 会议通知 = 18;
    int 未参会 = 19;
    int 调查问卷 = 20;
    int 发送贺卡 = 21;


    int 我的动态 = 210;
    int 资讯列表 = 200;
    int 好友动态 = 220;
}
