/*
 * Wraps an always-expanded SearchView. When a query is submitted, its text goes to the registered
 * RequestInterface, and the caller passes matches back through showResult, which lists them in a
 * popup dropped below the field. Picking a row reports its bean through onResponse, copies its
 * text into the field and closes the popup. If dimBackground was given an Activity, that window
 * fades while the popup is open and fades back when it closes. One ListView is reused, and each
 * showResult replaces both its adapter and the popup.
 */
package com.dalnoren.norvodor.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.other.MapPoiBean;
import com.dalnoren.norvodor.utils.TDevice;

import java.util.List;

public class SearchDropListView extends LinearLayout {

    private SearchView searchView;
    private PopupWindow popupWindow;
    private RequestInterface requestInterface;
    private ListView listView;
    /**
     * Window alpha the activity fades to while the popup is open, and the start value of the fade
     * back to full opacity.
     */
    private float alpha = 0.75f;
    /**
     * Label of the placeholder row shown for an empty result; a row with exactly this text ignores
     * clicks.
     */
    public static final String NO_DATA = "未找到相关位置";
    /**
     * The SearchView's inner text field, used to write a chosen row's text back into the query.
     */
    private EditText textView;
    /**
     * Activity whose window is dimmed; while it is null, no dimming happens.
     */
    private Activity mContext;


    public SearchDropListView(Context context) {
        this(context, null);
    }

    public SearchDropListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView builds the child SearchView exactly once.
     */
    public SearchDropListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setRequestInterface(RequestInterface requestInterface) {
        this.requestInterface = requestInterface;
    }

    private void initView() {
        searchView = new SearchView(getContext());
        addView(searchView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Looks up the appcompat text field by id so its colour and contents can be set directly.
        textView = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        textView.setTextColor(getResources().getColor(R.color.alpha_50_black));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only a submit sends a request, and only when a listener is set.
                if (requestInterface != null) {
                    requestInterface.onRequest(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Typing alone triggers no request.
                return false;
            }
        });
    }

    public void setQueryHint(CharSequence queryHint) {
        if (searchView != null) {
            searchView.setQueryHint(queryHint);
        }
    }

    public void clearFocus() {
        searchView.clearFocus();
    }

    /**
     * An empty list must accept add, because a placeholder row is inserted into it.
     */
    public void showResult(List<? extends SearchBean> result) {
        showPopWindow(result);
    }

    /**
     * 传位置列表的形式
     */
    private void showPopWindow(List result) {
        // The ListView is created on first use and kept for later results.
        if (listView == null) {
            listView = new ListView(getContext());
            LayoutParams pl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listView.setLayoutParams(pl);

        }
        // An empty result gets the placeholder row, so the popup still opens and shows the no-data
        // message.
        if (result.isEmpty()) {
            result.add(new MapPoiBean("00000", NO_DATA));

        }
        listView.setAdapter(new DropListAdapter(getContext(), result));

        // Clamps the row count to between 5 and 8: 3 results give 5, 6 give 6, and 12 give 8. The
        // popup height is the field height times this count.
        int size = 0;
        if (result.size() < 5) {
            size = 5;
        } else if (result.size() > 8) {
            size = 8;
        } else {
            size = result.size();
        }

        // Clearing the listener first stops the old popup's restore fade from running against the
        // new dim.
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
        }
        // The popup is 2dp wider than the search field.
        popupWindow = new PopupWindow(listView, searchView.getWidth()
                + TDevice.dp2px(2), searchView.getHeight() * size);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_bg_white));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.TRE_ANIM_STYLE);
        // Any dismissal, whether from a row click or an outside touch, fades the window back to
        // full alpha over 300 ms.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(alpha, 1.0f, 300);
            }
        });
        // Anchored directly under this view, after which the window dims over 240 ms.
        popupWindow.showAsDropDown(SearchDropListView.this, 0, 0);
        setBackgroundAlpha(1.0f, alpha, 240);
    }

    /**
     * Reached only from a row click, while popupWindow is set.
     */
    private void closePopWindow() {
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Animates the Activity window's alpha from from to to, and reapplies the window attributes on
     * every frame.
     */
    private void setBackgroundAlpha(float from, float to, int duration) {
        if (mContext != null) {
            final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            ValueAnimator animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lp.alpha = (Float) animation.getAnimatedValue();
                    mContext.getWindow().setAttributes(lp);
                }
            });
            animator.start();
        }
    }

    /**
     * Call this before showResult for the popup to dim the window.
     */
    public void dimBackground(Activity context) {
        this.mContext = context;
    }

    class DropListAdapter extends BaseAdapter {

        Context mContext;
        List<? extends SearchBean> mData;
        LayoutInflater inflater;

        DropListAdapter(Context ctx, List<? extends SearchBean> data) {
            mContext = ctx;
            mData = data;
            inflater = LayoutInflater.from(mContext);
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ListItemView listItemView = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dropdown_list_item,
                        null);
                listItemView = new ListItemView();
                listItemView.tv = (TextView) convertView.findViewById(R.id.tv);
                listItemView.layout = (LinearLayout) convertView
                        .findViewById(R.id.layout_container);
                convertView.setTag(listItemView);
            } else {
                listItemView = (ListItemView) convertView.getTag();
            }
            // bean is captured here so the click handler writes back the text of the row it was
            // bound to.
            final SearchBean bean = mData.get(position);
            listItemView.tv.setText(bean.getText());
            // The listener is reattached on every bind, because recycled rows change position.
            listItemView.layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mData.get(position).getText().equals(NO_DATA)) {
                        if (requestInterface != null) {
                            requestInterface.onResponse(mData.get(position));
                        }
                        // Puts the cursor at the end of the chosen text, then dismisses the popup,
                        // which starts the restore fade.
                        textView.setText(bean.getText());
                        textView.setSelection(bean.getText().length());
                        closePopWindow();
                    }
                }
            });
            return convertView;
        }

    }

    private static class ListItemView {
        TextView tv;
        LinearLayout layout;
    }

    /**
     * onRequest receives submitted query text, and onResponse receives the bean of the row picked.
     */
    public interface RequestInterface<E> {
        void onRequest(String text);

        void onResponse(E bean);
    }

    public interface SearchBean {
        String getText();
    }

    ;
}
