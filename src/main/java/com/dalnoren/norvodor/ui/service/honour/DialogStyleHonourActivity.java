/*
 * Shows a dialog-style screen where the user picks one image, types a description and chooses a
 * honour type from a dropdown, then uploads them as a multipart request for a company. The
 * "companyID" and "type" intent extras replace the field defaults before anything is sent. The
 * chosen image path, the dropdown index and the typed text meet in upLoadPic when confirm is
 * tapped. A reply with code 0 shows the server message, posts an UploadHotEvent for that company
 * and closes the screen; any other outcome shows a failure toast and keeps the dialog open.
 */
package com.dalnoren.norvodor.ui.service.honour;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dalnoren.norvodor.event.UploadHotEvent;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.StringDownList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class DialogStyleHonourActivity extends BaseActivity {


    private static final String TAG = "DialogStyleHonourActivity";
    @BindView(R.id.upload_pic)
    RelativeLayout pickImage;
    @BindView(R.id.image)
    ImageView image_selected;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;
    /**
     * Fallback company used when the launching intent has no "companyID" extra; the same value is
     * sent with the upload and carried in the UploadHotEvent.
     */
    private String companyId = "402880d758aa54750158aa6a57280003";
    private List<String> typeList;
    /**
     * Holds the dropdown position as a string, and stays "" when the user confirms without
     * choosing a type.
     */
    private String typeID = "";
    private String description;
    /**
     * Absolute image path from the picker; it stays null until an image is chosen, and confirm
     * refuses to upload while it is null.
     */
    private String path;
    @BindView(R.id.select_type)
    StringDownList selectType;
    /**
     * Sent unchanged as an upload parameter and overridden by the "type" intent extra when one is
     * present.
     */
    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_style);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A touch outside the dialog finishes it without uploading, just as cancel does.
        setFinishOnTouchOutside(true);
        if (getIntent().getStringExtra("companyID") != null) {
            companyId = getIntent().getStringExtra("companyID");
        }
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        typeList = new ArrayList<>();
        typeList = Arrays.asList(getResources().getStringArray(R.array.type_honour_house));
        selectType.setOnChosedLitener(new BaseDownListView.XDLListener<String>() {
            @Override
            public void onChosed(String result) {
                // The position of the chosen label in the type_honour_house array becomes the type
                // id, so picking the third entry gives "2"; the array order must therefore match
                // the ids the server expects.
                typeID = typeList.indexOf(result) + "";
            }
        });
        selectType.setItemsData(typeList);
        confirm.setOnClickListener(v -> {
            // Nothing is sent without an image; the description may be empty and the type may
            // still be "".
            if (path == null) {
                showToast("未选择上传图片，若无操作请点击取消结束操作");
            } else {
                description = editText.getText().toString();
                upLoadPic(path, description, typeID);
            }
        });
        cancel.setOnClickListener(v -> finish());
    }


    private void openAndGetPic() {
        IPicker.setLimit(1);
        // An empty or null selection is ignored, so an earlier pick stays in place; with a limit
        // of 1 only the first path matters and it is previewed at once.
        IPicker.setOnSelectedListener(paths -> {
            if (paths == null || paths.size() == 0) {
                return;
            }
            path = paths.get(0);
            image_selected.setImageURI(Uri.parse(path));
        });
        IPicker.open(mContext);
    }

    private void upLoadPic(String path, String description, String typeId) {


        HashMap<String, RequestBody> bodyMap = new HashMap<>();

        File file = new File(path);
        // The filename is folded into the map key so that, when the key is quoted as the form-data
        // part name, the part reads name="file";filename="photo.jpg" for a file named photo.jpg;
        // the part is always labelled image/png.
        bodyMap.put("file\";filename=\"" + file.getName(),
                RequestBody.create(MediaType.parse("image/png"), file));

        // The user id is turned into a string by concatenation, and the schedulers run the request
        // off the main thread while the callbacks below touch views on it.
        NetWorks.getInstance()
                .getRequestData()
                .upLoadHonorPic(companyId, User.getInstance().id+"", typeId, description, type, bodyMap)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<String>>() {
                    // Set only by a reply with code 0 and read in onCompleted to decide between
                    // closing the dialog and showing the failure toast.
                    private boolean uploaded;

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("正在上传");
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after any parsed response, whatever its code; the dialog closes
                        // only when the server accepted the upload.
                        Log.d("TAGtagtgaggaga" ,type);
                        hideLoading();
                        if (uploaded) {
                            finish();
                        } else {
                            showToast("上传失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a network or parsing failure the loading indicator is hidden and
                        // the dialog stays open so the user can try again.
                        showToast("上传失败");
                        hideLoading();
                    }

                    @Override
                    public void onNext(ResponseModel<String> stringResponseModel) {
                        // Only code 0 counts as success; any other code leaves uploaded false, so
                        // onCompleted reports failure and the server message is not shown.
                        if (stringResponseModel.code == 0) {
                            uploaded = true;
                            showToast(stringResponseModel.msg);
                            BaseApplication.getInstance().getEventBus().post(new UploadHotEvent(companyId));
                        }
                    }
                });
    }


    @OnClick(R.id.upload_pic)
    public void onClick() {
        openAndGetPic();
    }
}
