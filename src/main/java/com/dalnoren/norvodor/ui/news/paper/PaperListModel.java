/*
 * Loads the home paper list from the paper API and narrows it to the entries whose ptype is one of
 * two fixed codes. getHomePager subscribes the request on the IO scheduler and runs the filter in
 * map on that background path. It then moves delivery to the Android main thread, so the
 * presenter's subscriber can update views.
 */
package com.dalnoren.norvodor.ui.news.paper;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.paper.Root;
import com.dalnoren.norvodor.entity.paper.old.PaperRoot;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PaperListModel implements PaperListContract.Model {
    @Override
    public Observable<Root> getPaperList() {
        return null;
    }

    @Override
    public Observable<List<PaperRoot.RootUserInfoBean.DataUserInfoBean>> getHomePager() {
        return NetWorks.getInstance().getPaperApi().getHomePager().subscribeOn(Schedulers.io())
                .map(new Func1<PaperRoot, List<PaperRoot.RootUserInfoBean.DataUserInfoBean>>() {
                    @Override
                    public List<PaperRoot.RootUserInfoBean.DataUserInfoBean> call(PaperRoot paperRoot) {
                        List<PaperRoot.RootUserInfoBean.DataUserInfoBean> result = new ArrayList<>();
                        //筛选类型
                        List<PaperRoot.RootUserInfoBean.DataUserInfoBean> tmparr = paperRoot.root.data;
                        // Matching keeps the original order: entries with ptype sxjy, other, yszk
                        // give a two-item list holding the first and third. equals is called on
                        // ptype, so each entry needs a non-null ptype, and paperRoot.root.data
                        // must be non-null.
                        for (PaperRoot.RootUserInfoBean.DataUserInfoBean leaveBean : tmparr) {
                            if (leaveBean.ptype.equals("sxjy") || leaveBean.ptype.equals("yszk")) {
                                result.add(leaveBean);
                            }
                        }
                        return result;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }
}
