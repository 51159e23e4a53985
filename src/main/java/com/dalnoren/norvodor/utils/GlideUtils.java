/*
 * Loads images into an ImageView with Glide, from a URL or file path or from a drawable resource.
 * Every entry point first logs a null view and skips it. It also skips loading when the view's
 * context is an Activity that is finishing. Otherwise it caches both the original and the
 * transformed image on disk, cross-fades and center-crops the image, and makes the view visible
 * once Glide reports its target size. Exceptions thrown while building the request are only
 * printed, so callers get no failure signal.
 */
package com.dalnoren.norvodor.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.R;

public class GlideUtils {
    private static final String TAG = "GlideUtils";

    /**
     * @param imageView 目标View
     * @param path 图片地址 http..或 /data/data/包名/...
     */

    public static void display(ImageView imageView, String path) {
        // Delegates with the gray default drawable as the placeholder shown until the image
        // arrives.
        displayUrl(imageView,path,R.drawable.img_default_gray);
    }
    /**
     * @param imageView 目标View
     * @param path 图片地址 http..或 /data/data/包名/...
     */
    public static void displayUrl(ImageView imageView, String path, @DrawableRes int placeHolder) {
        // A null view is only logged, and nothing is loaded.
        if (imageView == null)
            Logger.e(TAG, "GlideUtils -> display -> imageView is null");
        else {
            Context context = imageView.getContext();
            // Glide.with fails on a destroyed Activity, so loading is skipped once the Activity is
            // finishing. Any context that is not itself an Activity, such as a wrapper around one,
            // passes this check and always loads.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing())
                try {
                    Glide.with(context)
                            .load(path)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存原图和压缩图
                            .placeholder(placeHolder)
                            .crossFade()
                            .centerCrop()
                            .into(imageView)
                            .getSize((width, height) -> {
                                if (!imageView.isShown())
                                    imageView.setVisibility(View.VISIBLE);
                            });
                } catch (Exception e) {
                    // The failure is only printed, and the view keeps whatever it showed before.
                    e.printStackTrace();
                }
        }
    }

    /**
     * @param imageView 目标View
     * @param path  drawable目录下的图片
     */
    public static void displayNative(ImageView imageView, @DrawableRes int path){
        // Same flow as displayUrl, but it loads a drawable resource id and sets no placeholder.
        if (imageView == null)
            Logger.e(TAG, "GlideUtils -> display -> imageView is null");
        else {
            Context context = imageView.getContext();
            if (!(context instanceof Activity) || !((Activity) context).isFinishing())
                try {
                    Glide.with(context)
                            .load(path)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存原图和压缩图
                            .crossFade()
                            .centerCrop()
                            .into(imageView)
                            .getSize((width, height) -> {
                                if (!imageView.isShown())
                                    imageView.setVisibility(View.VISIBLE);
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * @param imageView 目标View
     * @param path  storage/...地址下的图片
     */
    public static void displayNative(ImageView imageView, String path){
        // Overload for a local file path string. Otherwise it is the same as the resource version:
        // no placeholder, the same caching and the same visibility callback.
        if (imageView == null)
            Logger.e(TAG, "GlideUtils -> display -> imageView is null");
        else {
            Context context = imageView.getContext();
            if (!(context instanceof Activity) || !((Activity) context).isFinishing())
                try {
                    Glide.with(context)
                            .load(path)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .centerCrop()
                            .into(imageView)
                            .getSize((width, height) -> {
                                if (!imageView.isShown())
                                    imageView.setVisibility(View.VISIBLE);
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }



}
