/*
 * Drives the archives screen through its three tabs. It checks that choosing a company narrows the
 * first tab's list, and that the row button on each tab opens that tab's own detail screen showing
 * the expected text. Each detail visit ends by going back to the archives screen, so the following
 * selectTab acts on the archives tab layout.
 */
package com.dalnoren.norvodor.service;

import static org.junit.Assert.assertTrue;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.service.archives.ArchivesActivity;
import com.dalnoren.norvodor.ui.service.archives.CadreDetailActivity;
import com.dalnoren.norvodor.ui.service.archives.HealthDetailActivity;
import com.dalnoren.norvodor.ui.service.archives.SalveeDetailActivity;

import org.junit.Test;

public class ArchiveTest extends ServiceRun {

    @Test
    public void threeArchivesFilteredByCompanyWithDetails() {
        service("13800000001");
        open(R.id.record_room, ArchivesActivity.class);
        // The unfiltered row is waited for first, so the later hides check proves the company
        // choice removed it rather than that the list had not loaded yet.
        row("何志远");
        run.choose(R.id.select_company, "西安销售分公司");
        row("马建军");
        assertTrue(hides("何志远"));
        row("田小燕").findViewById(R.id.check_salvee).performClick();
        run.opens(SalveeDetailActivity.class);
        assertTrue(run.shows("单亲家庭，子女上学"));
        run.back(ArchivesActivity.class);

        selectTab(1);
        row("赵丽").findViewById(R.id.check_salvee).performClick();
        run.opens(CadreDetailActivity.class);
        assertTrue(run.shows("工作单位：宝鸡销售分公司经营部"));
        run.back(ArchivesActivity.class);

        selectTab(2);
        row("不健康");
        row("王志强").findViewById(R.id.check_salvee).performClick();
        run.opens(HealthDetailActivity.class);
        assertTrue(run.shows("健康详情：2026年体检：血压偏高，建议复查。"));
    }
}
