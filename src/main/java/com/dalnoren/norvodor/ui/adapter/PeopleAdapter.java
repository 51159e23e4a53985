/*
 * Binds a RecyclerView list of contacts, each with a checkbox, in single-choice or multi-choice
 * mode fixed at construction. Checkbox listeners record the choice twice: in each ContractsBean's
 * isSelected flag and in a SparseArrayCompat shared with the caller, so the caller reads the
 * chosen contacts from that array. In single mode the previously checked row is found by scanning
 * the list, cleared, and redrawn shortly after.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.meeting.ContractsBean;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

import java.util.List;

public class PeopleAdapter extends RecyclerView.Adapter<EasyRecyclerViewHolder> {
    protected List<ContractsBean> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private final boolean isSigle;
    /**
     * Shared with the caller. In multi mode it is keyed by contact id; in single mode only the
     * value at index 0 is used.
     */
    private SparseArrayCompat<ContractsBean> chosedResult;

    public void setCallListener(calllistener callListener) {

        mlistener = callListener;
    }

    private calllistener mlistener;

    public interface calllistener {
        public void call(String phone);

    }

    public PeopleAdapter(Context context, SparseArrayCompat<ContractsBean> result, List<ContractsBean> datas, boolean sigle) {
        this.mContext = context;
        this.mDatas = datas;
        this.chosedResult = result;
        this.isSigle = sigle;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<ContractsBean> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list without notifying the RecyclerView, and returns this so calls can be
     * chained.
     */
    public PeopleAdapter setDatas(final List<ContractsBean> datas) {
        mDatas = datas;
        return this;
    }

    @Override
    public EasyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EasyRecyclerViewHolder(mInflater.inflate(R.layout.item_people, parent, false));
    }

    @Override
    public void onBindViewHolder(EasyRecyclerViewHolder holder, final int position) {
        if (isSigle) {
            bindSigleView(holder, position);
        } else {
            bindMutliView(holder, position);
        }
    }

    private void bindSigleView(EasyRecyclerViewHolder holder, final int position) {
        holder.setText(R.id.tvName, mDatas.get(position).name);
        // The checked state comes from the bean, not from the recycled view, so rows that scroll
        // back in show the stored choice.
        final CheckBox checkbox = (CheckBox) holder.getView(R.id.checkbox);
        if (mDatas.get(position).isSelected) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isShown() is false while the checkbox or a parent is hidden or detached, so state
            // changes made then are ignored.
            if (checkbox.isShown()) {
                if (isChecked) {
                    // The scan stops at the first selected bean, and if none is selected lastIndex
                    // stays 0, so row 0 is redrawn. Example: with row 3 checked and row 5 now
                    // tapped, bean 3 is cleared, bean 5 is set, and row 3 is redrawn.
                    int lastIndex = 0;
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).isSelected == true) {
                            lastIndex = i;
                            mDatas.get(i).isSelected = false;
                            break;
                        }
                    }
                    mDatas.get(position).isSelected = true;
                    // Overwrites the value at index 0 of the shared array, whatever key it sits
                    // under.
                    chosedResult.setValueAt(0, mDatas.get(position));
                    int finalLastIndex = lastIndex;
                    // The Handler is bound to the thread running this callback and redraws the old
                    // row after 100 ms, so that row's checkbox shows unchecked.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(finalLastIndex);
                        }
                    }, 100);
                } else {
                    chosedResult.setValueAt(0, null);
                    mDatas.get(position).isSelected = false;
                }
            }
        });
    }

    private void bindMutliView(EasyRecyclerViewHolder holder, final int position) {
        System.out.println("bindMutliView:" + mDatas.get(position).name + " isCheck:" + mDatas.get(position).isSelected);
        holder.setText(R.id.tvName, mDatas.get(position).name);
        final CheckBox checkbox = (CheckBox) holder.getView(R.id.checkbox);
        if (mDatas.get(position).isSelected) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (checkbox.isShown()) {
                if (isChecked) {
                    mDatas.get(position).isSelected = true;
                    // put on an existing id replaces the entry and delete of an absent id does
                    // nothing, so repeated toggles keep at most one entry per contact.
                    chosedResult.put(mDatas.get(position).id, mDatas.get(position));
                } else {
                    mDatas.get(position).isSelected = false;
                    chosedResult.delete(mDatas.get(position).id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return mDatas != null ? mDatas.size() : 0;
    }
}
