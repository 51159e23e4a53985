/*
 * A base adapter that keeps an untyped list of items and leaves layouts, view types and binding to
 * subclasses. RecyclerView asks getItemViewType, which hands the question to
 * getRecycleViewItemType. The type that comes back is then used as an index into getItemLayouts()
 * when a row is inflated, so every type must be a valid index into that array. The add and clear
 * methods call notifyDataSetChanged after changing the list, but setList does not.
 */
package com.dalnoren.norvodor.widget.easyrecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyRecyclerViewAdapter extends RecyclerView.Adapter<EasyRecyclerViewHolder> {
    protected String CategoryName;
    private List mList = new ArrayList();

    public abstract int[] getItemLayouts();

    public abstract int getRecycleViewItemType(int position);

    public abstract void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position);

    @Override
    public EasyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType indexes the layout array directly: with layouts {a, b}, type 1 inflates b, and
        // a type outside the array throws ArrayIndexOutOfBoundsException.
        return new EasyRecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getItemLayouts()[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(EasyRecyclerViewHolder holder, int position) {
        onBindRecycleViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getRecycleViewItemType(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public List getList() {
        return mList;
    }

    public void setList(List list) {
        // Null becomes a fresh empty list, so the other methods never meet null. A non-null list
        // is kept by reference, so the caller's later changes to it change the adapter's items.
        mList = list == null ? new ArrayList() : list;
    }

    @SuppressWarnings("unchecked")
    public void addAll(List list) {
        // A null list adds nothing, but the adapter is still refreshed.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void addFirstAll(List list) {
        if (list != null) {
            mList.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void addFirst(Object item) {
        mList.add(0, item);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public int getListSize() {
        return mList.size();
    }

    public Object getTop() {
        // An empty list gives null instead of throwing.
        return mList.isEmpty() ? null : mList.get(0);
    }

    public Object getLast() {
        return mList.isEmpty() ? null : mList.get(mList.size() - 1);
    }
}
