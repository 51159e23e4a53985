/*
 * Shows the paper one page at a time as HotspotImageView pages in a ViewFlipper, with a SeekBar
 * tracking the position. After the presenter delivers a FiguresPaper, showPaper stores the page
 * list and getPlateView rebuilds the flipper around currentIndex; more pages are added on demand
 * when the user swipes, taps the back and next arrows, or drags the seek bar. currentIndex counts
 * pages from 1 while the seek bar and flipper children count from 0. Tapping a hotspot opens the
 * article in PaperDetailActivity, and a ChageNewsPagerEvent shows the new date, resets the
 * position and reloads.
 */
package com.dalnoren.norvodor.ui.news.paper.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.paper.FiguresPaper;
import com.dalnoren.norvodor.event.ChageNewsPagerEvent;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.ui.news.paper.PaperDetailActivity;
import com.dalnoren.norvodor.ui.news.paper.bean.NewsBean;
import com.dalnoren.norvodor.ui.news.paper.widget.HotspotImageView;
import com.dalnoren.norvodor.widget.DialogPaperCalendarView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class VersionReadFragment extends BaseFrameLazyFragment<PagePresenter, PageModel> implements PageContracts.View {
    @BindView(R.id.figures_hotspot_back)
    ImageView readBack;
    @BindView(R.id.figures_hotspot_next)
    ImageView readNext;
    @BindView(R.id.figures_plate_bottom_progress)
    SeekBar progressBar;
    @BindView(R.id.read_viewflipper)
    ViewFlipper readFlipper;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.version_tv)
    TextView version_tv;
    @BindView(R.id.calender_tv)
    TextView calender_tv;
    private DialogPaperCalendarView dialogCalendarView;

    /**
     * Page shown, counted from 1; the seek bar shows it as currentIndex - 1.
     */
    private int currentIndex = 1;
    /**
     * Number of pages in the current paper; moveRight stops at this value.
     */
    private int pageSize;
    private List<FiguresPaper.PageData> pageDatas;
    private String pageDir;

    public static Fragment newInstance() {
        return new VersionReadFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance and reused by showCalender to toggle it.
        dialogCalendarView = new DialogPaperCalendarView(getActivity(),R.style.dialog_more_style);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The isRegistered check keeps a repeated attach from registering twice, which EventBus
        // throws on; onDetach mirrors it.
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.figures_frag_content);
        ButterKnife.bind(this,getContentView());
        initView();
        initData();
    }

    private void initView() {

        String str_date = getFormatStr(Constants.paperDate);

        calender_tv.setText(str_date);

        // Disabled until showPaper has a page list, so no seek can index into missing data.
        progressBar.setEnabled(false);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                System.out.println(i+":onProgressChanged");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Jumps only when the released position differs from the page shown; for example,
                // releasing at progress 4 while on page 2 jumps to page 5.
                if((currentIndex-1)!=seekBar.getProgress()) {
                    jumpToVersion(seekBar.getProgress());
                    System.out.println(seekBar.getProgress()+":onStopTrackingTouch");
                }
            }
        });
    }


    private void initData() {
        // Creates and wires the presenter and model here if the base fragment did not supply them,
        // so getData below has a presenter to call.
        if(mPresenter==null){
            mPresenter = new PagePresenter();
            if (mModel==null){
                mModel = new PageModel();
            }
            mPresenter.setVM(this, mModel);
        }
        mPresenter.getData();
    }



    @Override
    public void onRequestStart() {
        System.out.println(this.getClass().getSimpleName()+":onRequestStart");
    }

    @Override
    public void onRequestEnd() {
        System.out.println(this.getClass().getSimpleName()+":onRequestEnd");
    }


    @Override
    public void showPaper(FiguresPaper FiguresPaper) {
        pageDir = FiguresPaper.pageDir;
        pageDatas = FiguresPaper.pageDatas;
        // Assumes at least one page, since getPlateView reads pageDatas.get(currentIndex - 1).
        // With 10 pages the seek bar range is 0 to 9.
        pageSize = pageDatas.size();
        progressBar.setEnabled(true);
        progressBar.setMax(pageSize-1);
        getPlateView();
    }

    private void getPlateView() {
        readFlipper.setPadding(0,0,0,0);
        readFlipper.setBackgroundColor(Color.WHITE);
        // All old pages are dropped, so after a reload the flipper holds only the page at
        // currentIndex, as child 0.
        readFlipper.removeAllViews();
        assembleView(currentIndex);

        progressBar.setProgress(currentIndex - 1);
    }

    private void assembleView(int index) {
        readFlipper.addView(createHotView(index), new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private HotspotImageView createHotView(final int index) {
        System.out.println(index+":createHotView");
        // Touch slop is the system's minimum drag distance; moves within it count as taps.
        final int mTouchSlop = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();
        final HotspotImageView mHotspotImageView = new HotspotImageView(getApplicationContext());
        mHotspotImageView.setBackgroundColor(Color.WHITE);
        // The page index is 1-based, so page 3 reads pageDatas.get(2).
        mHotspotImageView.setData(index+"",pageDir,pageDatas.get(index-1).page);
        mHotspotImageView.setOnHotClickListener(new HotspotImageView.OnHotClickListener() {
            @Override
            public void onClick(HotspotImageView view, String id) {
                jumpArticleDetail(id);
            }
        });
        mHotspotImageView.setOnMoveChangeListener(new HotspotImageView.OnMoveChangeListener() {
            @Override
            public void onStartTrackingTouch(HotspotImageView seekBar) {

            }

            @Override
            public void onStopTrackingTouch(HotspotImageView seekBar, int distance) {
                // A short move counts as a tap, a longer one turns the page
                if(Math.abs(distance) <= mTouchSlop) {
                    mHotspotImageView.showAllHots();
                    return;
                } else if((distance) > mTouchSlop) {
                    mHotspotImageView.hideAllHots();
                    moveLeft();
                } else if((distance) < -mTouchSlop) {
                    mHotspotImageView.hideAllHots();
                    moveRight();
                }


            }
        });
        return mHotspotImageView;
    }

    private void jumpArticleDetail(String data) {
        Logger.d("回传参数："+data);
        NewsBean newModle = new NewsBean();
        // strip the 5-character extension from the hotspot id
        String newid =data.substring(0,data.length()-5);
        newModle.setId(newid);
        // The URL is pageDir without its last ten characters, then html/, the trimmed id and
        // .html; an id of 12 characters keeps its first 7.
        String url = pageDir.substring(0,pageDir.length()-10)+"html/"+newid+".html";
        Logger.d("拼接后的地址："+url);
        newModle.setHtml(url);
        enterDetailActivity(newModle);
    }

    private void moveLeft() {
        // Steps back first and undoes the step if it passes page 1, so on the first page nothing
        // changes. A missing child is built before showPrevious so the flipper has a view to show.
        currentIndex--;
        if(currentIndex >= 1) {
            if(readFlipper.getChildAt((currentIndex - 1)) == null) {
                assembleView(currentIndex);
            }
            readFlipper.showPrevious();
            progressBar.setProgress(currentIndex - 1);
        } else {
            currentIndex++;
        }
    }

    private void moveRight() {
        // Mirrors moveLeft: on the last page currentIndex reaches pageSize + 1, fails the check
        // and is restored.
        currentIndex++;
        if(currentIndex <= pageSize) {
            if(readFlipper.getChildAt((currentIndex - 1)) == null) {
                assembleView(currentIndex);
            }
            readFlipper.showNext();
            progressBar.setProgress(currentIndex - 1);
        } else {
            currentIndex--;
        }
    }



    private void jumpToVersion(int index) {
        currentIndex = index + 1;
        // Appends pages in order until a child exists at index, numbering each as childCount + 1.
        // With one child and index 3, pages 2, 3 and 4 are added and child 3, page 4, is shown.
        while(readFlipper.getChildCount() <= index) {
            assembleView(readFlipper.getChildCount() + 1);
        }
        readFlipper.setDisplayedChild(index);

    }

    @OnClick({R.id.figures_hotspot_back, R.id.figures_hotspot_next, R.id.calender_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.figures_hotspot_back:

                moveLeft();
                break;
            case R.id.figures_hotspot_next:
                moveRight();
                break;
            case R.id.calender_tv:
                showCalender();
                break;
            default:
                break;
        }
    }

    private void showCalender() {
        if(dialogCalendarView.isShowing()){
            dialogCalendarView.dismiss();
        }else{
            dialogCalendarView.show();
        }
    }

    private void enterDetailActivity(NewsBean newModle) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("newsbean", newModle);
        Class  mActivity = null;
        mActivity = PaperDetailActivity.class;
        Intent intent = new Intent(getApplicationContext(),mActivity);
        if (mBundle != null){
            intent.putExtras(mBundle);
        }
        // The application context is not an Activity, and Android needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public  void onNewsPaperChanged(ChageNewsPagerEvent event){

        String str_date = getFormatStr(event.date);

        calender_tv.setText(str_date);

        // Resets to page 1 before reloading, so the next showPaper rebuilds the flipper from the
        // first page.
        initStatu();

        mPresenter.getData();
    }

    private String getFormatStr(String old) {
        String str_date;
        try {
            // Turns an eight-digit yyyyMMdd string into yyyy-MM-dd, so 12345678 becomes
            // 1234-56-78; a shorter or null string throws inside the try and is returned
            // unchanged.
            str_date = old.substring(0,4)+"-"+old.substring(4,6)+"-"+old.substring(6,8);
        }catch (Exception e){
            str_date = old;
        }
        return str_date;
    }

    private void initStatu() {
        progressBar.setProgress(0);
        currentIndex = 1;
    }
}
