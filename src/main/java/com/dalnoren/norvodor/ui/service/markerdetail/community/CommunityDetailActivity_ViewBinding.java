/*
 * Binds the community detail screen's views and clicks: the constructor looks up each view by id
 * in source, stores it in the target's field, and forwards clicks on three views to
 * target.onClick. The superclass binds the base screen first. unbind reverses this, clearing the
 * fields and detaching the three listeners it kept.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.community;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.service.markerdetail.BaseMapPointDetailActivity_ViewBinding;

public class CommunityDetailActivity_ViewBinding<T extends CommunityDetailActivity> extends BaseMapPointDetailActivity_ViewBinding<T> {
    /**
     * The clickable views are kept here so unbind can remove their listeners later.
     */
    private View view2131558774;
    private View view2131558773;
    private View view2131558772;

    @UiThread
    public CommunityDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // A required lookup throws if the id is missing from the layout or has the wrong type, so
        // layout changes fail at bind time.
        target.newsSummaryPhotoIv = Utils.findRequiredViewAsType(source, R.id.news_summary_photo_iv, "field 'newsSummaryPhotoIv'", ImageView.class);
        target.summaryTitleTv = Utils.findRequiredViewAsType(source, R.id.summary_title_tv, "field 'summaryTitleTv'", TextView.class);
        // One lookup serves both the commutyLead field and its click listener, which is why the
        // description names both.
        View view = Utils.findRequiredView(source, R.id.commuty_lead, "field 'commutyLead' and method 'onClick'");
        target.commutyLead = Utils.castView(view, R.id.commuty_lead, "field 'commutyLead'", TextView.class);
        view2131558774 = view;
        // The debouncing listener ignores a repeat click that comes before it re-enables, so one
        // tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tuanzhibu = Utils.findRequiredViewAsType(source, R.id.tuanzhibu, "field 'tuanzhibu'", TextView.class);
        target.communityMenber = Utils.findRequiredViewAsType(source, R.id.community_menber, "field 'communityMenber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.show_honour, "method 'onClick'");
        view2131558773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.branch_hot, "method 'onClick'");
        view2131558772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind(), so the local stays usable whatever
        // the superclass does to the field.
        T target = this.target;
        super.unbind();

        target.newsSummaryPhotoIv = null;
        target.summaryTitleTv = null;
        target.commutyLead = null;
        target.tuanzhibu = null;
        target.communityMenber = null;

        // Each listener is removed before its reference is cleared, so no click can reach a target
        // that has been unbound.
        view2131558774.setOnClickListener(null);
        view2131558774 = null;
        view2131558773.setOnClickListener(null);
        view2131558773 = null;
        view2131558772.setOnClickListener(null);
        view2131558772 = null;
    }
}
