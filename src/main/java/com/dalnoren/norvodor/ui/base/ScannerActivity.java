/*
 * Scans a QR code with the camera and sends it to the server, either as a sign-in for the scanned
 * meeting or as a report-in to the meeting in Constants.mtId, chosen by FUNC_CODE. onCreate asks
 * the permissions dispatcher for camera access, which ends either in openCamera creating the
 * scanner view or in the screen closing. handleResult passes the decoded text to toCheck, which
 * builds the parameters and calls checkIn or register. Their outcomes are posted as checkEvent
 * objects on the application event bus, and the screen then closes.
 */
package com.dalnoren.norvodor.ui.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.zxing.Result;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.event.checkEvent;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.Subscriber;

/**
 * 签到二维码页面
 */
@RuntimePermissions
public class ScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    /**
     * Static so startActivity can set it before an instance exists, and shared by all instances;
     * it is sent as signType, so FOR_CHECK sends 0 and FOR_REGISTER sends 1.
     */
    private static int FUNC_CODE;
    public static final int FOR_CHECK = 0;
    public static final int FOR_REGISTER = 1;
    private static final String EXTRA_FUNC = "func_code";
    /**
     * True once onPause has stopped the camera, so onResume knows to start it again.
     */
    private boolean mCameraPaused;

    /**
     * @param context
     * @param func    功能 ：FOR_CHECK,FOR_REGISTER
     */
    public static void startActivity(Context context, int func) {
        FUNC_CODE = func;
        Intent intent = new Intent(context, ScannerActivity.class);
        intent.putExtra(EXTRA_FUNC, func);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra wins; the last static value is only a fallback when the intent carries none.
        FUNC_CODE = getIntent().getIntExtra(EXTRA_FUNC, FUNC_CODE);
        ScannerActivity.this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The scanner view is created only after camera permission is confirmed, so mScannerView
        // stays null until then, and the lifecycle methods check for that.
        requestPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mScannerView) {
            mScannerView.stopCamera();
            mCameraPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a camera that onPause stopped; the first start happens in openCamera, so a
        // resume right after the grant does not start it twice, and the handler is set again
        // before restarting.
        if (null != mScannerView && mCameraPaused) {
            mCameraPaused = false;
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override public void handleResult(Result result) {
        String text = result.getText();
        toCheck(text);
    }

    private void toCheck(String userId) {
        System.out.println("扫码字符串+" + userId);
        HashMap<String, Object> params = new HashMap<>();
        // Example: a FOR_REGISTER scan whose text equals Constants.mtId sends signType 1,
        // meetingId Constants.mtId and the current user id to preCheckIn.
        params.put("signType", FUNC_CODE);
        // Any other FUNC_CODE matches no case, so nothing is sent and the screen stays open.
        switch (FUNC_CODE) {
            case FOR_CHECK://签到
                // An exception thrown while filling the parameters or subscribing is treated as a
                // wrong code: a toast is shown and the screen closes.
                try {
                    String intId = String.valueOf(userId);
                    // The scanned text itself is sent as the meeting id, without comparing it to
                    // Constants.mtId.
                    params.put("meetingId", intId);
                    params.put("userId", User.getInstance().id);
                    checkIn(params);
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                    showToast("请扫描正确的二维码");
                    this.finish();
                }
                break;
            case FOR_REGISTER://报到
                // Report-in accepts only the meeting in Constants.mtId; any other code closes the
                // screen without a request.
                if (!userId.equals(Constants.mtId)) {
                    showToast("请扫描正确的会议二维码");
                    this.finish();
                } else {
                    params.put("meetingId", Constants.mtId);
                    params.put("userId", User.getInstance().id);
                    register(params);
                }
                break;
        }


    }

    private void checkIn(HashMap params) {
        System.out.println(params);
        NetWorks.getInstance().getApi().check(params)
                .compose(RxSchedulers.<ResponseModel<String>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<String>>() {
                    @Override
                    public void onCompleted() {
                        ScannerActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors post a fixed failure text, since there is no server message to
                        // pass on.
                        BaseApplication.getInstance().getEventBus().post(new checkEvent.CheckFail("签到失败"));
                        ScannerActivity.this.finish();
                    }

                    @Override
                    public void onNext(ResponseModel<String> stringResponseModel) {
                        // Code 0 is success and leaves closing to onCompleted, while a non-zero
                        // code closes at once with the server's message.
                        if (stringResponseModel.code == 0) {
                            BaseApplication.getInstance().getEventBus().post(new checkEvent.CheckSuccess());

                        } else {
                            BaseApplication.getInstance().getEventBus().post(new checkEvent.CheckFail(stringResponseModel.msg));
                            ScannerActivity.this.finish();

                        }
                    }
                });
    }

    private void register(HashMap params) {
        NetWorks.getInstance().getApi().preCheckIn(params)
                .compose(RxSchedulers.<ResponseModel<String>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<String>>() {
                    @Override
                    public void onCompleted() {
                        ScannerActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseApplication.getInstance().getEventBus().post(new checkEvent.RegisterFail("报到失败"));
                        ScannerActivity.this.finish();
                    }

                    @Override
                    public void onNext(ResponseModel<String> data) {
                        if (data.code == 0) {
                            // RegisterSuccess carries the response's data field; failure handling
                            // mirrors checkIn.
                            BaseApplication.getInstance().getEventBus().post(new checkEvent.RegisterSuccess(data.data));
                        } else {
                            BaseApplication.getInstance().getEventBus().post(new checkEvent.RegisterFail(data.msg));
                            ScannerActivity.this.finish();

                        }
                    }
                });
    }

    /**
     * 允许使用相机
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera() {
        // The scanner view replaces any content view and becomes the result handler before the
        // camera starts.
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls openCamera, permissionDenied or
        // neverAskAgain.
        ScannerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 告知为什么需要该权限
     *
     * @param request
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("申请相机权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog has only a positive button, which reissues the permission
                        // request through the dispatcher.
                        request.proceed();
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void permissionDenied() {
        finish();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void neverAskAgain() {
        // Like a plain denial, the screen is closed, after a hint.
        showToast("相机权限被禁止无法使用该功能");
        finish();
    }

    private void requestPermission() {
        ScannerActivityPermissionsDispatcher.openCameraWithCheck(this);
    }

}
