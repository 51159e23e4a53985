/*
 * Binds one of four row kinds in a RecyclerView, and the kind is chosen once by the list_type
 * given to the constructor. The kinds are station staff with emotion faces, two message-board
 * lists that differ only in showing a reply status, and an emotion-record header. Every position
 * reports list_type as its item type, so one adapter never mixes kinds. Each row is filled from
 * getItem, cast to the bean class its kind expects. Tapping an editable emotion face sends an
 * update through NetWorks and, on success, writes the value back into the bean; tapping a message
 * row opens its detail screen.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.station.EmotionRecordsBean;
import com.dalnoren.norvodor.entity.station.PubliserBean;
import com.dalnoren.norvodor.entity.station.StationInfo;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.service.NoScrollGridAdapter;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.PhotoDetailActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.PublishActivity;
import com.dalnoren.norvodor.ui.service.msgboard.MsgBoardDetailActivity;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.widget.FaceLayout;
import com.dalnoren.norvodor.widget.FaceStatisticsLayout;
import com.dalnoren.norvodor.widget.MySimpleDraweeView;
import com.dalnoren.norvodor.widget.NoScrollGridView;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

import java.util.HashMap;

import rx.Subscriber;

public class OtherAdapter extends EasyRecyclerViewAdapter {

    /**
     * Type codes passed in as list_type; each value is also the item type returned for every row
     * and matches the index of its layout in getItemLayouts.
     */
    public final static int 油站员工 = 0;
    public final static int 员工奖惩 = 1;
    public final static int 留言板 = 2;
    public final static int 历史情绪 = 3;

    private Context mContext;
    private int list_type;

    public OtherAdapter(Context mContext, int list_type) {
        this.mContext = mContext;
        this.list_type = list_type;
    }

    @Override
    public int[] getItemLayouts() {
        // Order lines up with the type constants: index 0 is the staff row, indexes 1 and 2 share
        // one layout because both message-board kinds are bound by showMsgBoard, and index 3 is
        // the emotion header.
        return new int[]{R.layout.item_station_stuff, R.layout.item_station_hot,R.layout.item_station_hot,R.layout.include_emotion_recodes_header};
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {
        // The switch uses the adapter-wide list_type, not the position, and any other value binds
        // nothing.
        switch (list_type) {
            case 油站员工:
                showStationStuff(viewHolder, position);
                break;
            case 员工奖惩:
                showMsgBoard(viewHolder, position,false);
                break;
            case 留言板:
                showMsgBoard(viewHolder, position,true);
                break;
            case 历史情绪:
                showEmotionRecords(viewHolder,position);
                break;
        }
    }

    /**
     * Only the name, portrait and emotion data come from the bean. The date comes from DateUtils
     * and the position from the User singleton, so those two are the same on every row.
     */
    private void showEmotionRecords(EasyRecyclerViewHolder viewHolder, int position) {
        EmotionRecordsBean temp = (EmotionRecordsBean) getItem(position);

        viewHolder.setText(R.id.emotion_date, DateUtils.getNowYearMoth());
        viewHolder.setText(R.id.name,temp.getName());
        viewHolder.setText(R.id.position, User.getInstance().position);
        ImageView head_image=(ImageView)viewHolder.findViewById(R.id.photo_img);
        GlideUtils.display(head_image,temp.getHead_portrait());
        FaceStatisticsLayout managerFace=(FaceStatisticsLayout)viewHolder.findViewById(R.id.emotion_manager);
        FaceStatisticsLayout employeeFace=(FaceStatisticsLayout)viewHolder.findViewById(R.id.emotion_employee);
        managerFace.setDate(temp.getManEmotion());
        employeeFace.setDate(temp.getIndMmotion());

    }

    /**
     * showReley is true only for the 留言板 kind; for 員工奖惩 the status view is left as the layout has
     * it. A null item binds nothing, so the recycled views keep their earlier content.
     */
    private void showMsgBoard(EasyRecyclerViewHolder viewHolder, int position,boolean showReley) {
        PubliserBean temp = (PubliserBean) getItem(position);
        if (temp != null) {
            viewHolder.setText(R.id.tv_username, temp.name);
            viewHolder.setText(R.id.tv_content, temp.content);
            viewHolder.setText(R.id.tv_dateline, temp.add_time);
            MySimpleDraweeView image_person = (MySimpleDraweeView) viewHolder.findViewById(R.id.iv_photo);
            image_person.setImageUrl(temp.getHead_portrait());
            if(showReley){
                TextView status = (TextView) viewHolder.findViewById(R.id.repley_status);
                status.setVisibility(View.VISIBLE);
                // The enabled flag follows the reply state: enabled when replied, disabled
                // otherwise.
                if(temp.isReleyed()){
                    status.setText("已回复");
                    status.setEnabled(true);
                }else {
                    status.setText("未回复");
                    status.setEnabled(false);
                }
            }
            // The image block is shown only for a non-empty image list and hidden otherwise.
            if (temp.infoImage!=null&&!temp.infoImage.isEmpty()) {
                View include_status_image=viewHolder.findViewById(R.id.include_status_image);
                include_status_image.setVisibility(View.VISIBLE);
                NoScrollGridView gridView = (NoScrollGridView) viewHolder.findViewById(R.id.gridview);
                ImageView oneImage=(ImageView)viewHolder.findViewById(R.id.iv_image);
                // With exactly one image the grid is hidden and the single ImageView opens the
                // photo viewer at index 0; two or more images go to the grid instead.
                if(temp.infoImage.size()==1){
                    gridView.setVisibility(View.GONE);
                    oneImage.setVisibility(View.VISIBLE);
                    oneImage.setOnClickListener(v -> PhotoDetailActivity.startActivity(mContext,temp.infoImage,0));
                    GlideUtils.display(oneImage,temp.infoImage.get(0).getUrl());
                }else {
                    gridView.setVisibility(View.VISIBLE);
                    oneImage.setVisibility(View.GONE);
                    gridView.setAdapter(new NoScrollGridAdapter(mContext, temp.infoImage));
                }
                // Set in both branches, but the grid is hidden for a single image, so only
                // multi-image rows receive these taps. The tapped grid index becomes the viewer's
                // start index: the third thumbnail opens at 2.
                gridView.setOnItemClickListener((parent, view, position1, id) -> PhotoDetailActivity.startActivity(mContext,temp.infoImage,position1));
            } else {
                viewHolder.findViewById(R.id.include_status_image).setVisibility(View.GONE);
            }

            // The cast requires this adapter's Context to be a PublishActivity, whose accessRight
            // is passed to the detail screen with the whole bean. Any other Context makes the tap
            // throw ClassCastException.
            viewHolder.setClick(R.id.weipai_content, v -> {
                PublishActivity publishActivity = (PublishActivity) mContext;
                MsgBoardDetailActivity.startActivity(mContext, temp, publishActivity.accessRight);
            });
        }
    }

    /**
     * emotion_type decides which face is editable: 0 makes only the employee face editable, and
     * any other value makes only the manager face editable. The locked face is made unclickable,
     * and the other gets its handler from modifyEmotion. The getItem(position) passed there is the
     * same row as temp.
     */
    private void showStationStuff(EasyRecyclerViewHolder viewHolder, int position) {
        StationInfo.StuffBean temp = (StationInfo.StuffBean) getItem(position);
        viewHolder.setText(R.id.name, temp.name)
                .setText(R.id.position, temp.position);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.photo_img);
        GlideUtils.display(imageView, temp.getHeadPortrait());
        FaceLayout mag_emotion = (FaceLayout) viewHolder.findViewById(R.id.manager_emotion);
        FaceLayout eployee_emotion = (FaceLayout) viewHolder.findViewById(R.id.employee_emotion);
        mag_emotion.setValue(temp.man_emotion);
        eployee_emotion.setValue(temp.ind_emotion);
        if (temp.emotion_type == 0) {
            mag_emotion.setViewClickable(false);
            modifyEmotion(eployee_emotion,(StationInfo.StuffBean) getItem(position));
        } else {
            eployee_emotion.setViewClickable(false);
            modifyEmotion(mag_emotion,(StationInfo.StuffBean) getItem(position));
        }
    }

    /**
     * 员工情绪
     * @param faceLayout
     */
    private void modifyEmotion(FaceLayout faceLayout, final StationInfo.StuffBean bean) {

        // index is the face the user tapped. The isShown check sends nothing for a layout that is
        // not currently shown.
        faceLayout.setClickLister(index -> {
            if (faceLayout.isShown()) {
                // The request carries the target user, the tapped index, the station and
                // emotion_type, which tells the server which of the two emotions to change.
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_id",bean.id);
                params.put("emotion",index);
                params.put("gas_station_id",bean.gas_station_id);
                params.put("emotion_type",bean.emotion_type);
                NetWorks.getInstance().getApi().emotionUpdate(params).compose(RxSchedulers.<ResponseModel<String>>applyIOToMainThreadSchedulers())
                        .subscribe(new Subscriber<ResponseModel<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A rebind shows the saved value again; it sends nothing, as a row
                                // is not shown while it is bound.
                                notifyDataSetChanged();
                                Toast.makeText(mContext,"提交失败",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(ResponseModel<String> stringResponseModel) {
                                // Code 0 counts as success, and the tapped index is stored in the
                                // bean so the next bind of this row shows it. Any other code shows
                                // the server's msg and leaves the bean unchanged.
                                if(stringResponseModel.code==0){
                                    bean.setValue(index);
                                }else {
                                    Toast.makeText(mContext,stringResponseModel.msg,Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


            }
        });
    }

    /**
     * Same value for every position; see getItemLayouts for how the types line up with layouts.
     */
    @Override
    public int getRecycleViewItemType(int position) {
        return list_type;
    }
}
