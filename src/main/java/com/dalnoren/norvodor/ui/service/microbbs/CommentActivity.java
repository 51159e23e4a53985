/*
 * Screen for writing a reply to a comment or message and posting it to the server. The static
 * startActivity records the target id and message type before launching, and the commit button
 * reads them back when it builds the request. On success it broadcasts a CommentEvent so open
 * comment lists reload. The screen closes when the request completes and stays open after a
 * transport error.
 */
package com.dalnoren.norvodor.ui.service.microbbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.event.ServiceEvent;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.widget.ContainsEmojiEditText;

import java.util.HashMap;

import rx.Subscriber;

public class CommentActivity extends BaseActivity {
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.editText)
    ContainsEmojiEditText editText;

    /**
     * These values are static, so they are not carried in the Intent. The most recent
     * startActivity call overwrites them for any instance already open, and they survive only
     * while the process lives.
     */
    private static int id, type;

    /**
     * target_id is sent as msg_id and msg_type as msg_type. For example, CommentLazyFragment
     * passes a comment's id with type 2.
     */
    public static void startActivity(Context context, int target_id, int msg_type){
        id = target_id;
        type = msg_type;
        Intent intent = new Intent(context,CommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        mtoolbar.setTitle("回复评论");
        setToolbar(mtoolbar);
    }

    @OnClick(R.id.commit)
    public void onClick() {
        // isEmpty only rejects an empty field. Whitespace-only text passes and is submitted.
        if (TextUtils.isEmpty(editText.getText())) {
            showToast("评论为空");
        } else {
            NetWorks.getInstance().getRequestData().postReply(getParams_2()).compose(RxSchedulers.<ResponseData<String>>applyIOToMainThreadSchedulers()).subscribe(new Subscriber<ResponseData<String>>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // In RxJava 1, onStart runs inside subscribe() before the request is made, so
                    // the loading dialog appears first.
                    showLoading("正在提交");
                }

                @Override
                public void onCompleted() {
                    // onCompleted follows onNext. The screen therefore also closes when code is
                    // non-zero, after the error toast has been shown.
                    hideLoading();
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    showToast("操作失败");
                    hideLoading();
                }

                @Override
                public void onNext(ResponseData<String> stringResponseData) {
                    if (stringResponseData.code == 0) {
                        // CommentLazyFragment instances with type 0 listen for this event and
                        // rebuild their list.
                        BaseApplication.getInstance().getEventBus().post(new ServiceEvent.CommentEvent());
                    } else {
                        showToast(stringResponseData.msg);
                    }
                }
            });
        }
    }

    private HashMap getParams_2() {
        HashMap params = new HashMap();
        params.put("msg_type", type);
        // The user id is sent as a string through concatenation, while msg_type and msg_id stay
        // boxed Integers.
        params.put("user_id", "" + User.getInstance().id);
        params.put("msg_id", id);
        params.put("content", editText.getText().toString());
        return params;
    }
}
