/*
 * Shows one SalveeBean record from the launching intent as five values under a titled toolbar; all
 * setup runs in initView.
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
import com.dalnoren.norvodor.entity.service.SalveeBean;

public class SalveeDetailActivity extends BaseActivity {


    @BindView(R.id.mtoolbar)
    Toolbar mToolbar;

    SalveeBean salveeEntity;
    @BindView(R.id.textview_0)
    TextView textview0;
    @BindView(R.id.textview_1)
    TextView textview1;
    @BindView(R.id.textview_2)
    TextView textview2;
    @BindView(R.id.textview_3)
    TextView textview3;
    @BindView(R.id.textview_4)
    TextView textview4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salvee_detail);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * Runs after binding, and reads the SalveeBean stored under the key salvee. Name, quarters and
     * poor reason are skipped when empty, leaving the layout text. Age and assist gold are turned
     * into text before the check, and assist gold gets the 元 suffix: 300 shows as 300元.
     */
    private void initView() {
        mToolbar.setTitle("扶贫详情");
        setToolbar(mToolbar);

        salveeEntity = (SalveeBean) getIntent().getSerializableExtra("salvee");

        if (!TextUtils.isEmpty(salveeEntity.getName()))
            textview0.setText(salveeEntity.getName());
        if (!TextUtils.isEmpty(salveeEntity.getAge()+""))
            textview1.setText(salveeEntity.getAge()+"");
        if (!TextUtils.isEmpty(salveeEntity.getQuarters()))
            textview2.setText(salveeEntity.getQuarters());
        if (!TextUtils.isEmpty(salveeEntity.getPoor_reason()))
            textview3.setText(salveeEntity.getPoor_reason());
        if (!TextUtils.isEmpty(salveeEntity.getAssist_gold()+""))
            textview4.setText(salveeEntity.getAssist_gold() + "元");
    }
}
