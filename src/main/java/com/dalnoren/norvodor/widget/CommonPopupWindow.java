/*
 * Builds a popup menu of text options from a list of strings. The constructor inflates a
 * caller-given layout, finds its LinearLayout container and appends, for each string, a 40dp white
 * centered option followed by a 1dp gray divider. One click listener serves all options, and each
 * option's id is set to its index so the listener can tell them apart through getId. showOrDismiss
 * toggles the popup and dismiss closes it.
 */
package com.dalnoren.norvodor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.utils.TDevice;

import java.util.List;

public class CommonPopupWindow {
	
	
	private TextView itemDivider;  //item分隔条
	
	private LinearLayout rootLayout; //根布局
	
	private PopupWindow pop;      //弹窗
	
	private TextView item;        //选项
	
	View view;

	private int position = -1;
	
	private Context context;
	
	private View.OnClickListener onClickListener;
	
	private List<String> itemTests;
	
	public CommonPopupWindow(Context context, int id, int width, int height, List<String> itemTests, View.OnClickListener onClickListener) {
		// Null or empty items: logs an error and returns before any field is set or view built.
		if(itemTests == null || itemTests.size() == 0) {
			Log.e(getClass().getSimpleName(), "参数错误");
			return;
		}
		this.context = context;
		this.onClickListener = onClickListener;
		this.itemTests = itemTests;
		initView(id, width, height);
		for(int i = 0; i < this.itemTests.size(); i++) {
			// The item field holds only the option just created, so its listener and id have to be
			// set in the same iteration, before the next createItem.
			createItem(i);
			createItemDivider();
			if(this.onClickListener != null) {
				item.setOnClickListener(this.onClickListener);
				// Ids run from 0 to size minus one, so the third option reports id 2.
				item.setId(i);
			}
		}
	}
	

	/**
	 * 创建单个item间的分割线
	 */
	private void createItemDivider() {
		itemDivider = new TextView(context);
		itemDivider.setHeight(TDevice.dp2px(1));   //分割线高度为1
		itemDivider.setBackgroundColor(context.getResources().getColor(R.color.gray_white));
		rootLayout.addView(itemDivider);
	}


	/**
	 * 创建单个选项
	 */
	private void createItem(int i) {
		item = new TextView(context);
		if(position == i) {
			item.setTextColor(Color.BLUE);
		}
		item.setTextColor(Color.BLACK);
		item.setText(itemTests.get(i));
		item.setTextSize(15);
		item.setBackgroundColor(Color.WHITE);
		item.setHeight((int) TDevice.dpToPixel(40));      //选项高度为40
		item.setGravity(Gravity.CENTER);
		rootLayout.addView(item);
		
	}
	
	private void initView(int id, int width, int height) {
		view = LayoutInflater.from(context).inflate(id, null);
		// The inflated layout must contain a LinearLayout with id common_pop_window, as every
		// option and divider goes into it.
		rootLayout = (LinearLayout) view.findViewById(R.id.common_pop_window);
		pop = new PopupWindow(view,width, height, false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}

	/**
	 * 控制pop的显示与否
	 * @param v  pop依附的view
	 */
	public void showOrDismiss(View v) {
		if(pop.isShowing()) {
			pop.dismiss();
		} else {
			// Anchored to the window's top-right corner and moved down by v.getBottom(), which is
			// measured in the coordinates of v's parent.
			pop.showAtLocation(v, Gravity.RIGHT|Gravity.TOP, 0, v.getBottom());
		}
	}


	/**
	 * createItem reads position only while the constructor builds options, so setPosition
	 * afterwards changes only the value returned here.
	 */
	public int getPosition() {
		return position;
	}


	public void setPosition(int position) {
		this.position = position;
	
	}


	public void dismiss() {
		pop.dismiss();
	}


}
