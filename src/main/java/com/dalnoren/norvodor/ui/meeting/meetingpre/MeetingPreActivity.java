/*
 * Lets the user pick images one at a time, give each a title, and upload them all to the meeting
 * in Constants.mtId. initView limits the picker to one image and registers a listener that records
 * each new path and adds a view for it to picContair; onDestroy removes that listener. The commit
 * button calls uploadPics, which reads each image's title, builds a multipart map, sends it, and
 * closes the screen when the server reports success.
 */
package com.dalnoren.norvodor.ui.meeting.meetingpre;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liuguangqiang.ipicker.IPicker;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.ViewFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class MeetingPreActivity extends BaseActivity {
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.add_pic)
    ImageView addPic;
    @BindView(R.id.pic_contair)
    LinearLayout picContair;
    @BindView(R.id.commit)
    Button commit;
    private Context mContext;
    /**
     * Paths in the order they were picked; the picker listener keeps duplicates out.
     */
    private ArrayList<String> selectPictures = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MeetingPreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_pre);
        mContext = this;
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The listener is registered through a static IPicker call, so it is cleared here to stop
        // callbacks into this destroyed activity.
        IPicker.setOnSelectedListener(null);
        super.onDestroy();
    }

    private void initView() {
        mtoolbar.setTitle("会议筹备");
        setToolbar(mtoolbar);
        // With a limit of 1, paths holds one entry, which is why the listener reads only
        // paths.get(0).
        IPicker.setLimit(1);
        IPicker.setOnSelectedListener(new IPicker.OnSelectedListener() {
            @Override
            public void onSelected(List<String> paths) {
                if (selectPictures.contains(paths.get(0))) {
                    showToast("该图片已经存在");
                } else {
                    selectPictures.addAll(paths);
                    picContair.addView(ViewFactory.getPicAdd(mContext, paths.get(0)));
                }
            }
        });
    }

    @OnClick({R.id.add_pic, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_pic:
                //从相册选择照片
                IPicker.open(getApplicationContext());
                break;
            case R.id.commit:
                uploadPics();
                break;
        }
    }


    private void uploadPics() {
        HashMap<String, RequestBody> bodyMap = new HashMap<String, RequestBody>();
        for (String path : selectPictures) {
            File file = new File(path);
            // Relies on the view added for each path containing an EditText tagged with that path.
            EditText title = (EditText) picContair.findViewWithTag(path);
            String label = title.getText().toString();
            // A single empty title aborts the whole upload before any request is sent.
            if (TextUtils.isEmpty(label)) {
                showToast("请给图片输入标题");
                return;
            }
            // The extension keeps its dot: for example, "/sd/a.jpg" gives ".jpg".
            int dotIndex = path.lastIndexOf(".");
            String type = path.substring(dotIndex, path.length());
            // The key closes the part name after file and appends a filename made of the title and
            // extension, so title "Hall" with ".jpg" gives file";filename="Hall.jpg. Two images
            // with the same title and extension make the same key, so the later one replaces the
            // earlier. Every part is sent as image/png.
            bodyMap.put("file\";filename=\"" + label + type, RequestBody.create(MediaType.parse("image/png"), file));
        }
        NetWorks.getInstance().getApi().updateFile(Constants.mtId, bodyMap)
                .compose(RxSchedulers.<ResponseModel<String>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<String>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs on subscribe, before the request starts, so the loading
                        // indicator covers the whole upload.
                        showLoading("正在提交");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the loading indicator; no message is shown,
                        // and the picked images stay for a retry.
                        hideLoading();

                    }


                    @Override
                    public void onNext(ResponseModel<String> stringResponseModel) {
                        hideLoading();
                        // Code 0 closes the screen after the toast; any other code shows the
                        // server's msg and keeps the screen open.
                        if (stringResponseModel.code == 0) {
                            showToast("上传成功");
                            finish();
                        } else {
                            showToast(stringResponseModel.msg);
                        }
                    }
                });
    }


}
