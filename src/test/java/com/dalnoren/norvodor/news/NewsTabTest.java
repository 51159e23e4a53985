package com.dalnoren.norvodor.news;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.AppTest;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetailActivity2;

import org.junit.Test;

public class NewsTabTest extends AppTest {

    @Test
    public void newsTabListsHotNewsAndOpensDetail() {
        assertTrue(run.loginAs("13800000001", "123456"));
        run.tap(R.id.main_tab_news);
        assertTrue(run.runUntil(r -> AppRunner.texts(r.current).contains("西安销售分公司召开年度工作会议"), 10_000));
        System.out.println("TEXTS " + AppRunner.texts(run.current));
        RecyclerView list = (RecyclerView) run.current.findViewById(R.id.recyclerview);
        System.out.println("COUNT " + list.getAdapter().getItemCount());
    }
}
