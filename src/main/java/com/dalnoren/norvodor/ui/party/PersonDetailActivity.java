/*
 * Shows one party member's details from a MemberEntity passed in the starting Intent. onCreate
 * binds the views, then initView sets the toolbar, reads the entity and fills each text view. A
 * text field that is empty in the entity keeps the layout's default text. The right arrow opens
 * QRCodeViewActivity.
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
import com.dalnoren.norvodor.entity.party.MemberEntity;
import com.dalnoren.norvodor.utils.DateUtils;

public class PersonDetailActivity extends BaseActivity {
    @BindView(R.id.party_age)
    TextView party_age;
    @BindView(R.id.person_name)
    TextView person_name;
    @BindView(R.id.person_sex)
    TextView person_sex;
    @BindView(R.id.person_age)
    TextView person_age;
    @BindView(R.id.join_date)
    TextView join_date;
    @BindView(R.id.edu_lev)
    TextView edu_lev;
    @BindView(R.id.volk)
    TextView volk;
    @BindView(R.id.belonging)
    TextView belong;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.isFormalR)
    TextView isFormalR;
    @BindView(R.id.birth)
    TextView birth;

    @BindView(R.id.mtoolbar)
    Toolbar mToolbar;
    @BindView(R.id.right_arrow)
    ImageView arrow;

    /**
     * Read once from the "personDetail" extra and only read after that.
     */
    private MemberEntity memberEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail);
        // Views must be bound before initView, which writes into them through setData.
        ButterKnife.bind(this, this);
        initView();
    }

    private void initView() {
        mToolbar.setTitle("党员基本信息");
        setToolbar(mToolbar);
        // Callers must put a MemberEntity under "personDetail"; setData dereferences it without a
        // null check.
        memberEntity = (MemberEntity) getIntent().getSerializableExtra("personDetail");
        setData();
    }

    private void setData() {
        if (!TextUtils.isEmpty(memberEntity.getJoinPartyTime())) {
            // The join time fills two fields: it goes through DateUtils.splitData for the
            // party-age field and is shown as it is in join_date.
            party_age.setText(DateUtils.splitData(memberEntity.getJoinPartyTime()));
        }
        if (!TextUtils.isEmpty(memberEntity.getNAME())) {
            person_name.setText(memberEntity.getNAME());
        }
        if (!TextUtils.isEmpty(memberEntity.getSex())) {
            person_sex.setText(memberEntity.getSex());
        }
        // Concatenating with "" never gives an empty string, so the age is always written; for
        // example, 30 becomes "30岁".
        if (!TextUtils.isEmpty(memberEntity.getAge() + "")) {
            person_age.setText(memberEntity.getAge() + "岁");
        }
        if (!TextUtils.isEmpty(memberEntity.getJoinPartyTime())) {
            join_date.setText(memberEntity.getJoinPartyTime());
        }
        if (!TextUtils.isEmpty(memberEntity.getEducation())) {
            edu_lev.setText(memberEntity.getEducation());
        }
        if (!TextUtils.isEmpty(memberEntity.getNation())) {
            volk.setText(memberEntity.getNation());
        }
        if (!TextUtils.isEmpty(memberEntity.getOrg_name())) {
            belong.setText(memberEntity.getOrg_name());
        }
        if (!TextUtils.isEmpty(memberEntity.getPhone())) {
            tel.setText(memberEntity.getPhone());
        }
        if (!TextUtils.isEmpty(memberEntity.getPartyMemberType())) {
            isFormalR.setText(memberEntity.getPartyMemberType());
        }
        if (!TextUtils.isEmpty(memberEntity.getDateBirth())) {
            birth.setText(memberEntity.getDateBirth());
        }
        // The listener is attached after the fields are filled, at the end of setData.
        onClick();
    }

    private void onClick() {
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The QR screen is started with no extras, unlike PartyDetailActivity, which
                // passes "QRCodeImageUrl".
                intent.setClass(getApplicationContext(), QRCodeViewActivity.class);
                startActivity(intent);
            }
        });
    }
}
