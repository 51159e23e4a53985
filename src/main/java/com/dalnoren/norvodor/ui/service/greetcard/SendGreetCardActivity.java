/*
 * Lets the user send a greeting card to a friend along with a written blessing. startActivity
 * stores the card in a static field before launching. onCreate reads that field to show the card's
 * image and title, then calls loadFriends, which fetches the friend list into friends and fills
 * the spinner with their names in the same order. The send button checks that friends were loaded
 * and a blessing was written, and uses the spinner's selected position to pick the addressee id
 * from friends. It then posts the card and closes the screen once the server reports success.
 */
package com.dalnoren.norvodor.ui.service.greetcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.other.FriendBean;
import com.dalnoren.norvodor.entity.station.CardBean;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * Sends the chosen card with a blessing to one of my friends.
 */
public class SendGreetCardActivity extends BaseActivity {
    /**
     * Set by startActivity and read in onCreate and on send; because it is static, every instance
     * shares it.
     */
    private static CardBean card;
    /**
     * Filled once by loadFriends, in the same order as the spinner entries, so a spinner position
     * indexes straight into it.
     */
    private final List<FriendBean> friends = new ArrayList<>();

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.card_image)
    ImageView cardImage;
    @BindView(R.id.card_title)
    TextView cardTitle;
    @BindView(R.id.friend_spinner)
    Spinner friendSpinner;
    @BindView(R.id.blessing_edit)
    EditText blessingEdit;

    public static void startActivity(Context context, CardBean temp) {
        // The card travels through this field rather than the Intent, so it must be set before the
        // activity is created.
        card = temp;
        context.startActivity(new Intent(context, SendGreetCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_greet_card);
        // Binding must come before any of the annotated views below are touched.
        ButterKnife.bind(this);
        mtoolbar.setTitle("发送贺卡");
        setToolbar(mtoolbar);
        cardImage.setImageResource(card.ResId);
        cardTitle.setText(card.title);
        loadFriends();
    }

    private void loadFriends() {
        HashMap params = new HashMap();
        params.put("user_id", User.getInstance().id);
        // page_size 100 means at most 100 friends come back from this single request, and no
        // further page is asked for.
        params.put("page_size", 100);
        params.put("direction", 1);
        params.put("id", 0);
        NetWorks.getInstance().getApi().getMyFriendList(params)
                .compose(RxSchedulers.<ResponseData<FriendBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<FriendBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("好友加载失败");
                    }

                    @Override
                    public void onNext(ResponseData<FriendBean> response) {
                        // A non-zero code or missing data counts as failure: the server's message
                        // is shown and the spinner stays empty, so a later send press asks the
                        // user to add friends.
                        if (response.code != 0 || response.data == null) {
                            showToast(response.msg);
                            return;
                        }
                        friends.addAll(response.data);
                        List<String> names = new ArrayList<>();
                        // names is built in the same order as friends, so each spinner position
                        // matches a friend.
                        for (FriendBean friend : friends) {
                            names.add(friend.name);
                        }
                        friendSpinner.setAdapter(new ArrayAdapter<>(SendGreetCardActivity.this,
                                android.R.layout.simple_spinner_dropdown_item, names));
                    }
                });
    }

    @OnClick(R.id.send_card)
    public void onClick() {
        // Also true while the friend list is still loading or after loading failed.
        if (friends.isEmpty()) {
            showToast("请先添加好友");
            return;
        }
        if (TextUtils.isEmpty(blessingEdit.getText())) {
            showToast("请写下祝福");
            return;
        }
        HashMap params = new HashMap();
        // card.type, not the image resource id, is what identifies the card to the server.
        params.put("card_id", card.type);
        params.put("sender_id", User.getInstance().id);
        // The selected spinner position indexes friends because both lists were filled in the same
        // order.
        params.put("addressee_id", friends.get(friendSpinner.getSelectedItemPosition()).myfriend_id);
        params.put("blessing", blessingEdit.getText().toString());
        NetWorks.getInstance().getApi().sendGreetCard(params)
                .compose(RxSchedulers.<ResponseModel<String>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<String>>() {
                    @Override
                    public void onStart() {
                        // onStart runs on subscribing, before the request goes out, so the loading
                        // indicator appears at once.
                        showLoading("正在发送");
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted is not called after an error, so the loader must be hidden
                        // here as well.
                        hideLoading();
                        showToast("发送失败");
                    }

                    @Override
                    public void onNext(ResponseModel<String> response) {
                        // Code 0 means sent, and the screen closes; otherwise the server's message
                        // is shown and the form stays open for another try.
                        if (response.code == 0) {
                            showToast("发送成功");
                            finish();
                        } else {
                            showToast(response.msg);
                        }
                    }
                });
    }
}
