/*
 * Connects a CreateTravelFragment to its layout. The constructor finds each required view in
 * source, casts it to the declared type and stores it in the target's field. It also routes clicks
 * on the date button and the submit button to target.onClick. unbind reverses all of this and
 * throws if called a second time.
 */
package com.dalnoren.norvodor.ui.meeting.meetingtravel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.StringDownList;

public class CreateTravelFragment_ViewBinding<T extends CreateTravelFragment> implements Unbinder {
    protected  T target;
    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View view2131558661;
    private View view2131558668;

    @UiThread
    public CreateTravelFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or the view has a
        // different type. The quoted text names the field in that failure.
        target.trafficWay = Utils.findRequiredViewAsType(source, R.id.traffic_way, "field 'trafficWay'", StringDownList.class);
        target.inputSchedu = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputSchedu'", EditText.class);
        target.date_tv = Utils.findRequiredViewAsType(source, R.id.start_time_edt, "field 'date_tv'", TextView.class);
        View view;
        // One lookup serves both the field and the click method, so the description names both.
        view = Utils.findRequiredView(source, R.id.start_time_chose_btn, "field 'choseDateBtn' and method 'onClick'");
        target.choseDateBtn = Utils.castView(view, R.id.start_time_chose_btn, "field 'choseDateBtn'", ImageButton.class);
        view2131558661 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_create, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, R.id.submit_create, "field 'submit'", Button.class);
        view2131558668 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; the exception stops clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.trafficWay = null;
        target.inputSchedu = null;
        target.date_tv = null;
        target.choseDateBtn = null;
        target.submit = null;

        // Clearing the listeners drops the anonymous classes' hold on the target.
        view2131558661.setOnClickListener(null);
        view2131558661 = null;
        view2131558668.setOnClickListener(null);
        view2131558668 = null;

        this.target = null;
    }
}
