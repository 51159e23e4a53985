/*
 * Shows one party branch's details from a DepartmentDetailEntity passed in the starting Intent.
 * onCreate binds the views, initView reads the entity and fills each text view, then sets up the
 * toolbar. A text field that is empty in the entity keeps the layout's default text. The right
 * arrow opens QRCodeViewActivity with the branch's QR image URL.
 */
package com.dalnoren.norvodor.ui.party;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.party.DepartmentDetailEntity;

import org.litepal.LitePalApplication;

public class PartyDetailActivity extends BaseActivity {
    @BindView(R.id.textview_partyname)
    TextView textPartName;
    @BindView(R.id.textview_type)
    TextView textType;
    @BindView(R.id.textview_address)
    TextView textAddress;
    @BindView(R.id.textview_founddata)
    TextView textFoundData;
    @BindView(R.id.textview_num)
    TextView textNum;
    @BindView(R.id.textview_phone)
    TextView textPhone;
    @BindView(R.id.textview_chargeperson)
    TextView textChargePerson;
    @BindView(R.id.description)
    TextView textDescription;
    @BindView(R.id.mtoolbar)
    Toolbar mToolBar;
    @BindView(R.id.right_arrow)
    ImageView rArrow;

    String departId;

    private DepartmentDetailEntity partydetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_detail);
        // Views must be bound before initView, because setData writes straight into them.
        ButterKnife.bind(this, this);
        initView();

    }

    private void initView() {
        // Callers must put a DepartmentDetailEntity under "partydetail"; setData dereferences it
        // with no null check.
        partydetail = (DepartmentDetailEntity) getIntent().getSerializableExtra("partydetail");
        setData();
        mToolBar.setTitle("党支部信息");
        setToolbar(mToolBar);
        departId = getIntent().getStringExtra("departId");
    }

    private void setData() {
        if (!TextUtils.isEmpty(partydetail.getOrgName())) {
            textPartName.setText(partydetail.getOrgName());
        }
        if (!TextUtils.isEmpty(partydetail.getOrg_type())) {
            // Only the code "03" shows the branch label; any other non-empty code shows "不详", and
            // an empty code leaves the field untouched.
            if (partydetail.getOrg_type().equals("03")) {
                textType.setText("党支部");
            } else {
                textType.setText("不详");
            }
        }
        if (!TextUtils.isEmpty(partydetail.getOrg_place())) {
            textAddress.setText(partydetail.getOrg_place());
        }
        if (!TextUtils.isEmpty(partydetail.getFoundDate())) {
            textFoundData.setText(partydetail.getFoundDate());
        }
        // Concatenating with "" never gives an empty string, so the count is always written; for
        // example, 25 becomes "25人".
        if (!TextUtils.isEmpty(partydetail.getCount() + "")) {
            textNum.setText(partydetail.getCount() + "人");
        }
        if (!TextUtils.isEmpty(partydetail.getOrgPhone())) {
            textPhone.setText(partydetail.getOrgPhone());
        }
        if (!TextUtils.isEmpty(partydetail.getResponsibleName())) {
            textChargePerson.setText(partydetail.getResponsibleName());
        }
        if (!TextUtils.isEmpty(partydetail.getOrgDescribe())) {
            textDescription.setText(partydetail.getOrgDescribe());
        }
        // The click listener is attached only after the entity has been read, because the listener
        // reads its QR URL when clicked.
        onClick();
    }

    private void onClick() {
        rArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LitePalApplication.getContext(), QRCodeViewActivity.class);
                // The URL is read from partydetail when the arrow is tapped and passed under the
                // key "QRCodeImageUrl".
                intent.putExtra("QRCodeImageUrl", partydetail.getOrgQrDode());
                startActivity(intent);
            }
        });
    }
}
