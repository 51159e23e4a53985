/*
 * Binds forum post rows in a recycler list, in one of three modes fixed at construction: a plain
 * post row, a post row with praise and comment counts, or that row plus delete and gag controls.
 * onBindRecycleViewHolder dispatches on the list type, and every position reports that same type,
 * so one adapter never mixes row styles. The praise, gag and delete clicks each check
 * connectivity, then call the server through Rx schedulers that deliver results on the main
 * thread. On success they update the bound ForumBean and its views, or post an event on the
 * application event bus. Failures and non-zero response codes show short toasts.
 */
package com.dalnoren.norvodor.ui.adapter.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.service.ForbiddBean;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.entity.service.PraiseBean;
import com.dalnoren.norvodor.event.ForbiddenEvent;
import com.dalnoren.norvodor.event.RemoveItemEvent;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.PhotoDetailActivity;
import com.dalnoren.norvodor.ui.service.microbbs.ForumDetailActivity;
import com.dalnoren.norvodor.ui.service.microbbs.ForumDetailActivity2;
import com.dalnoren.norvodor.ui.service.microbbs.FriendsActivity;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.utils.TDevice;
import com.dalnoren.norvodor.utils.ViewUtil;
import com.dalnoren.norvodor.widget.MySimpleDraweeView;
import com.dalnoren.norvodor.widget.NoScrollGridView;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

import java.util.HashMap;

import rx.Subscriber;

/**
 * Items are read back with getItem and cast to ForumBean, so any item of another type makes
 * binding throw ClassCastException.
 */
public class ForumAdapter extends EasyRecyclerViewAdapter {
    /**
     * The list-type constants 0, 1 and 2 match the order of the layouts returned by
     * getItemLayouts.
     */
    public static final int withcomm = 0;
    public static final int nocomm = 1;
    public static final int withright = 2;
    private Context mContext;
    /**
     * Fixed for the adapter's life; it is both the binding mode and the item type reported for
     * every row.
     */
    private int listType;
    private String category_id;
    /**
     * Gates the delete and gag clicks; when false, those clicks only show a no-permission toast
     * and send no request.
     */
    private boolean hasRight = false;

    /**
     * Used for the mode with moderation rights; hasRight decides whether delete and gag requests
     * may be sent.
     */
    public ForumAdapter(Context mContext, int listType, boolean hasRight, String cid) {
        this.mContext = mContext;
        this.listType = listType;
        this.hasRight = hasRight;
        category_id = cid;
    }

    /**
     * Leaves hasRight false and category_id null, so a withright list built this way rejects every
     * delete and gag tap.
     */
    public ForumAdapter(Context context, int type) {
        this.mContext = context;
        this.listType = type;
    }

    @Override
    public int[] getItemLayouts() {
        // Three layouts in the order withcomm, nocomm, withright; the item type from
        // getRecycleViewItemType takes the same values.
        return new int[]{R.layout.service_item_forum_nodelete, R.layout.item_station_hot, R.layout.service_item_forum_list};
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolderForPosition, int position) {
        // An unknown list type falls to default and binds nothing, leaving the recycled views as
        // they were.
        switch (listType) {
            case withcomm:
                showCommnet(viewHolderForPosition, position);
                break;
            case nocomm:
                noCommnet(viewHolderForPosition, position);
                break;
            case withright:
                showRight(viewHolderForPosition, position);
                break;
            default:
                break;
        }
    }

    /**
     *
     * 显示评论，并带删除与禁言操作
     *
     * @param viewHolderForPosition  holder
     * @param position   pos
     */
    private void showRight(EasyRecyclerViewHolder viewHolderForPosition, int position) {
        // The full comment row is bound first, and the delete and gag handlers then attach to
        // views inside it, so this mode's layout must also hold ll_collect_bottom and flag_status.
        showCommnet(viewHolderForPosition, position);
        handleDelete(viewHolderForPosition, position);
        postRight(viewHolderForPosition, position);
    }

    /**
     * 发言权限
     *
     * @param viewHolderForPosition   holder
     * @param position    pos
     */
    private void postRight(EasyRecyclerViewHolder viewHolderForPosition, int position) {
        // temp is captured by the click lambda below, so a tap acts on the post bound at this
        // moment and updates that same object.
        ForumBean temp = (ForumBean) getItem(position);
        TextView status = (TextView) viewHolderForPosition.findViewById(R.id.flag_status);
        // Made visible on each bind of this mode; the icon is then chosen from the bean's current
        // flag.
        status.setVisibility(View.VISIBLE);
        // The icon mirrors the local if_gag flag: red when the author is currently gagged, normal
        // otherwise.
        if (temp.if_gag) {
            status.setCompoundDrawables(ViewUtil.getDrawLeft(mContext, R.drawable.forbidden_red), null, null, null);
        } else {
            status.setCompoundDrawables(ViewUtil.getDrawLeft(mContext, R.drawable.forbidden_nr), null, null, null);
        }
        status.setOnClickListener(v -> {
            //禁言
            if (hasRight) {
                if (!TDevice.hasInternet()) {
                    showToast("网络连接故障");
                } else {
                    // The request carries the current state through getFobParams (type 1 when
                    // already gagged, 0 when not), and the icon is left unchanged until the reply
                    // arrives.
                    NetWorks.getInstance().getApi().gagUser(getFobParams(temp))
                            .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                            .subscribe(new Subscriber<ResponseModel<ForbiddBean>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showToast("禁言操作失败");
                                }

                                @Override
                                public void onNext(ResponseModel<ForbiddBean> forbiddBeanResponseModel) {
                                    if (forbiddBeanResponseModel.code == 0) {
                                        // The new state comes from the server's if_gag, not from
                                        // flipping the local flag, so the icon and temp follow
                                        // what the server reports.
                                        if (forbiddBeanResponseModel.data.if_gag) {
                                            status.setCompoundDrawables(ViewUtil.getDrawLeft(mContext, R.drawable.forbidden_red), null, null, null);
                                            temp.if_gag = true;
                                        } else {
                                            status.setCompoundDrawables(ViewUtil.getDrawLeft(mContext, R.drawable.forbidden_nr), null, null, null);
                                            temp.if_gag = false;
                                        }
                                        // Posted after every successful change, whichever way the
                                        // flag went; the list is not reloaded here, and only this
                                        // row's icon and bean change.
                                        BaseApplication.getInstance().getEventBus().post(new ForbiddenEvent(temp.getCategory_id()));
                                    } else {
                                        // A non-zero code shows the server's message and leaves
                                        // the icon and the flag as they were.
                                        showToast(forbiddBeanResponseModel.msg);
                                    }
                                }
                            });
                }
            } else {
                showToast("您没有操作权限");
            }
        });


    }

    /**
     * 不带评论栏的列表项
     *
     * @param viewHolderForPosition  holder
     * @param position   pos
     */
    private void noCommnet(EasyRecyclerViewHolder viewHolderForPosition, int position) {
        // A null item leaves every view in the recycled row as it was last bound.
        ForumBean temp = (ForumBean) getItem(position);
        if (temp != null) {
            viewHolderForPosition.setText(R.id.tv_username, temp.getUser_nick_name()).setText(R.id.tv_content, temp.getContent())
                    .setText(R.id.tv_dateline, DateUtils.date2yyyy_mm(temp.getAdd_time()));
            MySimpleDraweeView image_person = (MySimpleDraweeView) viewHolderForPosition.findViewById(R.id.iv_photo);
            image_person.setImageUrl(temp.getUser_head_img_uri());
            // A null picture list and an empty one both reach the else branch, which hides the
            // whole image block.
            if (temp.getPictures() != null && !temp.getPictures().isEmpty()) {
                View include_status_image = viewHolderForPosition.findViewById(R.id.include_status_image);
                include_status_image.setVisibility(View.VISIBLE);
                NoScrollGridView gridView = (NoScrollGridView) viewHolderForPosition.findViewById(R.id.gridview);
                ImageView oneImage = (ImageView) viewHolderForPosition.findViewById(R.id.iv_image);
                // With exactly one picture, the grid is hidden and Glide loads that picture into
                // the single ImageView, whose tap opens the photo viewer at index 0. With two or
                // more, the single image is hidden and the grid gets a new NoScrollGridAdapter.
                if (temp.getPictures().size() == 1) {
                    gridView.setVisibility(View.GONE);
                    oneImage.setVisibility(View.VISIBLE);
                    oneImage.setOnClickListener(v -> {
                        PhotoDetailActivity.startActivity(mContext, temp.getPictures(), 0);
                    });
                    GlideUtils.display(oneImage, temp.getPictures().get(0).getUrl());
                } else {
                    // Visibility is set on both views in both branches because rows are recycled;
                    // a row that showed one picture may be rebound with several.
                    gridView.setVisibility(View.VISIBLE);
                    oneImage.setVisibility(View.GONE);
                    gridView.setAdapter(new NoScrollGridAdapter(mContext, temp.getPictures()));
                }
                // The grid item position becomes the viewer's start index, so tapping the third
                // thumbnail opens at index 2.
                gridView.setOnItemClickListener((adapterView, view, pos, l) -> {
                    PhotoDetailActivity.startActivity(mContext, temp.getPictures(), pos);
                });
            } else {
                viewHolderForPosition.findViewById(R.id.include_status_image).setVisibility(View.GONE);
            }
            // In this mode the content area opens ForumDetailActivity2, and the avatar has no
            // click, unlike showCommnet, which opens ForumDetailActivity.
            viewHolderForPosition.setClick(R.id.weipai_content, (view) -> {
                ForumDetailActivity2.startActivity(mContext, temp);
            });
        }

    }

    /**
     * 显示评论
     *
     * @param viewHolderForPosition  holder
     * @param position   pos
     */
    private void showCommnet(EasyRecyclerViewHolder viewHolderForPosition, int position) {
        ForumBean temp = (ForumBean) getItem(position);
        if (temp != null) {
            viewHolderForPosition.setText(R.id.tv_username, temp.getUser_nick_name());
            viewHolderForPosition.setText(R.id.tv_content, temp.getContent());
            viewHolderForPosition.setText(R.id.tv_dateline, DateUtils.date2yyyy_mm(temp.getAdd_time()));
            MySimpleDraweeView image_person = (MySimpleDraweeView) viewHolderForPosition.findViewById(R.id.iv_photo);
            image_person.setImageUrl(temp.getUser_head_img_uri());
            // Tapping the avatar opens FriendsActivity with the whole post bean.
            viewHolderForPosition.setClick(R.id.iv_photo, (View v) -> {
                FriendsActivity.startActivity(mContext, temp);
            });

            if (temp.getPictures() != null && !temp.getPictures().isEmpty()) {
                // The picture layout follows the same rules as noCommnet: one picture uses the
                // single ImageView, several use the grid.
                viewHolderForPosition.findViewById(R.id.include_status_image).setVisibility(View.VISIBLE);
                NoScrollGridView gridView = (NoScrollGridView) viewHolderForPosition.findViewById(R.id.gridview);
                ImageView oneImage = (ImageView) viewHolderForPosition.findViewById(R.id.iv_image);
                if (temp.getPictures().size() == 1) {
                    gridView.setVisibility(View.GONE);
                    oneImage.setVisibility(View.VISIBLE);
                    oneImage.setOnClickListener(v -> {
                        PhotoDetailActivity.startActivity(mContext, temp.getPictures(), 0);
                    });
                    GlideUtils.display(oneImage, temp.getPictures().get(0).getUrl());
                } else {
                    gridView.setVisibility(View.VISIBLE);
                    oneImage.setVisibility(View.GONE);
                    gridView.setAdapter(new NoScrollGridAdapter(mContext, temp.getPictures()));
                }
                gridView.setOnItemClickListener((adapterView, view, pos, l) -> {
                    PhotoDetailActivity.startActivity(mContext, temp.getPictures(), pos);
                });
            } else {
                viewHolderForPosition.findViewById(R.id.include_status_image).setVisibility(View.GONE);
            }
            //底部数据
            TextView tv_zan = (TextView) viewHolderForPosition.findViewById(R.id.news_zan_btn);
            TextView tv_comment = (TextView) viewHolderForPosition.findViewById(R.id.news_comment_btn);
            // Concatenation hands setText a String, so a numeric count is displayed as text and
            // not taken as a resource id.
            tv_comment.setText("" + temp.getComment_num());
            tv_zan.setText("" + temp.getPraise_num());
            LinearLayout ll_like_bottom = (LinearLayout) viewHolderForPosition.findViewById(R.id.ll_like_bottom);
            // The praise icon reflects isPraised on the local bean at bind time.
            if (temp.isPraised()) {
                tv_zan.setCompoundDrawables(ViewUtil.getDrawLeft(mContext, R.drawable.icon_praised), null, null, null);
            } else {
                tv_zan.setCompoundDrawables(ViewUtil.getDrawLeft(mContext, R.drawable.icon_praise), null, null, null);
            }
            ll_like_bottom.setOnClickListener((View moments_detail) -> {
                //点赞
                if (!TDevice.hasInternet()) {
                    showToast("网络连接故障");
                } else {
                    // getParams is called with 0 as collection_praise, so this tap sends a praise
                    // request with the post id and the current user's id.
                    NetWorks.getInstance().getRequestData().getPraiseBean(getParams(temp.getId(), 0))
                            .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                            .subscribe(new Subscriber<ResponseModel<PraiseBean>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showToast("点赞操作失败");
                                }

                                @Override
                                public void onNext(ResponseModel<PraiseBean> praiseBeanResponseModel) {
                                    if (praiseBeanResponseModel.code == 0) {
                                        // The icon and the local count follow the server's
                                        // collected_praised flag. The shown number is then
                                        // replaced by the server's count, so a reply with number
                                        // 12 displays 12 whatever the local counter holds.
                                        if (praiseBeanResponseModel.data.isCollected_praised()) {
                                            tv_zan.setCompoundDrawables(ViewUtil.getDrawLeft(mContext, R.drawable.icon_praised), null, null, null);
                                            temp.setPraise_numAdd();
                                        } else {
                                            tv_zan.setCompoundDrawables(ViewUtil.getDrawLeft(mContext, R.drawable.icon_praise), null, null, null);
                                            temp.setPraise_numReduce();
                                        }
                                        tv_zan.setText("" + praiseBeanResponseModel.data.getNumber());
                                        // setPraised is called after either branch, once per
                                        // successful reply.
                                        temp.setPraised();
                                    } else {
                                        showToast(praiseBeanResponseModel.msg);
                                    }
                                }
                            });
                }
            });
            // The content area and the comment bar both open ForumDetailActivity for this post.
            viewHolderForPosition.setClick(R.id.weipai_content, (view) -> {
                ForumDetailActivity.startActivity(mContext, temp);
            });
            //跳转到帖子详情
            viewHolderForPosition.setClick(R.id.ll_comment_bottom, (view) -> {
                ForumDetailActivity.startActivity(mContext, temp);
            });
        }
    }

    /**
     * 删除帖子
     *
     * @param viewHolder  holder
     * @param pos 当前index
     */
    private void handleDelete(EasyRecyclerViewHolder viewHolder, int pos) {
        // pos is the position at bind time and is captured for the event below; it is not read
        // again when the tap happens.
        ForumBean temp = (ForumBean) getItem(pos);
        LinearLayout ll_collect_bottom = (LinearLayout) viewHolder.findViewById(R.id.ll_collect_bottom);
        // The delete button's listener is replaced on each bind, so it always refers to the post
        // last bound to this row.
        ll_collect_bottom.setOnClickListener(v -> {
            if (!hasRight) {
                showToast("您没有操作权限");
            } else {
                if (!TDevice.hasInternet()) {
                    showToast("网络连接故障");
                } else {
                    // Only the post id is sent, under the key message_id.
                    HashMap params = new HashMap<>();
                    params.put("message_id", temp.getId());
                    NetWorks.getInstance().getApi().delMessage(params)
                            .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                            .subscribe(new Subscriber<ResponseModel<String>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showToast("删除失败");
                                }

                                @Override
                                public void onNext(ResponseModel<String> response) {
                                    if (response.code == 0) {
                                        // The adapter does not remove the row itself; a successful
                                        // delete only posts RemoveItemEvent with the category id
                                        // and the bind-time position, for a subscriber to act on.
                                        BaseApplication.getInstance().getEventBus().post(new RemoveItemEvent(temp.getCategory_id(), pos));
                                    } else {
                                        showToast(response.msg);
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public int getRecycleViewItemType(int position) {
        // Every position reports listType, so all rows in one adapter share one view type and one
        // layout.
        return listType;
    }

    /**
     * Toasts use the context given to the constructor; every failure, network and permission
     * message here goes through this method.
     */
    public void showToast(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();

    }

    /**
     * 点赞
     *
     * @param moments_id moment id (entityId)
     * @return map
     */
    public HashMap getParams(int moments_id, int isPraiseOrCollect) {
        // Builds the praise request body from the current user's id, the post id and a flag value;
        // the only caller here passes 0.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", User.getInstance().id);
        params.put("id", moments_id);
        params.put("collection_praise", isPraiseOrCollect);
        return params;
    }

    @NonNull
    private HashMap getFobParams(ForumBean temp) {
        HashMap param = new HashMap();
        param.put("user_id", User.getInstance().id);
        param.put("gag_user_id", temp.getUser_id());
        // Encodes the author's current gag state, 1 when gagged and 0 when not, next to the
        // current user's id and the author's user id.
        param.put("type", temp.if_gag ? 1 : 0);
        return param;
    }
}
