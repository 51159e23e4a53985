/*
 * Gas station profile with names, area, staff and member counts, contacts, emotion tallies and a
 * staff list. Each StuffBean entry holds one staff member. Its setValue routes an emotion value
 * into one of two fields, chosen by emotion_type.
 */
package com.dalnoren.norvodor.entity.station;

import com.dalnoren.norvodor.entity.base.Entity;
import com.dalnoren.norvodor.global.Config;

import java.io.Serializable;
import java.util.List;

public class StationInfo extends Entity {

    /**
     * branchName : 宝鸡石化有限公司
     * gasStationName :   黄陵加油站
     * areaName : 延安市
     * emotion : [{"emotion":"0","count":"1"},{"emotion":"1","count":"5"},{"emotion":"2","count":"9"}]
     * gasStationNu : 员工30名
     * gasStationCcpNu : 党员  12（认定0-1  正常显示，、为0   显示0不显示  预备党员0）
     * gasStationYccpNu : 预备党员  1
     * gasStationLmNu : 劳模  3
     */

    public String branchName;
    public String gasStationName;
    public String areaName;
    public int gasStationNu;
    public int gasStationCcpNu;
    public int gasStationYccpNu;
    public int gasStationLmNu;
    public String mobile;
    /**
     * Each EmotionBean pairs an emotion code with its count, and both are text, as in the sample.
     */
    public List<EmotionBean> emotion;
    /*
    * 性质*/
    public String employmentType;
    /*
    *

    传真*/
    public String fax;
    public List<StuffBean> gasStationStaff;


    public static class EmotionBean {
        /**
         * emotion : 0
         * count : 1
         */

        public String emotion;
        public String count;
    }

    public static class StuffBean implements Serializable {
        /**
         * Initial values for name and position that remain unless something assigns these fields.
         */
        public String name = "未设置";
        public int id;
        public int emotion_type;
        public int ind_emotion;
        public int man_emotion;
        public String head_portrait;
        public String position = "员工";
        public String gas_station_id;

        /**
         * Resolves the stored portrait path through Config.getJgResourceUrl on each read.
         */
        public String getHeadPortrait() {
            return Config.getJgResourceUrl(head_portrait);
        }

        /**
         * Writes value to ind_emotion when emotion_type is 0 and to man_emotion when it is 1, and
         * ignores any other type. For example, type 1 with value 3 sets man_emotion to 3.
         */
        public void setValue(int value) {
            if (emotion_type == 0) {
                ind_emotion = value;
            } else if (emotion_type == 1) {
                man_emotion = value;
            }

        }

    }


}
