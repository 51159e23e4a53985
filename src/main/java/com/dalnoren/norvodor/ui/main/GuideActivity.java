/*
 * Shows a full-screen, swipeable guide of three welcome images. The last page reveals login and
 * register buttons, and each opens its screen and closes the guide. The static startActivity
 * helper opens the guide from any Context. onCreate binds the pager, then initPage attaches the
 * image adapter and the dot indicator.
 */
package com.dalnoren.norvodor.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.ui.login.FetchPwdActivity;
import com.dalnoren.norvodor.ui.login.LoginActivity;
import com.dalnoren.norvodor.utils.ViewFactory;

public class GuideActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate so the adapter's click lambdas can start other activities
     * from it.
     */
    private Context mContext;
    @BindView(R.id.guide_pager)
    RollPagerView mRollViewPager;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the guide pages, and is applied before the layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        // Must run before initPage, since mRollViewPager is injected by ButterKnife and would
        // otherwise still be null.
        ButterKnife.bind(this);
        mContext = this;
        initPage();
    }

    private void initPage() {
        mRollViewPager.setAnimationDurtion(500);
        mRollViewPager.setAdapter(new TestNormalAdapter());
        // Dot indicator drawn in red and white under the pages.
        mRollViewPager.setHintView(new ColorPointHintView(this, Color.RED, Color.WHITE));
    }

    class TestNormalAdapter extends StaticPagerAdapter {
        private int[] imgs = {
                R.drawable.wecome01,
                R.drawable.wecome02,
                R.drawable.wecome03
        };

        @Override
        public View getView(ViewGroup container, int position) {
            // The view for each page is built from one image. Its layout must contain the login
            // and register buttons, because the last page looks them up and calls them without a
            // null check.
            View view = ViewFactory.getPager(container.getContext(), imgs[position]);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            // Only the last page (index 2 of 3) makes the buttons visible and wires them. The
            // other pages keep them as the layout defines them.
            if (position == imgs.length - 1) {
                Button login = (Button) view.findViewById(R.id.login);
                Button register = (Button) view.findViewById(R.id.register);
                login.setVisibility(View.VISIBLE);
                register.setVisibility(View.VISIBLE);

                register.setOnClickListener(v -> {
                    FetchPwdActivity.startActivity(mContext, FetchPwdActivity.REGISTER);
                    // Finishing removes the guide from the back stack, so pressing back from the
                    // next screen does not return here.
                    finish();
                });
                login.setOnClickListener(v -> {
                    LoginActivity.startActivity(mContext);
                    finish();
                });
            }
            return view;
        }

        @Override
        public int getCount() {
            return imgs.length;
        }
    }
}
