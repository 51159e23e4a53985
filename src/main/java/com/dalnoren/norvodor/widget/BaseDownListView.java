/*
 * A drop-down selector: a text row with an arrow that opens a PopupWindow listing dataList beneath
 * itself and closes it on the next click or when a row is picked. Subclasses supply getText, which
 * turns the item at a position into display text. Styled attributes read in the constructor set
 * the prompt, the visible row count, text gravity, ellipsizing and arrow visibility, and initView
 * applies them afterwards. Picking a row updates the text, hands the item to the XDLListener and
 * closes the popup.
 */
package com.dalnoren.norvodor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvodor.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public abstract  class BaseDownListView<T> extends LinearLayout{
	
	
	private TextView editText;
	
	private View img;
	
	private PopupWindow popupWindow = null;
	
	/**
	 * Receives the chosen item both on a row click and when setItemsData loads a non-empty list.
	 */
	private XDLListener mListener;


	/**
	 * Protected so subclass getText implementations can index it; setItemsData replaces it
	 * wholesale.
	 */
	protected List<T> dataList = new ArrayList<T>();

	private String defaultText = "请选择";
	private int visiable_size ;
	private boolean isEllipsize = true;
	private boolean isSelectFirst = true;
	private 	boolean isHideRightArrow;
	private int grivaty;
	private TextUtils.TruncateAt truncateAt;
	public  interface  XDLListener<T>{
		public void  onChosed(T t);
	}

	public BaseDownListView(Context context) {
		this(context, null);
	}

	public BaseDownListView(Context context, AttributeSet attrs) {
		this(context, attrs, com.dalnoren.norvodor.R.attr.droplist_style);

	}

	public BaseDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.xdmaneglistview, defStyle, com.dalnoren.norvodor.R.style.default_value);
		// Attribute indexes follow the styleable array: 0 prompt text, 1 visible rows (default 5),
		// 2 gravity, 3 ellipsize mode, 7 arrow hiding.
		defaultText = typedArray.getString(0);
		visiable_size = typedArray.getInt(1, 5);
		int gravityIndex = typedArray.getInt(2, 0);
		// 0 centers, 1 aligns left, 2 aligns right; any other value leaves grivaty at 0, so only
		// vertical centering is applied.
		switch (gravityIndex) {
			case 0:
				grivaty = Gravity.CENTER;
				break;
			case 1:
				grivaty = Gravity.LEFT;
				break;
			case 2:
				grivaty = Gravity.RIGHT;
				break;
		}
		int ellipsize = typedArray.getInt(3, 2);
		// 0 truncates at the end, 1 in the middle, 2 (the default) turns ellipsizing off; other
		// values keep isEllipsize true with truncateAt null.
		switch (ellipsize) {
			case 0:
				truncateAt = TextUtils.TruncateAt.END;
				break;
			case 1:
				truncateAt = TextUtils.TruncateAt.MIDDLE;
				break;
			case 2:
				isEllipsize = false;
				break;
		}
		isHideRightArrow = typedArray.getBoolean(7, false);
		
		typedArray.recycle();

		// Runs last so the layout sees the attribute values read above.
		initView();
	}
	
	
	public void setOnChosedLitener(XDLListener listener){
		mListener = listener;
	}
	/**
	 * Called for the selected text and for every popup row, with positions inside dataList.
	 */
	protected abstract String getText(int positon);

	

	
	
	public void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(com.dalnoren.norvodor.R.layout.dropdownlist_view, this, true);
        img = findViewById(com.dalnoren.norvodor.R.id.arrow_icon);
        if(isHideRightArrow){
        	img.setVisibility(View.INVISIBLE);
        }
        editText = (TextView) findViewById(com.dalnoren.norvodor.R.id.text);
        editText.setGravity(grivaty | Gravity.CENTER_VERTICAL);
        setDefaultText(defaultText);
        if(isEllipsize){
        	editText.setEllipsize(truncateAt);
        }
        // A null popupWindow means the list is closed. closePopWindow and the popup's dismiss
        // listener reset it to null, so this toggle can reopen it.
        setOnClickListener(v -> {
			if (popupWindow == null) {
				showPopWindow();
			} else {
				closePopWindow();
			}
		});

	}
	public void setDefaultText(String defaultText){
		if(editText!=null)
			editText.setText(defaultText);
	}

	/**
	 * Lets the arrow be shown or hidden after construction; the attribute only sets its initial
	 * state.
	 */
	public void setisHideRightArrow(boolean isHideRightArrow){
		if(isHideRightArrow){
			img.setVisibility(View.INVISIBLE);
		}else {
			img.setVisibility(View.VISIBLE);
		}

	}
	private void showPopWindow() {
		Context context = getContext();
		ListView listView = new ListView(context);
		listView.setBackgroundResource(android.R.color.transparent);
		LayoutParams pl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(pl);
		// The adapter is built on the current dataList each time the popup opens, so a list set
		// while it is open shows only after reopening.
		listView.setAdapter(new XCDropDownListAdapter(getContext(), dataList));
		
		int width = editText.getWidth();
		int height = editText.getHeight();
		int i = 1;
		// Up to four items, the popup is one row taller than the item count; 3 items at a row
		// height of 40px give 160px. Beyond four, it is visiable_size rows, so 10 items with the
		// default 5 give 200px.
		if(dataList.size()>4){
			i = visiable_size;
		}else{
			i = dataList.size()+1;
		}
		// The popup width matches the text view, and the row height is taken from it too.
		popupWindow = new PopupWindow(listView, width,
				i * height);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(com.dalnoren.norvodor.R.drawable.bg_popwindow));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(() -> popupWindow = null);
		// Offset by the left padding so the list lines up with the content instead of the view
		// edge.
		popupWindow.showAsDropDown(this, getPaddingLeft(), 0);
	}

	private void closePopWindow() {
		popupWindow.dismiss();
		popupWindow = null;
	}

	public void setSelectFirst(boolean selectFirst) {
		this.isSelectFirst = selectFirst;
	}

	/**
	 * An empty list is ignored and the previous data stays. Otherwise the list itself is stored,
	 * and the listener gets the first item even when isSelectFirst is false.
	 */
	public void setItemsData(List<T> list) {
		if(!list.isEmpty()){
			dataList = list;
			if(mListener!=null){
				mListener.onChosed(dataList.get(0));
			}
			if(isSelectFirst){
				editText.setText(getText(0));
			}
		}

	}

	/**
	 * Row views cached in the convertView tag so recycled rows skip findViewById.
	 */
	private static class ListItemView { // 自定义控件集合
		public TextView tv;
		public LinearLayout layout;

	}

	class XCDropDownListAdapter extends BaseAdapter {

		Context mContext;
		List<T> mData;
		LayoutInflater inflater;

		public XCDropDownListAdapter(Context ctx, List<T> data) {
			this.mContext = ctx;
			this.mData = data;
			this.inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemView listItemView = null;
			if (convertView == null) {

				convertView = inflater.inflate(com.dalnoren.norvodor.R.layout.dropdown_list_item, null);
				listItemView = new ListItemView();
				listItemView.tv = (TextView) convertView.findViewById(com.dalnoren.norvodor.R.id.tv);
				listItemView.layout = (LinearLayout) convertView
						.findViewById(com.dalnoren.norvodor.R.id.layout_container);
				convertView.setTag(listItemView);
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}

			listItemView.tv.setText(getText(position));

			final T text = mData.get(position);
			// The listener is rebound on each bind so a recycled row acts on its current position
			// and item.
			listItemView.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					editText.setText(getText(position));
					if(mListener!=null){
						mListener.onChosed(text);
					}
					// Closing clears popupWindow, so the next click on the row reopens the list.
					closePopWindow();
				}
			});


			return convertView;
		}
	}

}
