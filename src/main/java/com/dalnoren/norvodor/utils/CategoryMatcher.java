/*
 * Defines integer category ids as constants, an annotation that limits annotated int values to
 * those ids, and a lookup table from each id to its display label. The table is filled by a static
 * initializer when the class is first used, and callers then read it with reflectMap.get(id). The
 * table has no entry for an id that is not listed here, so get returns null for it. Adding a
 * category means adding three things: a constant, its entry in the annotation list, and its put in
 * the static block.
 */
package com.dalnoren.norvodor.utils;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class CategoryMatcher {
    /**
     * Lists every constant below, so lint can flag an int outside this set where a value is
     * annotated with PartyAffairs. SOURCE retention means nothing is checked at runtime.
     */
    @IntDef({重要事项,党内活动,目标任务,党建联系点,干部选拔,党费使用,党员发展,主题活动,基层调研,
            公示,干部管理政策,离退休政策,工会相关政策,党务方面政策,科普咨询,职场咨询,健康咨询,成长咨询,大事记,会议材料,
            公司要情,重大决策,经营管理,员工利益,班子分工,党风廉政,党内帮扶,责任考核,奖惩问责,

            docGroup1BasicSystem,docGroup1SpecialSystem,docGroup1Operation,docGroup1OtherNormative,
            docGroup2BasicSystem,docGroup2SpecialSystem,docGroup2Operation,docGroup2OtherNormative,
            docGroup3BasicSystem,docGroup3SpecialSystem,docGroup3Operation,docGroup3OtherNormative,
            docGroup4BasicSystem,docGroup4SpecialSystem,docGroup4Operation,docGroup4OtherNormative,})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PartyAffairs {}

    /**
     * The values are neither consecutive nor ordered: 公司要情 is 10 and 干部选拔 is 88. Code must not
     * rely on ranges or ordering, only on equality. All values in this class are distinct, which
     * keeps every reflectMap entry separate.
     */
    public static final int 重要事项 = 39;
    public static final int 党内活动 = 40;
    public static final int 目标任务 = 41;
    public static final int 党建联系点 = 43;
    public static final int 干部选拔 = 88;
    public static final int 党费使用 = 45;
    public static final int 党员发展 = 82;
    public static final int 主题活动 = 47;
    public static final int 基层调研 = 48;
    public static final int 公示 = 50;
    public static final int 干部管理政策 = 51;
    public static final int 离退休政策 = 52;
    public static final int 工会相关政策 = 53;
    public static final int 党务方面政策 = 54;
    public static final int 科普咨询 = 55;
    public static final int 职场咨询 = 56;
    public static final int 健康咨询 = 57;
    public static final int 成长咨询 = 58;
    public static final int 大事记 = 64;
    public static final int 会议材料 = 70;
    public static final int 公司要情 = 10;
    public static final int 重大决策 = 72;
    public static final int 经营管理 = 73;
    public static final int 员工利益 = 74;
    public static final int 班子分工 = 75;
    public static final int 党风廉政 = 76;
    public static final int 党内帮扶 = 83;
    public static final int 责任考核 = 84;
    public static final int 奖惩问责 = 85;


    /**
     * Four groups of four consecutive ids each, with a one-value gap between groups: 95–98,
     * 100–103, 105–108 and 110–113.
     */
    public static final int docGroup1BasicSystem = 95;
    public static final int docGroup1SpecialSystem = 96;
    public static final int docGroup1Operation = 97;
    public static final int docGroup1OtherNormative = 98;

    public static final int docGroup2BasicSystem = 100;
    public static final int docGroup2SpecialSystem = 101;
    public static final int docGroup2Operation = 102;
    public static final int docGroup2OtherNormative = 103;

    public static final int docGroup3BasicSystem = 105;
    public static final int docGroup3SpecialSystem = 106;
    public static final int docGroup3Operation = 107;
    public static final int docGroup3OtherNormative = 108;

    public static final int docGroup4BasicSystem = 110;
    public static final int docGroup4SpecialSystem = 111;
    public static final int docGroup4Operation = 112;
    public static final int docGroup4OtherNormative = 113;

    /**
     * Keyed by the constants above. A new constant that reuses an existing value would silently
     * replace that earlier entry's label.
     */
    public static HashMap<Integer, String> reflectMap = new HashMap<>();
    static {
        reflectMap.put(重要事项,"重要事项");
        reflectMap.put(党内活动,"党内活动");
        reflectMap.put(目标任务,"目标任务");
        reflectMap.put(党建联系点,"党建联系点");
        reflectMap.put(干部选拔,"干部选拔");
        reflectMap.put(党费使用,"党费使用");
        reflectMap.put(党员发展,"党员发展");
        reflectMap.put(主题活动,"主题活动");
        reflectMap.put(基层调研,"基层调研");
        reflectMap.put(公示,"公示");
        reflectMap.put(干部管理政策,"干部管理政策");
        reflectMap.put(离退休政策,"离退休政策");
        reflectMap.put(工会相关政策,"工会相关政策");
        reflectMap.put(党务方面政策,"党务方面政策");
        reflectMap.put(科普咨询,"科普咨询");
        reflectMap.put(职场咨询,"职场咨询");
        reflectMap.put(健康咨询,"健康咨询");
        reflectMap.put(成长咨询,"成长咨询");
        reflectMap.put(大事记,"大事记");
        reflectMap.put(会议材料,"会议材料");
        reflectMap.put(公司要情,"公司要情");
        reflectMap.put(重大决策,"重大决策");
        reflectMap.put(经营管理,"经营管理");
        reflectMap.put(员工利益,"员工利益");
        reflectMap.put(班子分工,"班子分工");
        reflectMap.put(党风廉政,"党风廉政");
        reflectMap.put(党内帮扶,"党内帮扶");
        reflectMap.put(责任考核,"责任考核");
        reflectMap.put(奖惩问责,"奖惩问责");

        // Each of the four document groups maps to the same four labels, so a label alone cannot
        // tell which group an id came from.
        reflectMap.put(docGroup1BasicSystem,"基本制度");
        reflectMap.put(docGroup1SpecialSystem,"专项制度");
        reflectMap.put(docGroup1Operation,"操作规范");
        reflectMap.put(docGroup1OtherNormative,"其他规范性文件");
        reflectMap.put(docGroup2BasicSystem,"基本制度");
        reflectMap.put(docGroup2SpecialSystem,"专项制度");
        reflectMap.put(docGroup2Operation,"操作规范");
        reflectMap.put(docGroup2OtherNormative,"其他规范性文件");
        reflectMap.put(docGroup3BasicSystem,"基本制度");
        reflectMap.put(docGroup3SpecialSystem,"专项制度");
        reflectMap.put(docGroup3Operation,"操作规范");
        reflectMap.put(docGroup3OtherNormative,"其他规范性文件");
        reflectMap.put(docGroup4BasicSystem,"基本制度");
        reflectMap.put(docGroup4SpecialSystem,"专项制度");
        reflectMap.put(docGroup4Operation,"操作规范");
        reflectMap.put(docGroup4OtherNormative,"其他规范性文件");
    }

}
