/*
 * Binds RecyclerView rows for many unrelated lists, such as meetings, votes, attendees,
 * questionnaires, exams, videos, notices, greeting cards, stations and friends. The type number
 * given at construction is reported for every position, so each adapter instance shows only one
 * kind of row. onBindRecycleViewHolder dispatches on that type to a private routine that casts the
 * item from getItem and fills the views. Most routines also attach click handlers that open a
 * detail screen through mContext. The attendee and unregistered lists pass phone taps to an
 * optional calllistener set with setCallListener.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.meeting.AttendBean;
import com.dalnoren.norvodor.entity.meeting.CheckBean;
import com.dalnoren.norvodor.entity.meeting.FileBean;
import com.dalnoren.norvodor.entity.meeting.MeetingBean;
import com.dalnoren.norvodor.entity.meeting.MeetingFilePre;
import com.dalnoren.norvodor.entity.meeting.MetNoticeBean;
import com.dalnoren.norvodor.entity.meeting.StasticPeopleInterface;
import com.dalnoren.norvodor.entity.meeting.TravelSchedu;
import com.dalnoren.norvodor.entity.meeting.Vote;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.entity.news.NoticeBean;
import com.dalnoren.norvodor.entity.other.FriendBean;
import com.dalnoren.norvodor.entity.party.Questionnaire;
import com.dalnoren.norvodor.entity.service.ExamBean;
import com.dalnoren.norvodor.entity.station.CardReceive;
import com.dalnoren.norvodor.entity.station.StationItem;
import com.dalnoren.norvodor.entity.station.StuffItem;
import com.dalnoren.norvodor.global.Config;
import com.dalnoren.norvodor.ui.Html5Activity;
import com.dalnoren.norvodor.ui.X5Activity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingInfoActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.TravelDetailActivity;
import com.dalnoren.norvodor.ui.meeting.vote.VoteDetailActivity;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetailActivity2;
import com.dalnoren.norvodor.ui.service.greetcard.GreetCardDetailActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.StationDetailActivity;
import com.dalnoren.norvodor.ui.service.microbbs.FriendsActivity2;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.widget.MySimpleDraweeView;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

import java.util.Date;
import java.util.HashMap;

/**
 * Holds no item list itself: items come from the inherited getItem, and this class only maps a
 * fixed row type to a layout and a bind routine. The caller must supply items of the class that
 * the chosen type casts to, or binding throws ClassCastException.
 */
public class ListAdapter extends EasyRecyclerViewAdapter {
    /**
     * Used to start detail activities from click handlers and to resolve formatted string
     * resources.
     */
    private Context mContext;
    /**
     * Fixed for the adapter's lifetime. It picks both the layout index and the bind routine, and
     * it also picks the page title inside loadingQuestionarie.
     */
    private int list_type;

    public ListAdapter(Context context, int list_type) {
        this.mContext = context;
        this.list_type = list_type;
    }

    @Override
    public int[] getItemLayouts() {
        // Entry N is the layout for type N in the bind switch. That is why indexes 3, 8 and 17 all
        // use item_vote_list and all bind through loadVoteList. Likewise 9, 10 and 20 share
        // question_list_item, 12 and 18 share item_notice_list, and 13 and 21 share
        // item_text_list. Adding a type means appending a layout here at the matching index and a
        // case below.
        return new int[]{R.layout.item_meeting_list,
                R.layout.item_meeting_file_list,
                R.layout.meet_file_check_item,
                R.layout.item_vote_list,
                R.layout.item_attends_schedu,
                R.layout.item_mycheck_list,
                R.layout.item_allcheck_list,
                R.layout.item_attend_info,
                R.layout.item_vote_list,
                R.layout.question_list_item,
                R.layout.question_list_item,
                R.layout.item_video,
                R.layout.item_notice_list,
                R.layout.item_text_list,
                R.layout.item_station_list,
                R.layout.item_stuff_info,
                R.layout.item_friends,
                R.layout.item_vote_list,
                R.layout.item_notice_list,
                R.layout.item_unregister,
                R.layout.question_list_item,
                R.layout.item_text_list
        };
    }

    @Override
    public int getRecycleViewItemType(int position) {
        // Ignores position, so every row in one adapter has the same view type.
        return list_type;
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {
        // There is no default branch: a list_type outside the listed cases binds nothing, and the
        // row keeps whatever its views already held.
        switch (getRecycleViewItemType(position)) {
            case 0:
                loadMeetList(viewHolder, position);
                break;
            case 1:
                loadMeetFileList(viewHolder, position);
                break;
            case 2:
                loadMeetCheckList(viewHolder, position);
                break;
            // Types 3, 8 and 17 all bind the same Vote row and differ only in the layout entry,
            // which is the same for all three.
            case 3:
            case 17:
                loadVoteList(viewHolder, position);
                break;
            case 4:
                loadScheduList(viewHolder, position);
                break;
            case 5:
                loadMyCheckList(viewHolder, position);
                break;
            case 6:
                loadAllCheckList(viewHolder, position);
                break;
            case 7:
                loadAllAttendsInfo(viewHolder, position);
                break;
            case 8:
                loadVoteList(viewHolder, position);
                break;
            case 9:
                loadingQuestionarie(viewHolder, position);
                break;
            // Types 9 and 20 share a bind routine. loadingQuestionarie reads list_type again to
            // choose the page title.
            case 20:
                loadingQuestionarie(viewHolder, position);
                break;
            case 10:
                loadingExamList(viewHolder, position);
                break;
            case 11:
                loadingVideo(viewHolder, position);
                break;
            case 12:
                loadingNotice(viewHolder, position);
                break;
            case 13:
                loadGreeingCard(viewHolder, position);
                break;
            case 14:
                loadStationList(viewHolder, position);
                break;
            case 15:
                loadBranchStuff(viewHolder, position);
                break;
            case 16:
                showFriendsList(viewHolder, position);
                break;
            case 18:
                showMetNotice(viewHolder, position);
                break;
            case 19:
                showUnregisterList(viewHolder, position);
                break;
            case 21:
                loadReceiveCard(viewHolder, position);
                break;
        }
    }

    /**
     * Fills a contact row from any item implementing StasticPeopleInterface and makes the phone
     * field tappable.
     */
    private void showUnregisterList(EasyRecyclerViewHolder viewHolder, final int position) {
        StasticPeopleInterface temp = (StasticPeopleInterface) getItem(position);
        viewHolder.setText(R.id.attend_name, temp.getName())
                .setText(R.id.attend_dpt, temp.getDept())
                .setText(R.id.attend_room, temp.getRoomNum())
                .setText(R.id.attend_pho, temp.getPhone());
        // The handler re-reads the item at the position captured at bind time. With no listener
        // set, the tap does nothing.
        viewHolder.setClick(R.id.attend_pho, view ->
        {
            if (calistener != null) {
                StasticPeopleInterface temp1 = (StasticPeopleInterface) getItem(position);
                calistener.call(temp1.getPhone());
            }
        });

    }

    /**
     * Opens the notice body inside Html5Activity, passing the title and content in a map instead
     * of loading a page.
     */
    private void showMetNotice(EasyRecyclerViewHolder viewHolder, int position) {
        final MetNoticeBean temp = (MetNoticeBean) getItem(position);
        viewHolder.setText(R.id.tv_title, temp.pushTitle)
                .setText(R.id.tv_date, temp.pushTime);
        RelativeLayout item = viewHolder.findViewById(R.id.vote_item_rll);
        item.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", temp.pushTitle);
            map.put("content", temp.pushContent);
            // Mode 通知 opens the page from a title and inline content rather than from a url.
            Html5Activity.startActivity(mContext, Html5Activity.通知, map);
        });
    }


    /**
     * Same notice row and click behaviour as showMetNotice, but for NoticeBean, whose time is a
     * string that needs conversion.
     */
    private void loadingNotice(EasyRecyclerViewHolder viewHolder, final int position) {
        final NoticeBean temp = (NoticeBean) getItem(position);
        TextView title = viewHolder.findViewById(R.id.tv_title);
        TextView date = viewHolder.findViewById(R.id.tv_date);
        title.setText(temp.title);
        // The raw time string is turned into epoch milliseconds by conver2Long and then formatted
        // as a yyyyMMdd-style date for display.
        date.setText(DateUtils.date2yyyyMMdd(new Date(DateUtils.conver2Long(temp.time))));
        RelativeLayout item = viewHolder.findViewById(R.id.vote_item_rll);
        item.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", temp.title);
            map.put("content", temp.content);
            Html5Activity.startActivity(mContext, Html5Activity.通知, map);
        });
    }

    /**
     * Only the avatar is clickable; tapping it opens the friend's page with the whole FriendBean.
     */
    private void showFriendsList(EasyRecyclerViewHolder viewHolder, final int position) {
        final FriendBean temp = (FriendBean) getItem(position);
        MySimpleDraweeView photo = viewHolder.findViewById(R.id.iv_friend_photo);
        // The URL goes to the custom drawee view, which handles the image loading.
        photo.setImageUrl(temp.getHead_portrait());
        photo.setOnClickListener(v -> FriendsActivity2.startActivity(mContext, temp));
        viewHolder.setText(R.id.friend_name, temp.name);
    }


    /**
     * Display-only row with no click handling; position and phone are shown as plain text.
     */
    private void loadBranchStuff(EasyRecyclerViewHolder viewHolder, int position) {
        StuffItem item = (StuffItem) getItem(position);
        viewHolder.setText(R.id.attend_name, item.name)
                .setText(R.id.attend_position, item.position)
                .setText(R.id.attend_pho, item.phone);
    }

    /**
     * The phone line is built from a string resource with the station's mobile number as its
     * format argument.
     */
    private void loadStationList(EasyRecyclerViewHolder viewHolder, int position) {
        final StationItem stationItem = (StationItem) getItem(position);
        viewHolder.setText(R.id.station_title, stationItem.name)
                .setText(R.id.phone, mContext.getString(R.string.station_phone, stationItem.mobile));
        RatingBar ratingBar = (RatingBar) viewHolder.getView(R.id.rb);
        // The emotion value is used directly as the bar's progress, so its range must match the
        // bar's maximum.
        ratingBar.setProgress(stationItem.emotion);
        // The image view always shows the bundled default picture; no image from the station item
        // is loaded.
        GlideUtils.displayNative((ImageView) viewHolder.getView(R.id.station_iv), R.drawable.default_pic_square);
        viewHolder.setClick(R.id.news_item_rl, v ->
                StationDetailActivity.startActivity(mContext, stationItem));
    }

    /**
     * Rows for cards this user sent: the title names the addressee, and the detail screen gets
     * mode 1.
     */
    private void loadGreeingCard(EasyRecyclerViewHolder viewHolder, int position) {
        final CardReceive temp = (CardReceive) getItem(position);
        viewHolder.setText(R.id.title, mContext.getString(R.string.send_car, temp.addressee_name));
        // The title and the date open the same detail screen, so either text acts as the tap
        // target.
        viewHolder.setClick(R.id.title, view -> GreetCardDetailActivity.startActivity(mContext, temp, 1));
        viewHolder.setClick(R.id.date, view -> GreetCardDetailActivity.startActivity(mContext, temp, 1));
        viewHolder.setText(R.id.date, temp.send_time);
    }

    /**
     * Mirror of loadGreeingCard for received cards: the title names the sender, and the detail
     * screen gets mode 0.
     */
    private void loadReceiveCard(EasyRecyclerViewHolder viewHolder, int position) {
        final CardReceive temp = (CardReceive) getItem(position);
        viewHolder.setText(R.id.title, mContext.getString(R.string.receive_card, temp.sender_name));
        viewHolder.setClick(R.id.title, view -> GreetCardDetailActivity.startActivity(mContext, temp, 0));
        viewHolder.setClick(R.id.date, view -> GreetCardDetailActivity.startActivity(mContext, temp, 0));
        viewHolder.setText(R.id.date, temp.send_time);
    }

    /**
     * A null item leaves the row's views as they were, with no click handler attached.
     */
    private void loadingVideo(EasyRecyclerViewHolder viewHolder, final int position) {
        final News temp = (News) getItem(position);
        // The click opens the news detail by id, with the main title passed along for display.
        if (temp != null) {
            RelativeLayout relativeLayout = viewHolder.findViewById(R.id.ll_tag);
            relativeLayout.setOnClickListener(v -> NewsDetailActivity2.startActivity(mContext, temp.id, temp.main_title));
            TextView title = viewHolder.findViewById(R.id.news_title_tv);
            TextView comment = viewHolder.findViewById(R.id.conment_count_tv);
            TextView zan = viewHolder.findViewById(R.id.zancount_tv);
            ImageView headpic = viewHolder.findViewById(R.id.news_iv);
            title.setText(temp.main_title);
            comment.setText(temp.comment_num + "");
            zan.setText(temp.praise_num + "");
            // The head picture field may hold several comma-separated URLs; only the first is
            // shown. For "a.jpg,b.jpg", split gives ["a.jpg","b.jpg"] and "a.jpg" is loaded.
            if (temp.getHeadPic().contains(",")) {
                GlideUtils.display(headpic, temp.getHeadPic().split(",")[0]);
            } else {
                GlideUtils.display(headpic, temp.getHeadPic());
            }
        }
    }

    /**
     * Binds a questionnaire card and, on tap, opens its web form for the current user in
     * Html5Activity.
     */
    private void loadingQuestionarie(EasyRecyclerViewHolder viewHolder, final int position) {
        final Questionnaire temp = (Questionnaire) getItem(position);
        if (temp != null) {
            LinearLayout rll = viewHolder.findViewById(R.id.quetstion_content);
            rll.setOnClickListener(v ->
            {
                HashMap<String, String> map = new HashMap<>();
                // The page title depends on the list type, not the item: type 9 and type 20 each
                // get a fixed heading, and other types fall back to the item's own title.
                switch (list_type) {
                    case 9:
                        map.put("title", "民意测评");
                        break;
                    case 20:
                        map.put("title", "调查问卷");
                        break;
                    default:
                        map.put("title", temp.title);
                        break;
                }
                Logger.d("问卷地址：" + String.format(Config.QUS_LINK + "?id=%s&userId=%s", temp.id, User.getInstance().id));
                // The link appends the questionnaire id and the logged-in user id as query
                // parameters. With id 5 and user id 12, the url is QUS_LINK followed by
                // "?id=5&userId=12".
                map.put("url", String.format(Config.QUS_LINK + "?id=%s&userId=%s", temp.id, User.getInstance().id + ""));
                // Mode 问卷 loads the page from the "url" entry.
                Html5Activity.startActivity(mContext, Html5Activity.问卷, map);
            });
            TextView main_title = viewHolder.findViewById(R.id.question_title);
            TextView sub_title = viewHolder.findViewById(R.id.q_subtitle);
            // Blank title or description text is replaced with placeholder text so the card never
            // shows an empty heading.
            main_title.setText(StringUtils.isBlank(temp.title) ? "标题为空" : temp.title);
            sub_title.setText(StringUtils.isBlank(temp.content) ? "说明为空" : temp.content);
            viewHolder.setText(R.id.q_per_num, mContext.getString(R.string.q_person_num, temp.peopleNum + ""))
                    .setText(R.id.q_que_nun, "共" + temp.numTopic + "题")
                    .setText(R.id.q_data, temp.addTime);
        }
    }

    /**
     * Reuses the questionnaire card layout for an exam list; the subtitle is hidden and the tap
     * opens the exam in X5Activity.
     */
    private void loadingExamList(EasyRecyclerViewHolder viewHolder, final int position) {
        final ExamBean temp = (ExamBean) getItem(position);
        if (temp != null) {
            LinearLayout rll = viewHolder.findViewById(R.id.quetstion_content);
            // The exam URL is built when tapped, from the exam id and the current user id, so it
            // reflects the user logged in at that moment.
            rll.setOnClickListener(v -> {
                String url = String.format(Config.EXAM_LINK + "?exam-app-exampaper-selectquestions&examid=%s&userid=%s", temp.examid, User.getInstance().id + "");
                Logger.d("在线考试地址%s" + url);
                X5Activity.startActivity(mContext, url, "在线考试");
            });
            TextView main_title = viewHolder.findViewById(R.id.question_title);
            TextView sub_title = viewHolder.findViewById(R.id.q_subtitle);
            // GONE, rather than INVISIBLE, so the hidden subtitle takes no space in the shared
            // layout.
            sub_title.setVisibility(View.GONE);
            main_title.setText(StringUtils.isBlank(temp.exam) ? "标题为空" : temp.exam);
            viewHolder.setText(R.id.q_que_nun, "共" + temp.number + "题")
                    .setText(R.id.q_per_num, mContext.getString(R.string.q_person_num, temp.nb + ""))
                    .setText(R.id.q_data, temp.examtime);
        }
    }

    /**
     * Optional: without a listener, phone taps in the attendee and unregistered lists are ignored.
     */
    public void setCallListener(calllistener listener) {
        this.calistener = listener;
    }

    /**
     * Read at tap time, not at bind time, so a listener set after rows are bound still receives
     * taps.
     */
    private calllistener calistener;

    /**
     * The view ids do not match their content: attend_posi shows the phone and attend_pho shows
     * the room number. The call tap is therefore attached to attend_posi.
     */
    private void loadAllAttendsInfo(EasyRecyclerViewHolder viewHolder, final int position) {
        final AttendBean temp = (AttendBean) getItem(position);
        viewHolder.setText(R.id.attend_name, StringUtils.isBlank(temp.name) ? "未设置" : temp.name)
                .setText(R.id.attend_dpt, temp.position)
                .setText(R.id.attend_posi, temp.phone)
                .setText(R.id.attend_pho, temp.roomNumber);
        // The handler re-reads the item by position and passes its phone string to the listener.
        viewHolder.setClick(R.id.attend_posi, view ->
        {
            if (calistener != null) {
                AttendBean temp1 = (AttendBean) getItem(position);
                calistener.call(temp1.phone);
            }
        });
    }

    /**
     * A blank name is shown as a placeholder; the sign-in time is shown as received.
     */
    private void loadAllCheckList(EasyRecyclerViewHolder viewHolder, int position) {
        final CheckBean temp = (CheckBean) getItem(position);
        viewHolder.setText(R.id.check_name, StringUtils.isBlank(temp.name) ? "未设置" : temp.name);
        viewHolder.setText(R.id.check_time, temp.signTime);
    }

    /**
     * The user's own check list shows only the sign-in time, since the name is implied.
     */
    private void loadMyCheckList(EasyRecyclerViewHolder viewHolder, int position) {
        final CheckBean temp = (CheckBean) getItem(position);
        viewHolder.setText(R.id.check_time, temp.signTime);
    }

    /**
     * The detail link is the only tap target; it opens the full TravelSchedu record.
     */
    private void loadScheduList(EasyRecyclerViewHolder viewHolder, final int position) {
        final TravelSchedu temp = (TravelSchedu) getItem(position);
        TextView showdetail = (TextView) viewHolder.getView(R.id.showdetail);
        // setPaintFlags replaces the view's paint flags with the underline flag alone, so the link
        // text is drawn underlined.
        showdetail.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.setText(R.id.name, temp.name);
        viewHolder.setText(R.id.transportation, temp.transportation);
        viewHolder.setText(R.id.trainFlight, temp.trainFlight);
        viewHolder.setClick(R.id.showdetail, v -> TravelDetailActivity.startActivity(mContext, temp));
    }

    /**
     * The vote count is shown as a sentence, and the add time is formatted as yyyy-MM-dd.
     */
    private void loadVoteList(EasyRecyclerViewHolder viewHolder, final int position) {
        final Vote temp = (Vote) getItem(position);
        TextView title = viewHolder.findViewById(R.id.tv_title);
        TextView vote_content = viewHolder.findViewById(R.id.tv_content);
        TextView date = viewHolder.findViewById(R.id.tv_dateline);
        title.setText(temp.main_title);
        vote_content.setText("已投" + temp.vote_num + "票");
        // add_time is passed to DateUtils.date2String together with the target pattern, which does
        // the conversion.
        date.setText(DateUtils.date2String(temp.add_time, "yyyy-MM-dd"));
        RelativeLayout item = viewHolder.findViewById(R.id.vote_item_rll);
        item.setOnClickListener(v -> VoteDetailActivity.startActivity(mContext, temp));
    }

    /**
     * Shows a picture with its caption for a meeting check entry; the row has no click handling.
     */
    private void loadMeetCheckList(EasyRecyclerViewHolder holder, int position) {
        MeetingFilePre.ImgBean temp = (MeetingFilePre.ImgBean) getItem(position);
        MySimpleDraweeView simpleDraweeView = (MySimpleDraweeView) holder.getView(R.id.added_pic);
        simpleDraweeView.setImageUrl(temp.getPicture());
        holder.setText(R.id.pic_title, temp.illustrate);
    }

    /**
     * Only the file name is bound; the row has no click handling here.
     */
    private void loadMeetFileList(EasyRecyclerViewHolder holder, int position) {
        FileBean temp = (FileBean) getItem(position);
        holder.setText(R.id.filename, temp.datumName);
    }

    /**
     * Binds a meeting row with a date header that appears only when the day differs from the
     * previous row. Same-day meetings are grouped only when they are adjacent in the list.
     */
    private void loadMeetList(EasyRecyclerViewHolder holder, int position) {
        final MeetingBean currentBean = (MeetingBean) getItem(position);
        // startTime must hold at least 10 characters, beginning with a yyyy-MM-dd date, or
        // substring throws. For a start time of the form yyyy-MM-dd HH:mm, cStime is the date
        // part, the day is characters 8–9 and the year-month is characters 0–6.
        String cStime = currentBean.startTime.substring(0, 10);
        holder.setText(R.id.date_dd, cStime.substring(8, 10));
        holder.setText(R.id.date_yyyyMM, cStime.substring(0, 7));//获取日期
        // The time text keeps everything from index 10 on, including the separator character
        // before the hour.
        holder.setText(R.id.meeting_time, currentBean.startTime.substring(10, currentBean.startTime.length()));//获取时间 0-10是日期 10-length是小时和分钟
        holder.setText(R.id.meeting_position, currentBean.address);
        String statu = "";
        // Only the values 0, 1 and 2 map to a colored label. Any other value leaves the string
        // empty, so the state view shows nothing.
        switch (currentBean.statu) {
            case 0:
                statu = String.format("<font color=#3DC265>%s</font>", "未进行");
                break;
            case 1:
                statu = String.format("<font color=#FF0000>%s</font>", "进行中");
                break;
            case 2:
                statu = String.format("<font color=#808080>%s</font>", "已结束");
                break;
        }
        TextView textView = (TextView) holder.getView(R.id.meeting_state);
        textView.setText(Html.fromHtml(statu));
        holder.setText(R.id.meeting_name, currentBean.theme);
        // The first row always shows its date header because there is no previous row to compare
        // with.
        if (position == 0) {
            holder.getView(R.id.show_title).setVisibility(View.VISIBLE);
            holder.getView(R.id.image).setVisibility(View.VISIBLE);
        } else {
            // Compares only the first 10 characters, the date, of the previous meeting's start
            // time with this row's date.
            MeetingBean preBean = (MeetingBean) getItem(position - 1);
            String preWord = preBean.startTime.substring(0, 10);
            // Both branches set the visibility explicitly because recycled views keep the state
            // from their last binding.
            if (cStime.equals(preWord)) {
                // INVISIBLE keeps the header's space for alignment, while GONE removes the image
                // entirely.
                holder.getView(R.id.show_title).setVisibility(View.INVISIBLE);
                holder.getView(R.id.image).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.show_title).setVisibility(View.VISIBLE);
                holder.getView(R.id.image).setVisibility(View.VISIBLE);
            }
        }
        // The whole row content opens the meeting details with the bean captured at bind time.
        holder.setClick(R.id.item_content, v -> MeetingInfoActivity.startActivity(mContext, currentBean));
    }

    /**
     * Callback through which the contact rows hand a tapped phone number to the host, which
     * decides how to act on it.
     */
    public interface calllistener {
        void call(String phone);
    }
}
