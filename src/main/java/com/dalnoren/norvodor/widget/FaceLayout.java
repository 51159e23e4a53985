/*
 * A row of five radio buttons that reports the checked button as an index from 0 to 4, using the
 * order of childs, to a Clicklistener. setValue selects a button by index, and
 * setViewClickable(false) blocks touch input so only setValue can change the choice.
 */
package com.dalnoren.norvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.dalnoren.norvodor.R;

import java.util.ArrayList;
import java.util.List;

public class FaceLayout extends LinearLayout{

	private List<Integer> childs = new ArrayList<>();
	private RadioGroup group;
	private Clicklistener listener;
	private boolean isClickable = true ;
	public FaceLayout(Context context) {
		super(context);
		init();
	}
	public FaceLayout(Context context ,  AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		  LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        inflater.inflate(R.layout.five_radio, this, true);
	        
	        
	       group = (RadioGroup) findViewById(R.id.radio_group);
	  
	       // The order of these ids fixes the indexes, sad 0 through laugth 4, used both by
	       // setValue and by the listener.
	       childs.add(R.id.sad);
	       childs.add(R.id.crazy);
	       childs.add(R.id.cry);
	       childs.add(R.id.smile);
	       childs.add(R.id.laugth);
	      group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// clearCheck reports checkedId -1, which indexOf turns into -1; group.check
					// from setValue also lands here, so the listener fires on programmatic changes
					// too.
					if(listener!=null)
					listener.onChosed(childs.indexOf(checkedId));
					
				}
			});
	}
	
	public void setViewClickable(boolean Clickable){
		this.isClickable = Clickable;
    }
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every touch keeps the radio buttons from receiving it.
		if(!isClickable){
			return true;
		}else {
			return false;
		}
	}
	public void setValue(int value ){
		// Out-of-range values such as 5 or -1 clear the selection instead of checking a button.
		if(value>=0&&value<=4){
			group.check(childs.get(value));
		}else{
			group.clearCheck();
		}
	}
	
	
	public void setClickLister(Clicklistener clickListener){
		listener = clickListener;
	}
	
	public static interface  Clicklistener{
		public void  onChosed(int position);
	}

}
