/*
 * Drives a filterable drop-down list of T items, with each row a single TextView filled from
 * getText. Subclasses supply getText and getNewDataSources. The inner DBFilter calls
 * getNewDataSources off the UI thread for each constraint. publishResults then copies a non-empty
 * result into dataList on the UI thread and refreshes the list. setList replaces the contents
 * directly.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dalnoren.norvodor.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoCompleteBaseAdapter<T> extends BaseAdapter implements Filterable {
  /**
   * This single list is only cleared and refilled, never reassigned, so getList hands out the live
   * instance.
   */
  ArrayList<T> dataList = new ArrayList<>();

  Context context;
  DBFilter filter;

  public AutoCompleteBaseAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    return dataList.size();
  }

  @Override
  public T getItem(int position) {
    return dataList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // Inflates a row only when there is no recycled view to reuse.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.account_list_item, null);
    }
    TextView items = (TextView) convertView
        .findViewById(R.id.list_item);
    items.setText(getText(dataList.get(position)));
    return convertView;
  }

  @Override
  public Filter getFilter() {
    // Created on first request and then reused, so each adapter has one filter.
    if (filter == null) {
      filter = new DBFilter();
    }
    return filter;
  }

  public List<T> getList() {
    return this.dataList;
  }

  /**
   * A null list is ignored and the old contents stay. The raw List parameter is copied in
   * unchecked.
   */
  public void setList(List list) {
    if (list != null) {
      this.dataList.clear();
      dataList.addAll(list);
    }
  }

  abstract String getText(T t);

  abstract List<T> getNewDataSources(CharSequence constraint);

  private class DBFilter extends Filter {

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
      FilterResults results = new FilterResults();
      List<T> datas = getNewDataSources(prefix);
      results.values = datas;
      // getNewDataSources must not return null, since its size is read here.
      results.count = datas.size();
      return results;
    }

    // 该方法在ui线程中执行
    @Override
    protected void publishResults(CharSequence constraint,
                                  FilterResults results) {

      List<T> queryAll = (List<T>) results.values;
      // A null or empty result leaves the previous items in place. So a prefix with no matches
      // keeps showing the last suggestions.
      if (queryAll != null && queryAll.size() > 0) {
        dataList.clear();
        dataList.addAll(queryAll);
        AutoCompleteBaseAdapter.this.notifyDataSetChanged();
      }

    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
      // Turns a chosen item back into the text shown for it, using the same getText that labels
      // the rows.
      return getText((T) resultValue);
    }

  }
}
