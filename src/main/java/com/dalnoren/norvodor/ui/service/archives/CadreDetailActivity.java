/*
 * Shows one cadre record, read from the launching intent, as seven labelled lines under a titled
 * toolbar.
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
import com.dalnoren.norvodor.entity.service.CadreBean;

public class CadreDetailActivity extends BaseActivity {


    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    CadreBean temp;
    @BindView(R.id.id1)
    TextView id1;
    @BindView(R.id.id2)
    TextView id2;
    @BindView(R.id.id3)
    TextView id3;
    @BindView(R.id.id4)
    TextView id4;
    @BindView(R.id.id5)
    TextView id5;
    @BindView(R.id.id6)
    TextView id6;
    @BindView(R.id.id7)
    TextView id7;

    /**
     * Views are bound first, since both steps after it write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadre_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Needs a CadreBean extra under the key CadreBean. Each field is written with its label only
     * when non-empty; a null or empty field leaves that TextView with its layout text. Example: a
     * blank nation leaves the third line as laid out while the other six are still filled.
     */
    private void initData() {
        temp = (CadreBean) getIntent().getSerializableExtra("CadreBean");
        if (!TextUtils.isEmpty(temp.getName()))
            id1.setText("姓名：" + temp.getName());
        if (!TextUtils.isEmpty(temp.getDate_birth()))
            id2.setText("出生日期：" + temp.getDate_birth());
        if (!TextUtils.isEmpty(temp.getNation()))
        id3.setText("民族：" + temp.getNation());
        if (!TextUtils.isEmpty(temp.getPolitical_outlook()))
        id4.setText("政治面貌：" + temp.getPolitical_outlook());
        if (!TextUtils.isEmpty(temp.getDepartname()))
        id5.setText("工作单位：" + temp.getDepartname());
        if (!TextUtils.isEmpty(temp.getAssume_office()))
        id6.setText("职务：" + temp.getAssume_office());
        if (!TextUtils.isEmpty(temp.getDate_work()))
        id7.setText("入职时长：" + temp.getDate_work());
    }

    /**
     * Sets the title before handing the toolbar to setToolbar in the base activity.
     */
    private void initView() {
        mtoolbar.setTitle("干部详情");
        setToolbar(mtoolbar);
    }
}
