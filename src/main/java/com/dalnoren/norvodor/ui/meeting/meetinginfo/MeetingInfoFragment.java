/*
 * Loads one section of meeting information as HTML and renders it in a BrowserLayout's WebView.
 * newInstance stores the section type. After lazy view creation, initDate sends that type as
 * infoType, together with Constants.mtId. The page shows the first item's info_content only when
 * the response code is 0 and the data is non-empty. MeetingInfosActivity creates one instance per
 * tab, numbering info tabs from 0 and schedule tabs from 6.
 */
package com.dalnoren.norvodor.ui.meeting.meetinginfo;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.LazyFragment;
import com.dalnoren.norvodor.entity.MeetingInfoBean;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.widget.BrowserLayout;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 文件描述：会议信息
 */
public class MeetingInfoFragment extends LazyFragment {
    /**
     * This is the key under which newInstance stores the section type for initDate to read.
     */
    public static final String TYPE = "MeetingType";
    
    @BindView(R.id.news_body_details)
    BrowserLayout newsBodyDetails;
    
    public static MeetingInfoFragment newInstance(int type){
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        MeetingInfoFragment fragment = new MeetingInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.meetinginfo_html);
        ButterKnife.bind(this,getContentView());
        initDate();
    }
    
    private void initDate() {
        HashMap<String ,Object> params = new HashMap<>();
        params.put("meetingId", Constants.mtId);
        // This is the value from newInstance; for example, the second schedule tab sends 1+6 = 7.
        params.put("infoType", bundle.getInt(TYPE));
        NetWorks.getInstance().getApi()
                .meetingInfo(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<MeetingInfoBean>>() {
                    @Override
                    public void onCompleted() {
                    
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast, so the web view stays blank.
                        showToast("请求异常");
                    }
                    
                    @Override
                    public void onNext(ResponseData<MeetingInfoBean> responseData) {
                        // Any other code, or an empty list, is ignored silently; only the first
                        // item of a non-empty list is shown.
                        if (responseData.code == 0 && !responseData.data.isEmpty()) {
                            newsBodyDetails.getWebView()
                                    .loadDataWithBaseURL(null,responseData.data.get(0).info_content,"text/html","utf-8",null);
                        }

                    }
                });

    }
}
