/*
 * A BaseDownListView over plain strings, in which each row's label is the list entry itself.
 */
package com.dalnoren.norvodor.widget;

import android.content.Context;
import android.util.AttributeSet;

public class StringDownList extends BaseDownListView<String> {
    public StringDownList(Context context) {
        super(context);
    }

    public StringDownList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getText(int positon) {
        return dataList.get(positon);
    }
}
