/*
 * Shows a list of strings, one per row, in a single text layout.
 */
package com.dalnoren.norvodor.ui.adapter.map;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

public class MapinfoAdapter extends EasyRecyclerViewAdapter {
    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.item_right_row};
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {
        // Every item must be a String, or this cast fails.
        String temp=(String)getItem(position);
        viewHolder.setText(R.id.my_item,temp);
    }

    @Override
    public int getRecycleViewItemType(int position) {
        // There is only one layout, so every row uses type 0.
        return 0;
    }
}
