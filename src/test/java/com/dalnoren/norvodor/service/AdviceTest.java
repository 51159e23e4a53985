/*
 * Service-tab tiles for norms and advice. The norms tile leads to a document list. Both advice
 * screens open a chat with the same advice account, read from the chat's userId extra.
 */
package com.dalnoren.norvodor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.base.JustListActivity;
import com.dalnoren.norvodor.ui.imessage.EzChatActivity;
import com.dalnoren.norvodor.ui.main.MainActivity;
import com.dalnoren.norvodor.ui.service.AdviceOnlineActivity;
import com.dalnoren.norvodor.ui.service.PolicyAdviceActivity;
import com.dalnoren.norvodor.ui.service.PsychologyActivity;

import org.junit.Test;

/** Institutional norms, and policy and psychology advice. */
public class AdviceTest extends ServiceRun {

    @Test
    public void normTileListsItsDocuments() {
        service("13800000002");
        open(R.id.institutional_norms, AdviceOnlineActivity.class);
        // The p2_3 entry of the norms screen opens the shared list screen with that category's
        // documents.
        open(R.id.p2_3, JustListActivity.class);
        assertTrue(run.shows("操作规范"));
        assertTrue(run.shows("加油站操作规程汇编"));
    }

    @Test
    public void adviceTopicsOpenChatWithAdviceAccount() {
        service("13800000002");
        open(R.id.policy_advice, PolicyAdviceActivity.class);
        open(R.id.ll_marriage, EzChatActivity.class);
        // The chat is opened with the advice account's number as its userId extra.
        assertEquals("13900000000", run.current.getIntent().getStringExtra("userId"));
        assertTrue(run.shows("政策咨询"));
        // Goes back twice to reach the main screen again, where the second advice tile is opened.
        run.back(PolicyAdviceActivity.class);
        run.back(MainActivity.class);

        open(R.id.physicho_advice, PsychologyActivity.class);
        open(R.id.ll_family, EzChatActivity.class);
        assertEquals("13900000000", run.current.getIntent().getStringExtra("userId"));
        assertTrue(run.shows("心理咨询"));
    }
}
