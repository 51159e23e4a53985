/*
 * A BaseDownListView over OrgnizationBean items, in which each row's label is the bean's name
 * field at that position in dataList.
 */
package com.dalnoren.norvodor.widget.hierarchyList;

import android.content.Context;
import android.util.AttributeSet;

import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.widget.BaseDownListView;

public class OrgnizationDropList extends BaseDownListView<OrgnizationBean> {
    public OrgnizationDropList(Context context) {
        super(context);
    }

    public OrgnizationDropList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getText(int positon) {
        // positon must be a valid index into dataList.
        return dataList.get(positon).name;
    }
}
