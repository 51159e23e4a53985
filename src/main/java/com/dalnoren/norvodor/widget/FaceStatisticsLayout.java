/*
 * Shows five count labels from a layout and fills them, in order, from a list of emotion entries.
 */
package com.dalnoren.norvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.station.StationInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceStatisticsLayout extends LinearLayout {
    private List<TextView> viewList = new ArrayList<>();

    public FaceStatisticsLayout(Context context) {
        super(context);
        init();
    }

    public FaceStatisticsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.face_linerlayout, this, true);
        TextView textView1 = (TextView) findViewById(R.id.face1);
        TextView textView2 = (TextView) findViewById(R.id.face2);
        TextView textView3 = (TextView) findViewById(R.id.face3);
        TextView textView4 = (TextView) findViewById(R.id.face4);
        TextView textView5 = (TextView) findViewById(R.id.face5);

        // List order is the on-screen order face1 to face5, which setDate uses as entry index.
        viewList.add(textView1);
        viewList.add(textView2);
        viewList.add(textView3);
        viewList.add(textView4);
        viewList.add(textView5);

    }

    public void setDate(List<StationInfo.EmotionBean> date) {
        // Expects at most five entries, since viewList.get throws for index 5 or above; with fewer
        // entries, the remaining labels keep their old text.
        for (int i = 0; i < date.size(); i++) {
                // findViewById returns null when an id is absent from the inflated layout, hence
                // the check.
                if (viewList.get(i) != null) {
                    viewList.get(i).setText(date.get(i).count);
            }

        }


    }


}
