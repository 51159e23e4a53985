/*
 * Shows one news article: a toolbar, title, subtitle and meta lines, the HTML body in a
 * BrowserLayout, two tab pages of LazyCommentFragment, and a bottom bar for commenting, praising
 * and collecting. The static startActivity overloads put the launch arguments in the Intent, and
 * onCreate reads them back. initData either asks the presenter for the article or shows the passed
 * News directly, and then requests both counts. Results come back through the
 * NewsDetailContracts.View callbacks. The praise and collect buttons keep their on/off state in
 * their view tag (1 or 0), which decides add versus cancel. The event bus is registered in
 * onCreate and unregistered in onDestroy, so rePly can open the reply editor in between.
 */
package com.dalnoren.norvodor.ui.news.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.event.Operator;
import com.dalnoren.norvodor.global.Config;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.ui.adapter.NewsFragmentPagerAdapter;
import com.dalnoren.norvodor.ui.main.MainActivity;
import com.dalnoren.norvodor.utils.AppManager;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.utils.TDevice;
import com.dalnoren.norvodor.widget.BrowserLayout;
import com.dalnoren.norvodor.widget.ContainsEmojiEditText;
import com.dalnoren.norvodor.widget.NoScollViewpager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻内容,tabs版
 */

public class NewsDetailActivity2 extends BaseFrameActivity<NewsDeatailPresenter, NewsDetailModel>
                                                implements NewsDetailContracts.View{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    NoScollViewpager viewPager;
    @BindView(R.id.news_body_title)
    TextView newsBodyTitle;
    @BindView(R.id.news_body_details)
    BrowserLayout newsBodyDetails;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.news_subtitle)
    TextView newsSubtitle;
    @BindView(R.id.news_comment_btn)
    TextView newsCommentBtn;
    @BindView(R.id.news_zan_btn)
    TextView newsZanBtn;
    @BindView(R.id.news_collect_btn)
    TextView newsCollectBtn;
    @BindView(R.id.comment_input)
    EditText commentInput_et;
    /**
     * Taken from newsBodyDetails in initWebView and set to null in onDestroy, so the lifecycle
     * methods check it for null before use.
     */
    private WebView webView;


    /**
     * These statics carry the launch arguments into onCreate. Every startActivity overload
     * overwrites them and also puts them in the Intent, from which onCreate reads them back, so a
     * screen recreated by the system keeps its own launch.
     */
    private static String id;
    private static String mainTitle;
    private static News news;
    /**
     * Defaults to true. onCreate passes the current value to getBooleanExtra as the fallback, so
     * it only survives when the Intent lacks "isReload".
     */
    private static boolean isReload = true;

    /**
     * Only the id and title are known, so isReload is true and the article is fetched by id. Any
     * earlier static news is left in place, but initData does not read it while isReload is true.
     */
    @Deprecated
    public static void startActivity(Context context, String newsId, String title){
        id = newsId;
        mainTitle = title;
        isReload = true;
        Intent intent = new Intent(context, NewsDetailActivity2.class);
        intent.putExtra("id", newsId);
        intent.putExtra("mainTitle", title);
        intent.putExtra("isReload", true);
        context.startActivity(intent);
    }

    /**
     * The full News is handed over, so isReload is false: the body is shown with no detail
     * request, but the comment and praise counts are still requested.
     */
    public static void startActivity(Context context, News model){
        id = model.id;
        mainTitle = model.main_title;
        news = model;
        isReload = false;
        Intent intent = new Intent(context, NewsDetailActivity2.class);
        intent.putExtra("id", model.id);
        intent.putExtra("mainTitle", model.main_title);
        intent.putExtra("news", model);
        intent.putExtra("isReload", false);
        context.startActivity(intent);
    }

    /**
     * Same as the first overload, plus FLAG_ACTIVITY_NEW_TASK, which Android requires when the
     * context is not an Activity.
     */
    public static void startActivity(Context context, String newsId, String title, boolean isNewTask){
        id = newsId;
        mainTitle = title;
        isReload = true;
        Intent intent = new Intent(context, NewsDetailActivity2.class);
        intent.putExtra("id", newsId);
        intent.putExtra("mainTitle", title);
        intent.putExtra("isReload", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_tablayout);
        // Views must be bound before anything below touches the tabs, pager or body.
        ButterKnife.bind(this);
        // Intent extras take priority over the statics, so a recreated screen shows its own
        // article rather than the last one launched.
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
            mainTitle = getIntent().getStringExtra("mainTitle");
            isReload = getIntent().getBooleanExtra("isReload", isReload);
        }
        // Only the News overload adds this extra, so for the id-only launches the static keeps
        // whatever it held.
        if (getIntent().hasExtra("news")) {
            news = (News) getIntent().getSerializableExtra("news");
        }
        registerEvent();
        // The view pager uses the static id, so it must already be set above.
        initViewpager();
        // initData can call showNewsDetail right away, so the web view and views must be ready
        // first.
        initWebView();
        initData();
    }

    /**
     * 取得用于显示新闻内容的WebView
     */
    private void initWebView() {
        newsBodyDetails.removeProgressBar();
        // Kept so onResume, onPause and onDestroy can forward lifecycle calls to the page.
        webView = newsBodyDetails.getWebView();
    }

    private void registerEvent() {
        // The guard stops a second call from registering the same subscriber twice.
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)){
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is detached from its parent before destroy, so the layout no longer refers
            // to a destroyed WebView.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.removeAllViews();
            webView.clearHistory();

            webView.destroy();
            webView = null;
        }
        // Unregistering stops ZanEvent and CommentEvent posts from reaching this finished screen.
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)){
            BaseApplication.getInstance().getEventBus().unregister(this);
        }

        super.onDestroy();
        // When AppManager reports an empty stack, for example after a NEW_TASK launch,
        // MainActivity is started so the app does not close outright.
        if (AppManager.getAppManager().isNullStack()){
            MainActivity.startActivity(mContext);
        }
    }

    @Override
    public void onBackPressed() {
        // While the comment editor is showing, Back only hides the input bar and the screen stays
        // open.
        if (editUp != null && editUp.isShown()){
            bottomLayoutInput.setVisibility(View.INVISIBLE);
        }else {
            super.onBackPressed();
        }
    }

    private void initViewpager() {
        List<String> titles = new ArrayList<>();
        // These titles are only placeholders. showCommentCount and showZanCount later rename tabs
        // 0 and 1 once the counts arrive.
        titles.add("评论0");
        titles.add("赞1");
        tabs.addTab(tabs.newTab().setText(titles.get(0)));
        tabs.addTab(tabs.newTab().setText(titles.get(1)));

        List<Fragment> fragments = new ArrayList<>();
        // Both pages get the static id, which onCreate has already set from the Intent.
        fragments.add(LazyCommentFragment.newInstance(0, id, false));
        fragments.add(LazyCommentFragment.newInstance(1, id, true));

        NewsFragmentPagerAdapter adapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(),
                                                            titles, fragments);
        // With only two pages, a limit of 1 keeps the other page alive while this one is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setupWithViewPager(viewPager);
    }

    private void initData() {
        // true fetches the article through the presenter, which then calls showNewsDetail. false
        // renders the News from the Intent straight away.
        if (isReload){
            loadNewsDetail();
        }else {
            showNewsDetail(news);
        }

        loadCommentCount();
        loadZanCount();

    }

    private void loadCommentCount() {
        // The comment and praise counts share the one cached countParms map.
        mPresenter.loadCommentCount(getCountParms());
    }

    private void loadZanCount() {
        mPresenter.loadZanCount(getCountParms());
    }

    private void loadNewsDetail() {
        HashMap params = new HashMap();
        // The user id is stored as a string here, while getNonComParams stores it unconverted.
        params.put("user_id",""+User.getInstance().id);
        // id must be numeric. A null or non-numeric id makes Integer.valueOf throw
        // NumberFormatException.
        params.put("ids",Integer.valueOf(id));
        mPresenter.loadNewsDetail(params);
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {

    }

    /**
     * 显示新闻的不同属性
     * @param model
     */
    @Override
    public void showNewsDetail(News model) {
        // With an empty category, the toolbar keeps the title it already has.
        if (!TextUtils.isEmpty(model.category)){
            mToolbar.setTitle(model.category);
        }
        setToolbar(mToolbar);

        // The title comes from the static mainTitle, not from model, which in practice is
        // model.main_title only for the News launch.
        newsBodyTitle.setText(mainTitle);
        if (TextUtils.isEmpty(model.sub_title)){
            newsSubtitle.setVisibility(View.GONE);
        }else {
            newsSubtitle.setText(model.sub_title);
        }
        // This gives "<yyyy-MM-dd HH:mm>   阅读人数：<n>" on the first line and "摘要: <summary>" on the
        // second. An empty summary leaves the second line blank.
        String tags = String.format("%s   阅读人数：%s\n%s",
                DateUtils.date2String(model.add_time, "yyyy-MM-dd HH:mm"),
                model.read_num,
                TextUtils.isEmpty(model.summary) ? "": ("摘要: " + model.summary));
        tag.setText(tags);

        if (StringUtils.isNotBlank(model.content)){
            // The body is wrapped in a page with a device-width viewport. The CSS sets paragraphs
            // to 20px text at 95% width, centered, and makes images inside them full width.
            String temp = "<html><head><meta charset=\"UTF-8\">\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\" />" +
                    "</head>   <style type=\"text/css\">\n" +
                    "    \tp{\n" +
                    "    \t\tfont-size: 20px;\n" +
                    "    \t\twidth:95%;\n" +
                    "    \t\tmargin:0 auto;\n" +
                    "    \t}\n" +
                    "    \tp img{\n" +
                    "    \t\twidth:100%;\n" +
                    "    \t\tdisplay: block;\n" +
                    "    \t}\n" +
                    "    </style><body>"+model.content+"</body></html>";
            // Every src=" is given the Config.PHP_URL prefix, so src="/a.jpg" becomes
            // src="<PHP_URL>/a.jpg" and server-relative images load with a null base URL.
            String htmlStr = temp.replaceAll("src=\"", "src=\"" + Config.PHP_URL);
            newsBodyDetails.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
        }else {
            // A blank body shows the 暂无内容 placeholder instead of an empty page.
            String htmlStr = "<html><head></head><body>暂无内容</body></html>";
            newsBodyDetails.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
        }
        initBottom(model);
    }

    /**
     * 初始化赞与收藏的显示
     * @param model
     */
    private void initBottom(News model) {
        Logger.d(( model.collected)+"收藏|点赞"+model.praised);
        // Only the "on" state is set here. When it is false, the icon stays as laid out and the
        // tag stays null, which collect and submitPraise treat like 0 (add).
        if (model.collected){
            newsCollectBtn.setCompoundDrawables(getDrawLeft(this,R.drawable.icon_conlleced), null,null,null);
            newsCollectBtn.setTag(1);
        }
        if (model.praised){
            newsZanBtn.setCompoundDrawables(getDrawLeft(this,R.drawable.icon_praised), null,null,null);
            newsZanBtn.setTag(1);
        }
    }



    public Drawable getDrawLeft(Context context,int viewId) {
        Drawable d = context.getResources().getDrawable(viewId);
        // setCompoundDrawables draws with the drawable's own bounds, so without them the icon
        // would have zero size.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    @Override
    public void showNewsInfoError() {
        System.out.println(getClass().getSimpleName() + ":showNewsInfoError");
        // Replaces the body with a 详情加载失败 page. The counts and tabs are not affected.
        String htmlStr = "<html><head></head><body>详情加载失败</body></html>";
        newsBodyDetails.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
    }

    @Override
    public void showCommentList(List list, boolean isRefresh) {

    }

    @Override
    public void showCommentLoadError() {
    }

    @Override
    public void showZanDataList(List list, boolean isRefresh) {

    }

    @Override
    public void showZanDataError() {
    }

    @Override
    public void showCommentCount(String count) {
        Logger.d("评论数：" + count );
        // For example, a count of "12" gives tab 0 the label 评论(12) and the comment button the
        // text 12. The tab may be null if it does not exist.
        TabLayout.Tab tab = tabs.getTabAt(0);
        if (tab != null){
            tab.setText(String.format("评论(%s)", count));
        }
        newsCommentBtn.setText(count);
    }

    @Override
    public void showZanCount(String count) {
        Logger.d("点赞数：" + count );
        // The praise count goes to tab 1 and the praise button in the same way.
        TabLayout.Tab tab = tabs.getTabAt(1);
        if (tab != null){
            tab.setText(String.format("赞(%s)", count));
        }
        newsZanBtn.setText(count);
    }

    @Override
    public void cancleConllectSuccess() {
        newsCollectBtn.setCompoundDrawables(getDrawLeft(this,R.drawable.icon_collect), null,null,null);
        // Tag 0 means the next collect click adds the article again.
        newsCollectBtn.setTag(0);
        showToast("取消收藏");
    }

    @Override
    public void cancleConllectFail(String description) {
        showToast(description);
    }


    @Override
    public void addConllectSuccess() {
        newsCollectBtn.setCompoundDrawables(getDrawLeft(this,R.drawable.icon_conlleced), null,null,null);
        newsCollectBtn.setTag(1);
        showToast("收藏成功");
    }

    @Override
    public void addConllectFail(String description) {
        showToast(description);
    }

    @Override
    public void cancleZanSuccess() {
        newsZanBtn.setCompoundDrawables(getDrawLeft(this,R.drawable.icon_praise), null,null,null);
        newsZanBtn.setTag(0);
        // The count is reloaded from the server rather than decremented locally. ZanEvent(1) tells
        // other subscribers that a praise was removed, and ZanEvent(0) marks an add.
        loadZanCount();
        BaseApplication.getInstance().getEventBus().post(new Operator.ZanEvent(1));
        showToast("取消点赞");
    }

    @Override
    public void cancleZanFail() {
        showToast("取消点赞失败");
    }

    @Override
    public void addZanSuccess() {
        newsZanBtn.setCompoundDrawables(getDrawLeft(this, R.drawable.icon_praised), null, null, null);
        newsZanBtn.setTag(1);
        loadZanCount();
        BaseApplication.getInstance().getEventBus().post(new Operator.ZanEvent(0));
        showToast("点赞成功");
    }

    @Override
    public void addZanFail() {
        showToast("点赞失败");
    }


    @Override
    public void showAddCommantDialog() {
        showLoading("正在提交...");
    }

    @Override
    public void hideAddCommantDialog() {
        hideLoading();
    }

    @Override
    public void showAddCommantError() {
        showToast("提交评论失败");
        // Hides the keyboard and the input bar on failure too, and the typed text stays in editUp.
        if (editUp != null && editUp.isShown()){
            TDevice.HideKeyboard(editUp);
            bottomLayoutInput.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showAddCommantSuccess() {
        if (editUp != null && editUp.isShown()){
            TDevice.HideKeyboard(editUp);
            bottomLayoutInput.setVisibility(View.INVISIBLE);
        }
        loadCommentCount();
        // The event is posted with opType 0, so this screen's own rePly ignores it and only other
        // subscribers react.
        BaseApplication.getInstance().getEventBus().post(new Operator.CommentEvent(0, ""));
        showToast("提交评论成功");
    }

    @Override
    public void enableZan() {
        newsZanBtn.setEnabled(true);
    }

    @Override
    public void disableZan() {
        // A disabled button takes no clicks, so submitPraise cannot run until enableZan is called.
        newsZanBtn.setEnabled(false);
    }

    /**
     * Runs on the main thread, so it can change views directly.
     */
    @Subscribe( threadMode= ThreadMode.MainThread)
    public void rePly(Operator.CommentEvent event){
        // Only opType 1 is handled: the next submit becomes a reply (target_type 2) to event.nid
        // instead of a comment on the news.
        if (event.opType == 1){
            Logger.d("回复，评论");
            target_type = 2;
            target_id = event.nid;
            showBlock();
        }
    }


    /**
     * times[0] holds the previous praise click and times[1] the current one, in milliseconds. Both
     * start at 0, so the first click always passes.
     */
    private long[] times = new long[2];
    @BindView(R.id.submit_btn)
    ImageView submitBtn;
    @BindView(R.id.edit_up)
    ContainsEmojiEditText editUp;
    @BindView(R.id.bottom_layout_normal)
    LinearLayout bottomLayoutNormal;
    @BindView(R.id.bottom_layout_input)
    LinearLayout bottomLayoutInput;

    /**
     * Built on first use from the static id and then reused for every count request.
     */
    private HashMap countParms;
    /**
     * Built once and cached. Its target_type is always 1 (the news), whatever target_type
     * currently holds for comments.
     */
    private HashMap nonComParams;
    /**
     * 1 comments on the news, and 2, set by rePly, replies to a comment. The value lasts until the
     * next comment_input click or reply event.
     */
    private int target_type = 1;
    private String target_id;

    @OnClick({R.id.submit_btn, R.id.comment_input, R.id.news_zan_btn, R.id.news_collect_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.submit_btn:
                submitComment();
                break;
            case R.id.comment_input:
                // 底部输入的评论对新闻进行评论
                target_id = id;
                target_type = 1;
                showBlock();
                break;
            case R.id.news_zan_btn:
                submitPraise(view.getTag());
                break;
            case R.id.news_collect_btn:
                collect(view.getTag());
                break;
        }
    }

    private void showBlock() {
        bottomLayoutInput.setVisibility(View.VISIBLE);
        editUp.requestFocus();
        TDevice.showSoftKeyboard(editUp);
    }

    private void collect(Object tag) {
        // The tag is an Integer set by initBottom or the success callbacks. A null tag means "not
        // collected", so the click adds.
        if ( tag!=null && ((int)tag != 0 )){
            mPresenter.cancleCollection(User.getInstance().phone, getNonComParams());
        }else {
            mPresenter.addCollection(User.getInstance().phone, getNonComParams());
        }
    }

    private void submitPraise(Object tag) {
        times[1] = Calendar.getInstance().getTimeInMillis();    //获得点击时间
        // times[0] moves forward on rejected clicks too. Clicks at 5000, 6500 and 8000 ms send
        // only the first, because each later one is 1500 ms after the one before.
        if ((times[1] - times[0]) < 2000) {     //间隔小于 2s 视为操作太频繁
            System.out.println("太频繁");
            System.arraycopy(times, 1, times, 0, 1);
        }else{
            if (tag!= null && (int)tag!=0) {
                mPresenter.cancelZan(User.getInstance().phone, getNonComParams());
            }else {
                mPresenter.addZan(User.getInstance().phone, getNonComParams());
            }
            System.arraycopy(times, 1, times, 0, 1);
        }
    }

    private HashMap getNonComParams() {
        if (nonComParams == null){
            nonComParams = new HashMap();
            nonComParams.put("target_type", 1);
            // The static id is captured here, so later launches will not change a map that already
            // exists.
            nonComParams.put("target_id", id);
            nonComParams.put("user_id", User.getInstance().id);
        }
        return nonComParams;
    }

    private HashMap getCountParms() {
        if (countParms == null) {
            countParms = new HashMap();
            countParms.put("target_id", id);   // 新闻ID
        }
        return countParms;
    }

    private void submitComment() {
        // A blank editor only shows an inline error and sends nothing.
        if (StringUtils.isBlank(editUp)){
            editUp.setError("请输入评论内容");
        }else {
            HashMap params = new HashMap();
            params.put("target_type", target_type);
            // target_id must be a numeric string by now, from comment_input or rePly. Otherwise
            // Integer.valueOf throws NumberFormatException.
            params.put("target_id", Integer.valueOf(target_id));
            params.put("userId", User.getInstance().id);
            params.put("content", editUp.getText().toString());
            mPresenter.addComment(User.getInstance().phone, params);
        }
    }
}
