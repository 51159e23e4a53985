/*
 * Fetches the paper for the configured name and date from the network API and turns each Root
 * response into a FiguresPaper for the presenter.
 */
package com.dalnoren.norvodor.ui.news.paper.page;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.paper.FiguresPaper;
import com.dalnoren.norvodor.entity.paper.Root;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class PageModel implements PageContracts.Model {

    @Override
    public Observable<FiguresPaper> getData() {
        // Constants.paper and Constants.paperDate are read each time getData is called, so
        // changing them before a call selects another issue.
        return NetWorks.getInstance().getPaperApi()
                .getPaperData(Constants.paper,Constants.paperDate)
                .map(new Func1<Root, FiguresPaper>() {
                    @Override
                    public FiguresPaper call(Root root) {
                        // A null response maps to null instead of throwing; the presenter's onNext
                        // skips null values.
                        return root != null ? new FiguresPaper(root.root) : null;
                    }
                })
                .compose(RxSchedulers.<FiguresPaper>applyIOToMainThreadSchedulers());
    }
}
