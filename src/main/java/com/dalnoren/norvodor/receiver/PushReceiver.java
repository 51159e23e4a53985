package com.dalnoren.norvodor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalnoren.norvodor.ui.meeting.meetingtravel.HandleAssignmentActivity;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetailActivity2;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Opens what a tapped push names: its extras hold either "meetingId" and "name" (a travel
 * assignment by that person) or "newsId" (a news item titled by the push's text).
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        try {
            JSONObject extra = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            if (extra.has("meetingId")) {
                HandleAssignmentActivity.startActivity(context, extra.getString("meetingId"), extra.optString("name"));
            } else {
                NewsDetailActivity2.startActivity(context, extra.getString("newsId"),
                        intent.getStringExtra(JPushInterface.EXTRA_ALERT), true);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
