/*
 * Sends a greeting card from the card gallery to a friend picked in a spinner, then checks the
 * card row the stub server stored. It then opens the card list from the menu, opens the sent
 * card's detail and shows the second tab.
 */
package com.dalnoren.norvodor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.news.partybuild.PartyBuildActivity;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.ShowImageListActivity;
import com.dalnoren.norvodor.ui.service.greetcard.GreetCardDetailActivity;
import com.dalnoren.norvodor.ui.service.greetcard.SendGreetCardActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class CardTest extends ServiceRun {

    @Test
    public void sendCardToFriendThenSeeItAmongMine() {
        service("13800000001");
        open(R.id.micro_cards, ShowImageListActivity.class);
        run.tap(row("生日").findViewById(R.id.img_view));
        run.opens(SendGreetCardActivity.class);
        Spinner friends = (Spinner) run.current.findViewById(R.id.friend_spinner);
        // The friend spinner fills asynchronously; the test waits for exactly two entries before
        // searching it by item text, so the selection does not depend on their order.
        assertTrue(run.runUntil(r -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2, 5_000));
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            if ("王志强".equals(friends.getAdapter().getItem(i))) {
                friends.setSelection(i);
            }
        }
        ((EditText) run.current.findViewById(R.id.blessing_edit)).setText("祝你生日快乐");
        run.tap(R.id.send_card);
        run.returnsTo(ShowImageListActivity.class);
        JsonArray cards = server.table("service", "cards");
        // The sent card is the table's last row, which relies on the server appending new cards at
        // the end.
        JsonObject sent = cards.get(cards.size() - 1).getAsJsonObject();
        // These ids check which friend and which card picture the app sent.
        assertEquals(3, sent.get("addressee_id").getAsInt());
        assertEquals(2, sent.get("card_id").getAsInt());

        menu(R.id.showcard);
        run.opens(PartyBuildActivity.class);
        // The sent card is listed under its addressee on the first tab of the card list.
        run.tap(row("王志强").findViewById(R.id.title));
        run.opens(GreetCardDetailActivity.class);
        assertTrue(run.shows("祝你生日快乐"));
        run.back(PartyBuildActivity.class);
        selectTab(1);
        row("李红梅");
    }
}
