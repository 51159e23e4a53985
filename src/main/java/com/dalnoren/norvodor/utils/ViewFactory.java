/*
 * Builds standalone pager pages: a banner with a remote image and title, a guide page from a local
 * image resource, and a picture-adding item that pairs an image with a title field. Each method
 * inflates its layout without a parent, finds the views by id and loads the image through
 * GlideUtils.
 */
package com.dalnoren.norvodor.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoren.norvodor.R;

public class ViewFactory {
    public static View getBannerPager(Context context, String imgUrl, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.guide_img);
        GlideUtils.display(imageView, imgUrl);
        TextView tv = (TextView) view.findViewById(R.id.guide_title);
        tv.setText(title);
        return view;
    }


    public static View getPager(Context context, int imgRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_guide, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.guide_img);
        // The image is given as a resource id here, not a URL, so the native loader is used.
        GlideUtils.displayNative(imageView,imgRes);
        return view;
    }

    public static View getPicAdd(Context context, String imgPath) {
        View view = LayoutInflater.from(context).inflate(R.layout.pic_edt_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.added_pic);

        GlideUtils.displayNative(imageView, imgPath);

        EditText editText = (EditText) view.findViewById(R.id.input_pic_title);
        // The image path is kept as the field's tag so code reading the typed title can tell which
        // picture it belongs to.
        editText.setTag(imgPath);
        return view;
    }


}
