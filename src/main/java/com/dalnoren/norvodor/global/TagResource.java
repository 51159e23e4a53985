/*
 * Builds a fixed table once, at class load, that maps each company display name to a tag color
 * resource, tag_color_1 through tag_color_12.
 */
package com.dalnoren.norvodor.global;

import com.dalnoren.norvodor.R;

import java.util.HashMap;

/**
 * 公司名称与标签颜色的对应
 */
public class TagResource {

    /**
     * Any name not in the table gets null from get, so callers need a default before unboxing the
     * value to an int.
     */
    public static final HashMap<String, Integer> name2Color = new HashMap<>();

    static {
        name2Color.put("陕西销售公司", R.color.tag_color_1);
        name2Color.put("西安销售分公司", R.color.tag_color_2);
        name2Color.put("榆林销售分公司", R.color.tag_color_3);
        name2Color.put("安康销售分公司", R.color.tag_color_4);
        name2Color.put("咸阳销售分公司", R.color.tag_color_5);
        name2Color.put("渭南销售分公司", R.color.tag_color_6);
        name2Color.put("宝鸡销售分公司", R.color.tag_color_7);
        name2Color.put("延安销售分公司", R.color.tag_color_8);
        name2Color.put("汉中销售分公司", R.color.tag_color_9);
        name2Color.put("商洛销售分公司", R.color.tag_color_10);
        name2Color.put("铜川销售分公司", R.color.tag_color_11);
        name2Color.put("非油品分公司", R.color.tag_color_12);
    }
}
