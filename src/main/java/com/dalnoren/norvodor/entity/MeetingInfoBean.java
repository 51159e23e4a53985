package com.dalnoren.norvodor.entity;

/**
 * 会议提示实体
 */

public class MeetingInfoBean {
    /*
        info_name 信息名称
        id 信息id
        info_content 信息内容
         */
    public String info_name;
    /**
     * An int, so it reads 0 when never set.
     */
    public int id;
    public String info_content;


}
