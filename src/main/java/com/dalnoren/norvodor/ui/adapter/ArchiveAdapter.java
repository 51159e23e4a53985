/*
 * Fills rows of one list with one of three record kinds, SalveeBean, CadreBean or
 * HealthStateEntity. Each row shows a name, one value and a check button that opens the matching
 * detail activity with the record as an extra. The kind is the constructor's type, and
 * getRecycleViewItemType returns it for every position. So one adapter holds one kind, and every
 * item must be of the class that type selects, or the cast in the bind method fails.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.service.CadreBean;
import com.dalnoren.norvodor.entity.service.HealthStateEntity;
import com.dalnoren.norvodor.entity.service.SalveeBean;
import com.dalnoren.norvodor.ui.service.archives.CadreDetailActivity;
import com.dalnoren.norvodor.ui.service.archives.HealthDetailActivity;
import com.dalnoren.norvodor.ui.service.archives.SalveeDetailActivity;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

public class ArchiveAdapter extends EasyRecyclerViewAdapter {
  private Context mContext;
  /**
   * 0 selects salvee rows, 1 cadre rows and 2 health rows. Any other value binds nothing.
   */
  private int type;

  public ArchiveAdapter(Context context, int type) {
    this.mContext = context;
    this.type = type;
  }

  @Override
  public int[] getItemLayouts() {
    // Array index matches the view type. All three entries are the same layout, so every kind
    // fills the same view ids.
    return new int[]{
        R.layout.item_archive_salvee_layout,
        R.layout.item_archive_salvee_layout,
        R.layout.item_archive_salvee_layout,
    };
  }

  @Override
  public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {
    // A type outside 0 to 2 leaves the recycled row showing whatever it held before.
    switch (getRecycleViewItemType(position)) {
      case 0:
        loadSalveeData(viewHolder, position);
        break;
      case 1:
        loadCadreData(viewHolder, position);
        break;
      case 2:
        loadHealthData(viewHolder, position);
        break;
    }
  }

  //加载体检数据
  private void loadHealthData(EasyRecyclerViewHolder viewHolder, int position) {
    HealthStateEntity healthStateEntity = (HealthStateEntity) getItem(position);
    viewHolder.setText(R.id.name_salvee, healthStateEntity.getName());
    // A health_status of 0 shows "健康", and any other value shows "不健康".
    viewHolder.setText(R.id.value_salvee, healthStateEntity.getHealth_status() == 0 ? "健康" : "不健康");
    viewHolder.setClick(R.id.check_salvee, v -> {
      // The entity goes in through putExtra's object overloads, so its class must be Serializable
      // or Parcelable.
      mContext.startActivity(
          new Intent(mContext, HealthDetailActivity.class)
              .putExtra("HealthEntity", healthStateEntity)
      );
    });
  }

  //加载后备干部数据
  private void loadCadreData(EasyRecyclerViewHolder viewHolder, int position) {
    final CadreBean temp = (CadreBean) getItem(position);
    viewHolder.setText(R.id.name_salvee, temp.getName());
    viewHolder.setText(R.id.value_salvee, temp.getDate_work());
    viewHolder.setClick(R.id.check_salvee, v -> {
      mContext.startActivity(new Intent(mContext, CadreDetailActivity.class).putExtra("CadreBean", temp));
    });
  }

  //加载帮困数据
  private void loadSalveeData(EasyRecyclerViewHolder viewHolder, int position) {
    final SalveeBean salvee = (SalveeBean) getItem(position);
    viewHolder.setText(R.id.name_salvee, salvee.getName());
    // Appending "" turns whatever getAssist_gold returns into text, so 500 becomes "500".
    viewHolder.setText(R.id.value_salvee, salvee.getAssist_gold() + "");
    viewHolder.setClick(R.id.check_salvee, v -> {
      mContext.startActivity(
          new Intent(mContext, SalveeDetailActivity.class).putExtra("salvee", salvee)
      );
    });
  }

  @Override
  public int getRecycleViewItemType(int position) {
    // Every position gets the same view type, taken from the constructor.
    return type;
  }
}
