/*
 * Helpers for comment views: building the display prefix for a comment and its reply target, and
 * loading a drawable sized for compound-drawable use.
 */
package com.dalnoren.norvodor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalnoren.norvodor.entity.news.NewsComment;

public class ViewUtil {




    /**
     * 评论回复的昵称处理，回复时加上"回复 "和被回复人
     */
    public static String getDecorateNickname(NewsComment model) {
        StringBuffer buf = new StringBuffer();

        // A null model yields an empty string.
        if (model != null) {
            String str1 = "回复 ";
            String str2 = ": ";
            if (model.user != null) {
                // Each user falls back to phone when the name is blank; a user named Li replying
                // to a parent whose user has a blank name and phone 555 gives "Li: 回复 555:".
                buf.append(StringUtils.isNotBlank(model.user.name) ? model.user.name : model.user.phone).append(str2);
            }
            if (model.parent != null && model.parent.user != null) {
                String s = StringUtils.isNotBlank(model.parent.user.name) ? model.parent.user.name : model.parent.user.phone;
                buf.append(str1).append(s).append(":");
            }
        }
        return buf.toString();

    }


    /**
     * 添加 setCompoundDrawables 通过view的Id
     *
     */
    public static Drawable getDrawLeft(Context context, int view_id) {
        // The id is used as a drawable resource id.
        Drawable d = context.getResources().getDrawable(view_id);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());// 必须设置图片大小，否则不显示
        return d;
    }



}
