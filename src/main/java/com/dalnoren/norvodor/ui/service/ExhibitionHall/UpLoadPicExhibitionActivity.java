/*
 * Lets the user pick one picture, type a description and upload it, either as an album cover or as
 * a picture in an album, chosen by mType. The screen is launched through startActivityForAlbum,
 * which sets the type and parameter map. When the user confirms, judgeBeforeUpload checks the
 * input, compresses the picture with Luban and hands the file to upLoadCover or upLoadPic. Each
 * upload sends a multipart request. On server code 0 it posts UploadPicEvent and closes the
 * screen, and StuffStyleFragment reloads its albums when it gets that event.
 */
package com.dalnoren.norvodor.ui.service.ExhibitionHall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liuguangqiang.ipicker.IPicker;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.event.UploadPicEvent;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.FileUtils;
import com.dalnoren.norvodor.utils.Luban;
import com.superrtc.call.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class UpLoadPicExhibitionActivity extends BaseActivity {


    /**
     * These are the values of mType; they choose both the title text and which upload request is
     * sent.
     */
    public static final int 上传封面 = 0;
    public static final int 上传图片 = 1;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    TextView title;
    /**
     * mType and map are static and set before launch; startActivityForAlbum also puts them in the
     * Intent, from which onCreate reads them back.
     */
    private static int mType;
    private static HashMap<String, String> map;
    @BindView(R.id.edit_text)
    EditText editText;


    /**
     * params must hold companyId and displayClassify for a cover, or albumID for a picture,
     * because those are the keys the upload methods read.
     */
    public static void startActivityForAlbum(Context context, int type, HashMap<String, String> params) {
        mType = type;
        map = params;
        Intent intent = new Intent(context, UpLoadPicExhibitionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("map", params);
        context.startActivity(intent);
    }

    /**
     * Only map is cleared here; mType keeps its last value until the next launch sets it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        map = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_pic_exhibition);
        ButterKnife.bind(this);
        // When the Intent has no "type" extra, the static value set by startActivityForAlbum is
        // kept.
        mType = getIntent().getIntExtra("type", mType);
        if (getIntent().hasExtra("map")) {
            // The map is read back from the Intent extra, so it is restored when the activity is
            // recreated even though onDestroy nulled the static field.
            map = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        }
        initTitle();
    }

    /**
     * A type other than the two constants leaves the title as the layout sets it.
     */
    private void initTitle() {
        if (mType == 上传封面) {
            title.setText("上传封面");
        } else if (mType == 上传图片) {
            title.setText("上传图片");
        }
    }


    /**
     * A single handler serves three buttons and dispatches on the view id.
     */
    @OnClick({R.id.confirm, R.id.cancel, R.id.upload_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                judgeBeforeUpload();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.upload_pic:
                openAndGetPic();
                break;
        }
    }

    // 去选择图片
    private void openAndGetPic() {
        // The picker is limited to one picture, and its listener is set before it opens. A null or
        // empty result keeps any earlier path and preview.
        IPicker.setLimit(1);
        IPicker.setOnSelectedListener(new IPicker.OnSelectedListener() {
            @Override
            public void onSelected(List paths) {
                if (paths != null && paths.size() != 0) {
                    path = (String) paths.get(0);
                    image.setImageURI(Uri.parse(path));
                }
            }
        });

        IPicker.open(mContext);

    }

    /**
     * The path stays null until a picture is picked, and judgeBeforeUpload refuses to upload while
     * it is null.
     */
    private String path;

    // 上传前判断
    private void judgeBeforeUpload() {
        final String description = editText.getText().toString();
        if (path == null) {
            showToast("未选择图片");
        } else {
            // Only text exactly equal to this placeholder is refused; any other text, including an
            // empty one, goes on to upload.
            if (description.equals("请输入上传图片的描述")) {
                showToast("请添加对图片的描述");
            } else {
                // Compresses the picked file at gear 3 and delivers the result on the main thread.
                Luban.get(this)
                        .load(new File(path))                     // 传人要压缩的文件
                        .putGear(3)      // 设定压缩档次
                        .asObservable()
                        .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // A picture that can't be compressed ends the upload here.
                                hideLoading();
                                showToast("上传失败");
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                            @Override
                            public Observable<? extends File> call(Throwable throwable) {
                                return Observable.empty();
                            }
                        })
                        .subscribe(new Subscriber<File>() {
                            // onStart runs when subscribe is called, so the loading dialog shows
                            // before compression begins.
                            @Override
                            public void onStart() {
                                showLoading("正在上传");
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            // The compressed file, not the original, is what gets uploaded.
                            @Override
                            public void onNext(File file) {
                                if (mType == 上传封面) {
                                    upLoadCover(description, file);
                                } else if (mType == 上传图片) {
                                    upLoadPic(description, file);
                                }
                            }
                        });
            }
        }

    }


    // 添加专辑封面
    private void upLoadCover(String description, final File compassFile) {
        // The map key closes the part name and adds a filename, so the part is sent as "file"
        // carrying the compressed file's name, as a PNG.
        final HashMap<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("file\";filename=\"" + compassFile.getName(), RequestBody.create(MediaType.parse("image/png"), compassFile));
        // The user id is turned into a string, and companyId and displayClassify come from the map
        // passed at launch.
        NetWorks.getInstance().getApi().createAlbum("" + User.getInstance().id, map.get("companyId"), map.get("displayClassify"), description, bodyMap)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<String>>() {
                    // Set in onNext on code 0 and read in onCompleted, which decides between
                    // closing the screen and showing a failure.
                    private boolean uploaded;

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        ThreadUtils.joinUninterruptibly(new Thread() {
                            @Override
                            public void run() {
                                FileUtils.deleteFile(compassFile);
                            }
                        }, 300L);
                        // StuffStyleFragment reloads its albums when it gets this event. The screen
                        // closes only when the server accepted the upload.
                        if (uploaded) {
                            BaseApplication.getInstance().getEventBus().post(new UploadPicEvent());
                            finish();
                        } else {
                            showToast("上传失败");
                        }
                    }

                    // On a network or parse error the screen stays open, so the user can confirm
                    // again.
                    @Override
                    public void onError(Throwable e) {
                        showToast("上传失败");
                        hideLoading();
                    }

                    @Override
                    public void onNext(ResponseModel<String> stringResponseModel) {
                        // A reply with a non-zero code leaves uploaded false, so onCompleted shows
                        // the failure toast instead of closing.
                        if (stringResponseModel.code == 0) {
                            uploaded = true;
                            showToast(stringResponseModel.msg);
                        }
                    }
                });
    }

    // 上传专辑里的图片
    private void upLoadPic(String description, final File compassFile) {
        // Works like upLoadCover but calls uploadExhibitionPic with the albumID from the launch
        // map.
        final HashMap<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("file\";filename=\"" + compassFile.getName(), RequestBody.create(MediaType.parse("image/png"), compassFile));
        NetWorks.getInstance().getRequestData().uploadExhibitionPic(map.get("albumID"),""+ User.getInstance().id,description,bodyMap).
                compose(RxSchedulers.applyIOToMainThreadSchedulers()).
                subscribe(new Subscriber<ResponseModel<String>>() {
                    private boolean uploaded;

                    // The same rule as for covers: UploadPicEvent is posted and the screen closes
                    // only after a code 0 reply.
                    @Override
                    public void onCompleted() {

                        hideLoading();
                        if (uploaded) {
                            BaseApplication.getInstance().getEventBus().post(new UploadPicEvent());
                            finish();
                        } else {
                            showToast("上传失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("上传失败");
                        hideLoading();
                    }

                    @Override
                    public void onNext(ResponseModel<String> stringResponseModel) {
                        // The server's message is shown as a toast only for code 0; other codes
                        // are reported as a failure in onCompleted.
                        if (stringResponseModel.code == 0) {
                            uploaded = true;
                            showToast(stringResponseModel.msg);
                        }
                    }
                });
    }
}
