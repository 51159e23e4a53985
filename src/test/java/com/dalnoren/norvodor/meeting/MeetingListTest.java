/*
 * Checks the meeting list's paging, its pull refresh, and opening a meeting.
 * otherUserCreatesMeeting posts a meeting to the stub server's create endpoint with a fresh
 * OkHttpClient, outside the app, so the open list can show it only after a refresh. The meeting
 * starts 10 days ahead and ends 11 days ahead.
 */
package com.dalnoren.norvodor.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.dalnoren.norvodor.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingInfoActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MeetingListTest extends MeetingRun {

    /** Another user (2) creates a meeting that user 1 leads, through the server's create call. */
    private void otherUserCreatesMeeting(String theme) throws Exception {
        // The pattern has two spaces between date and time.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        // Milliseconds in one day: 24 * 3,600,000 = 86,400,000.
        long day = 24 * 3600_000L;
        String body = "{\"createPerson\":\"2\",\"theme\":\"" + theme + "\",\"province\":\"陕西省\",\"city\":\"西安市\","
                + "\"district\":\"新城区\",\"address\":\"解放路88号\",\"startTime\":\"" + f.format(System.currentTimeMillis() + 10 * day)
                + "\",\"endTime\":\"" + f.format(System.currentTimeMillis() + 11 * day)
                + "\",\"peoples\":\"3\",\"meetingleader\":\"1\",\"orgPerson\":\"2\",\"attendPerson\":\"4\"}";
        // try-with-resources closes the response once the status is checked.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "norvodor_manage/meetingAdminController.do?meetingAdd")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute()) {
            assertEquals(200, r.code());
        }
    }

    @Test
    public void listShowsMyMeetingsPagesAndRefreshesThenOpensOne() throws Exception {
        toList(1);
        assertTrue(run.shows("未进行"));
        RecyclerView list = (RecyclerView) run.current.findViewById(R.id.mrecycleview);
        // Scrolling 5000 px down loads further pages until an in-progress meeting shows and the
        // no-more-data toast appears.
        list.scrollBy(0, 5_000);
        assertTrue(run.shows("进行中"));
        assertTrue(run.toast(run.current.getString(R.string.no_more_data)));

        otherUserCreatesMeeting("民主生活会");
        list.scrollBy(0, -5_000);
        // a pull at the top of the list: the list library starts the refresh
        ((XRecyclerView) list).setRefreshing(true);
        // The meeting created outside the app must appear after the refresh.
        assertTrue(run.shows("民主生活会"));

        run.tapText("党建工作推进会");
        run.opens(MeetingInfoActivity.class);
        assertTrue(run.shows("党建工作推进会"));
    }
}
