/*
 * A SimpleDraweeView that takes image addresses as strings.
 */
package com.dalnoren.norvodor.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class MySimpleDraweeView extends SimpleDraweeView {

    public MySimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        // Null or empty text is passed as a null URI instead of being parsed.
        setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }
}
