/*
 * Shows one health record from the launching intent as a name, a two-way status and a details
 * line.
 */
package com.dalnoren.norvodor.ui.service.archives;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.service.HealthStateEntity;

public class HealthDetailActivity extends BaseActivity {


    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.id1)
    TextView id1;
    @BindView(R.id.id2)
    TextView id2;
    @BindView(R.id.id3)
    TextView id3;
    HealthStateEntity temp;
    /**
     * Binds views first because initView and initData both write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mtoolbar.setTitle("健康详情");
        setToolbar(mtoolbar);
    }

    /**
     * Needs a HealthStateEntity extra under the key HealthEntity. A status of 0 prints the first
     * label and any other number the second, so 2 also maps to the second. Details are shown
     * whenever not null, so an empty string still prints the label.
     */
    private void initData() {
        temp = (HealthStateEntity) getIntent().getSerializableExtra("HealthEntity");
        if (!TextUtils.isEmpty(temp.getName()))
            id1.setText("姓名：" + temp.getName());
        if (!TextUtils.isEmpty(temp.getHealth_status()+""))
            id2.setText("健康状况：" + (temp.getHealth_status()==0?"健康":"不健康"));
        if (temp.getHealthy_details()!=null)
            id3.setText("健康详情：" + temp.getHealthy_details());
    }
}
