/*
 * Binds fee rows and wires their two buttons to optional listeners; the pay button's text shows
 * "已缴" when type is "1" and "缴费" otherwise.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.wxpay.FeesBean;

import java.util.List;

/**
 * Rows of the fee report: member, wages and amount due, with an edit and a pay button. The pay
 * button hands on the row's id as the order id.
 */
public class FeesReportLVAdapter extends ListBaseAdapter<FeesBean> {
    /**
     * Both listeners may stay null; taps are then ignored.
     */
    private OnEditClickListener onEditClickListener;
    private OnPayClickListener onPayClickListener;

    public interface OnEditClickListener {
        void onEditClick(View view, int position);
    }

    public interface OnPayClickListener {
        /**
         * orderId is the row's own id, passed with the position so the handler need not look the
         * row up.
         */
        void onPayClick(View view, int position, String orderId);
    }

    public FeesReportLVAdapter(Context context, List<FeesBean> datas) {
        super(context, datas);
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setOnEditClickListener(OnEditClickListener listener) {
        onEditClickListener = listener;
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        onPayClickListener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_fees_report_lv_adapter, parent, false);
        }
        FeesBean item = datas.get(position);
        ((TextView) view.findViewById(R.id.fees_name)).setText(item.getUser_name());
        ((TextView) view.findViewById(R.id.fees_wages)).setText(item.getWages());
        ((TextView) view.findViewById(R.id.fees_money)).setText(item.getMoney());
        ((TextView) view.findViewById(R.id.fees_pay)).setText("1".equals(item.getType()) ? "已缴" : "缴费");
        // Listeners are set again on every bind so a recycled row reports its current position,
        // not the one it was first built for.
        view.findViewById(R.id.fees_edit).setOnClickListener(v -> {
            if (onEditClickListener != null) {
                onEditClickListener.onEditClick(v, position);
            }
        });
        // The lambda captures this row's item, so the id sent is the row shown; the tap is
        // forwarded whether or not the row is already paid.
        view.findViewById(R.id.fees_pay).setOnClickListener(v -> {
            if (onPayClickListener != null) {
                onPayClickListener.onPayClick(v, position, item.getId());
            }
        });
        return view;
    }
}
