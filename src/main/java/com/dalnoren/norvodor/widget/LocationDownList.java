/*
 * A drop-down of AllInfoBean items, labeled by each item's getName; display and selection come
 * from BaseDownListView.
 */
package com.dalnoren.norvodor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalnoren.norvodor.entity.party.AllInfoBean;

public class LocationDownList extends BaseDownListView<AllInfoBean> {
	
	
	public LocationDownList(Context context) {
		super(context);
	}
	
	public LocationDownList(Context context,AttributeSet attrs) {
		super(context, attrs);
	}



	public LocationDownList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected String getText(int positon) {
		// Positions come from the popup adapter or index 0 in setItemsData, so they stay inside
		// dataList.
		return dataList.get(positon).getName();
	}

}
