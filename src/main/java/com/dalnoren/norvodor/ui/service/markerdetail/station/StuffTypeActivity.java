/*
 * Collects three text values, formats them into one employment-type string with the stuff_type
 * string resource, and submits it with the station id passed in through startActivity. A reply
 * with code 0 shows a toast and closes the screen. Any other code shows the server's message, and
 * a failed request shows a fixed toast, so the screen stays open for another try.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.StringUtils;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 修改用工类型
 */
public class StuffTypeActivity extends BaseActivity {
    @BindView(R.id.input_contract)
    EditText inputContract;
    @BindView(R.id.input_market)
    EditText inputMarket;
    @BindView(R.id.input_other)
    EditText inputOther;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, StuffTypeActivity.class);
        // The id travels as the gsId extra and is read back only when submitting.
        intent.putExtra("gsId", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_type);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
        setToolbar(mtoolbar);

    }


    @OnClick(R.id.submit_create)
    public void onClick() {
        // All three inputs must pass the blank check before any request is made.
        if (StringUtils.isBlank(inputContract) || StringUtils.isBlank(inputMarket) || StringUtils.isBlank(inputOther)) {

            showToast("请完善输入框内容");
            return;
        }
        HashMap params = new HashMap();
        params.put("gas_station_id", getIntent().getStringExtra("gsId"));
        // The Activity's formatting getString fills the resource with the three inputs in the
        // order contract, market, other. The one-argument getString below only reads an EditText.
        params.put("employment_type", getString(R.string.stuff_type, getString(inputContract), getString(inputMarket), getString(inputOther)));
        NetWorks.getInstance().getApi().employmentTypeUp(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("修改失败");
                    }

                    @Override
                    public void onNext(ResponseModel<String> stringResponseModel) {
                        // Code 0 counts as success, and the screen closes only in that case.
                        if (stringResponseModel.code == 0) {
                            showToast("修改成功");
                            finish();
                        } else showToast(stringResponseModel.msg);
                    }
                });

    }

    @NonNull
    private String getString(EditText input) {
        return input.getText().toString();
    }
}
