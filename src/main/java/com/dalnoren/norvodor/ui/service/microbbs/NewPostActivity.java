/*
 * Lets a user write a text post with picked photos and upload it, either to a forum category or as
 * an image-text info item. One of three static starters sets the static singleType flag (and
 * sometimes category_type) before launching. The publish menu item then checks photos and text,
 * and either shows a category popup or goes straight to one of two submit overloads. Picked paths
 * collect in photoPath, which the grid adapter shows followed by an add tile. Each submit sends
 * every path as a multipart part and closes the screen only after a zero response code.
 */
package com.dalnoren.norvodor.ui.service.microbbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liuguangqiang.ipicker.IPicker;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.service.PostBean;
import com.dalnoren.norvodor.event.UploadHotEvent;
import com.dalnoren.norvodor.event.UploadMsgEvent;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.utils.TDevice;
import com.dalnoren.norvodor.widget.CommonPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class NewPostActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_content)
    EditText postContent;
    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;
    private GridViewAdapter adapter;
    /**
     * Caps both the picker and the grid: grid positions at or beyond this index are hidden, so
     * with 9 photos the add tile at position 9 disappears.
     */
    private int ImageListMaxSizeOfForum = 9;
    private List<String> photoPath = new ArrayList<>();
    /**
     * False until the picker has been opened once; after that the picker limit shrinks by the
     * number of photos already held.
     */
    private boolean sign = false;
    private CommonPopupWindow popupWindow; // 弹出选择
    private String category_id;
    /**
     * Static, so it outlives the activity instance; the category starter or the popup sets it and
     * submit(String) reads it, while the info-type starter leaves it unchanged.
     */
    public static int category_type;

    public static void startActivity(Context context) {
        // Clears a flag that a previous launch may have set, so that publish shows the category
        // popup.
        singleType = false;
        Intent intent = new Intent(context, NewPostActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launch mode shared across instances: true means publish skips the popup and takes its target
     * from the intent extras.
     */
    private static boolean singleType = false;

    /**
     * 加载单一类型
     *
     * @param context
     */
    public static void startActivity(Context context, int type, String id) {
        Intent intent = new Intent(context, NewPostActivity.class);
        singleType = true;
        category_type = type;
        // Read back in onOptionsItemSelected, where a non-empty value routes publish to
        // submit(String).
        intent.putExtra("category_id", id);
        context.startActivity(intent);
    }

    /**
     * 加载图文信息
     *
     * @param context
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, NewPostActivity.class);
        singleType = true;
        // With no category_id extra, publish reads this with a default of 0 and calls submit(int).
        intent.putExtra("info_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        mToolbar.setTitle("发布内容");
        setToolbar(mToolbar);
        noScrollgridview.setSelector(new ColorDrawable(0));
        adapter = new GridViewAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener((parent, view, position, id) -> {
            // 添加更多图片
            if (position == 0) {
                if (photoPath.size() == 0) {
                    photoPath.clear();
                }
            }
            // The add tile is the last cell, at index photoPath.size(), so taps on photo cells do
            // nothing.
            if (position == photoPath.size()) {
                openAndGetPic();
            }
        });
    }

    private void openAndGetPic() {
        if (!sign) {
            IPicker.setLimit(ImageListMaxSizeOfForum);
        } else {
            // Example: with 4 photos already held, the next pick allows 5 more.
            IPicker.setLimit(ImageListMaxSizeOfForum - photoPath.size());
        }
        IPicker.setOnSelectedListener(paths -> {
            if (paths == null || paths.size() == 0) {
                return;
            }
            // Appends, so earlier picks are kept, and notifying the adapter grows the grid by the
            // new count.
            photoPath.addAll(paths);
            adapter.notifyDataSetChanged();
        });
        IPicker.open(mContext);
        // Set after the picker opens, whether or not anything was chosen. Only the picker limit
        // depends on this.
        sign = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.publish) {
            // Checks that at least one photo was chosen.
            if (photoPath.isEmpty()) {
                showToast("未选择要上传的照片");
                return true;
            }
            if (StringUtils.isBlank(postContent)) {
                showToast("内容不能为空");
                return true;
            }
            // Photos and text are checked before any category choice or upload starts.
            if (!singleType) choseCategory();
            else {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("category_id"))) {
                    submit(getIntent().getStringExtra("category_id"));
                } else {
                    // The default 0 also applies after a category launch with an empty id, since
                    // that id fails the check above.
                    submit(getIntent().getIntExtra("info_type", 0));
                }
            }
        }
        // Publish is handled above, but the base result is still returned.
        return super.onOptionsItemSelected(item);
    }

    private void choseCategory() {
        // The popup lists the micro_forum string array at 100 dp wide and reports taps by view id.
        popupWindow = new CommonPopupWindow(mContext,
                R.layout.dropdown_listview, TDevice.dp2px(100),
                ViewGroup.LayoutParams.WRAP_CONTENT, Arrays.asList(getResources().getStringArray(R.array.micro_forum)), v -> {
            // the clicked entry's id selects a fixed forum category
            switch (v.getId()) {
                case 0:
                    category_id = MicroForumActivity.支部书记吧;
                    category_type = 0;
                    break;
                case 1:
                    category_id = MicroForumActivity.加油站吧;
                    category_type = 1;
                    break;
                case 2:
                    category_id = MicroForumActivity.加油站负责人吧;
                    category_type = 2;
                    break;
                case 3:
                    category_id = MicroForumActivity.创客吧;
                    category_type = 3;
                    break;
            }
            // An id outside 0 to 3 leaves category_id and category_type as they were (category_id
            // is null on first use), and submit still runs with them.
            popupWindow.dismiss();
            submit(category_id);
        });
        popupWindow.showOrDismiss(mToolbar);
    }

    /**
     * @param category_id 上传发帖的类别
     */
    private void submit(String category_id) {
        String content = postContent.getText().toString();
        List<File> files = new ArrayList<>();
        HashMap<String, RequestBody> bodyMap = new HashMap<>();
        for (int i = 0; i < photoPath.size(); i++) {
            files.add(new File(photoPath.get(i)));
            // The map key puts the file name into the part name, so paths that share a file name
            // give the same key and the later one replaces the earlier. Each part is labeled
            // image/png whatever the file's real format.
            bodyMap.put("file\";filename=\"" + files.get(i).getName(), RequestBody.create(MediaType.parse("image/png"), files.get(i)));
        }
        // category_type here is the static value from the last launch or popup choice.
        NetWorks.getInstance().getRequestData().postMoments(category_id, User.getInstance().id, category_type, content, bodyMap).compose(RxSchedulers.applyIOToMainThreadSchedulers()).subscribe(new Subscriber<ResponseData<PostBean>>() {
            // Set in onNext on success and read in onCompleted to choose between finishing and a
            // failure toast.
            private boolean posted;
            @Override
            public void onStart() {
                super.onStart();
                showLoading("正在上传");
            }

            @Override
            public void onCompleted() {
                hideLoading();
                // Finishes only when the server code is zero. Otherwise, as on error, the screen
                // stays open so the post can be sent again.
                if (posted) {
                    finish();
                } else {
                    showToast("上传失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // After an error onCompleted does not run, so the screen stays open with its
                // photos and text intact.
                showToast("上传失败");
                hideLoading();
            }

            @Override
            public void onNext(ResponseData<PostBean> postBeanResponseData) {
                if (postBeanResponseData.code == 0) {
                    showToast(postBeanResponseData.msg);
                    // Only a zero code posts the event and sets posted; any other code shows no
                    // server message and ends in the failure toast in onCompleted.
                    BaseApplication.getInstance().getEventBus().post(new UploadHotEvent(category_id));
                    posted = true;
                }
            }
        });
    }

    /**
     * @param info_type 图片信息类别
     */
    private void submit(int info_type) {
        String content = postContent.getText().toString();
        List<File> files = new ArrayList<>();
        HashMap<String, RequestBody> bodyMap = new HashMap<>();
        for (int i = 0; i < photoPath.size(); i++) {
            files.add(new File(photoPath.get(i)));
            // Builds the same parts, with the same keys and media type, as submit(String).
            bodyMap.put("file\";filename=\"" + files.get(i).getName(), RequestBody.create(MediaType.parse("image/png"), files.get(i)));
        }
        // The type and user id are sent as strings, made by concatenating with an empty string.
        NetWorks.getInstance().getApi().imgTextInfoAdd(Constants.gsId, "" + info_type, content, "" + User.getInstance().id, bodyMap)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers()).subscribe(new Subscriber<ResponseModel<String>>() {
            private boolean posted;
            @Override
            public void onStart() {
                super.onStart();
                showLoading("正在上传");
            }

            @Override
            public void onCompleted() {
                hideLoading();
                if (posted) {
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
            public void onNext(ResponseModel<String> postBeanResponseData) {
                if (postBeanResponseData.code == 0) {
                    showToast(postBeanResponseData.msg);
                    // Carries info_type rather than a category; a nonzero code falls through to
                    // the failure toast in onCompleted.
                    BaseApplication.getInstance().getEventBus().post(new UploadMsgEvent(info_type));
                    posted = true;
                }
            }
        });
    }

    /**
     * Inner class, so it reads photoPath directly, and each notify re-reads the list size.
     */
    public class GridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GridViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra cell for the add tile: 3 photos give 4 cells, and the last one is the
            // tile.
            return photoPath.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates only when no recycled view is offered; the holder stored in the tag avoids
            // repeated findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.service_item_post_grid, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_grid_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reset first, because a recycled view may have been hidden by the rule below.
            holder.imageView.setVisibility(View.VISIBLE);
            if (position == photoPath.size()) {
                GlideUtils.displayNative(holder.imageView, R.drawable.icon_addpic_unfocused);
            } else {
                GlideUtils.display(holder.imageView, photoPath.get(position));
            }
            // Hides the add tile once 9 photos fill positions 0 to 8.
            if (position >= ImageListMaxSizeOfForum) {
                holder.imageView.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView imageView;
        }
    }
}
