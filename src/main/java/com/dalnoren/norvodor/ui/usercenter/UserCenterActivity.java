/*
 * Shows the logged-in user's profile from the User singleton and lets the user replace the
 * portrait. Tapping the portrait opens an image picker limited to one image, and the chosen file
 * is uploaded with the user's phone number. On success the new portrait values are stored on User
 * and a HeadChangeEvent is posted on the application event bus. initView then redraws this screen
 * from the updated singleton.
 */
package com.dalnoren.norvodor.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liuguangqiang.ipicker.IPicker;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.HeadImg;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.event.HeadChangeEvent;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.widget.MySimpleDraweeView;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class UserCenterActivity extends BaseActivity {


    @BindView(R.id.iv_portrait)
    MySimpleDraweeView ivPortrait;
    @BindView(R.id.u_my_nick)
    TextView myName;
    @BindView(R.id.u_my_position)
    TextView uMyPosition;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.unit_name)
    TextView companyName;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.u_my_unit)
    TextView uMyUnit;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setToolbar(mtoolbar);

        // The portrait loads only when headPortrait is not blank, though the image itself comes
        // from getHeadImgUri. Otherwise the view's drawing cache is dropped.
        if (!StringUtils.isBlank(User.getInstance().headPortrait)) {
            ivPortrait.setImageUrl(User.getInstance().getHeadImgUri());
        } else {
            ivPortrait.destroyDrawingCache();
        }

        // Every field is read afresh from User, so calling initView again after an upload shows
        // the new values.
        myName.setText(User.getInstance().name);
        uMyPosition.setText(User.getInstance().position);

        phone.setText(User.getInstance().phone);

        companyName.setText(User.getInstance().responsibleName);
        uMyUnit.setText(User.getInstance().departmentName);
    }


    @OnClick(R.id.iv_portrait)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_portrait:
                modifyivPort();
                break;
            default:
                break;

        }
    }

    private void modifyivPort() {
        //头像
        IPicker.setLimit(1);//限制图片张数
        // A null or empty selection is ignored, and only the first path is uploaded.
        IPicker.setOnSelectedListener(paths -> {
            if (paths != null && paths.size() != 0) {
                uploadIvPort(paths.get(0));
            }
        });
        // The limit and listener are set on IPicker before open, so they are in place when the
        // picker starts.
        IPicker.open(mContext);
    }

    private void uploadIvPort(String path) {
        //上传
        RequestBody photo = null;
        HashMap<String, RequestBody> bodyMap = new HashMap<>();
        File file = new File(path);

        // The body is sent with an image/png type, whatever the picked file's actual format.
        photo = RequestBody.create(MediaType.parse("image/png"), file);

        // The map key is the part name followed by a quoted filename clause, so that a filename
        // travels with the part.
        bodyMap.put("head_img\";filename=\"head_img", photo);

        NetWorks.getInstance()
                .getApi()
                .updateUserImg(User.getInstance().phone, bodyMap)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<HeadImg>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("正在上传");
                    }

                    // Left empty because onNext and onError each hide the loading dialog
                    // themselves.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToast("上传失败");
                    }

                    @Override
                    public void onNext(ResponseModel<HeadImg> stringResponseModel) {
                        hideLoading();
                        // Code 0 is success, and its data supplies both portrait values stored on
                        // User. Any other code shows the server's message.
                        if (stringResponseModel.code == 0) {
                            showToast("上传成功");
                            User.getInstance().setHeadPortrait(stringResponseModel.data.headPortrait,stringResponseModel.data.head);
                            // The event is posted before this screen redraws, so subscribers
                            // elsewhere learn of the new portrait too.
                            BaseApplication.getInstance().getEventBus().post(new HeadChangeEvent());
                            initView();
                        } else {
                            showToast(stringResponseModel.msg);
                        }
                    }
                });
    }

}
