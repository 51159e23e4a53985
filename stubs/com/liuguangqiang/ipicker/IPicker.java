// Stand-in for the IPicker image picker: opens the system's image picker (through IPickerActivity) and hands the chosen files' paths to the listener.
package com.liuguangqiang.ipicker;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public class IPicker {
    public interface OnSelectedListener {
        void onSelected(List<String> paths);
    }

    static int limit = 9;
    static OnSelectedListener listener;

    public static void setLimit(int limit) {
        IPicker.limit = limit;
    }

    public static void setOnSelectedListener(OnSelectedListener listener) {
        IPicker.listener = listener;
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, IPickerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
