/*
 * Builds its content in code: a DatePicker above an OK button. Pressing OK formats the picked day,
 * stores it as the shared paper date, posts it on the app event bus and closes the dialog.
 * Dismissing the dialog any other way changes nothing.
 */
package com.dalnoren.norvodor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.event.ChageNewsPagerEvent;
import com.dalnoren.norvodor.global.Constants;

import java.util.Locale;

/**
 * Picks the e-paper's issue date: the chosen day becomes Constants.paperDate ("yyyyMMdd") and is
 * posted as a ChageNewsPagerEvent.
 */
public class DialogPaperCalendarView extends Dialog {

    public DialogPaperCalendarView(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        DatePicker picker = new DatePicker(getContext());
        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            // DatePicker months count from 0, so March arrives as 2 and is written as 03; zero
            // padding always yields eight digits.
            String date = String.format(Locale.US, "%04d%02d%02d",
                    picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
            // The shared value is set before the event is posted, so subscribers that read
            // Constants.paperDate see the new day.
            Constants.paperDate = date;
            BaseApplication.getInstance().getEventBus().post(new ChageNewsPagerEvent(date));
            dismiss();
        });
        layout.addView(picker);
        layout.addView(ok);
        setContentView(layout);
    }
}
