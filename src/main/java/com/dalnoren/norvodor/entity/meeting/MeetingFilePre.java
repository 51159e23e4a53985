/*
 * Holds a meeting's pre-submitted files together with their audit state and opinion; each ImgBean
 * stores a file name and a note, and turns the name into a full URL through Config only when it is
 * read.
 */
package com.dalnoren.norvodor.entity.meeting;

import com.dalnoren.norvodor.global.Config;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：
 * 模型实体-会议文件预试
 */
public class MeetingFilePre implements Serializable {

    /**
     * meetingId : 3
     * img : [{"picture":"a8016fc8-1599-4083-9f38-67daf6136f7c.png","illustrate":"就是会议文件预试项传上来的数据"},{"picture":"1e90f4b0-0a6d-4256-8ddd-9e6c92c4f20d.docx","illustrate":"就是会议文件预试项传上来的数据"},{"picture":"7d8ee228-3c8b-438d-b98e-c635bac367a7.png","illustrate":"就是会议文件预试项传上来的数据"}]
     */

    public String meetingId;
    public int auditState; // 1未审核、2审核未通过、3审核通过
    public String auditOpinion;// 审批意见
    public List<ImgBean> img;
    /**
     * Serializable like its outer class, so the whole object graph can be written with standard
     * Java serialization.
     */
    public static class ImgBean implements Serializable {
        /**
         * picture : a8016fc8-1599-4083-9f38-67daf6136f7c.png
         * illustrate : 就是会议文件预试项传上来的数据
         */

        public String picture;
        public String illustrate;

        public String getPicture() {
            // The picture field keeps the bare file name as received; only this getter turns it
            // into a resource URL.
            return Config.getJgResourceUrl(picture);
        }
    }
}
