/*
 * Shows one greeting card that startActivity hands over through static fields: the card picture
 * chosen by card_id, a line naming the addressee or the sender depending on mode, the blessing and
 * the send time.
 */
package com.dalnoren.norvodor.ui.service.greetcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.station.CardReceive;

/**
 * One card: mode 1 is a card I sent (shows its addressee), mode 0 one I received (shows its sender).
 */
public class GreetCardDetailActivity extends BaseActivity {
    /**
     * Card images by card_id, the CardBean.type of the card chosen in ShowImageListActivity.
     */
    private static final int[] CARDS = {R.drawable.card1, R.drawable.card2, R.drawable.card3, R.drawable.card4, R.drawable.card5};
    /**
     * Set by startActivity and read in onCreate, so the screen has to be opened through
     * startActivity.
     */
    private static CardReceive card;
    private static int mode;

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.card_image)
    ImageView cardImage;
    @BindView(R.id.card_people)
    TextView cardPeople;
    @BindView(R.id.card_blessing)
    TextView cardBlessing;
    @BindView(R.id.card_time)
    TextView cardTime;

    public static void startActivity(Context context, CardReceive temp, int showMode) {
        card = temp;
        mode = showMode;
        context.startActivity(new Intent(context, GreetCardDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet_card_detail);
        ButterKnife.bind(this);
        mtoolbar.setTitle("贺卡详情");
        setToolbar(mtoolbar);
        // A card_id outside 0 to 4 leaves the image view empty.
        if (card.card_id >= 0 && card.card_id < CARDS.length) {
            cardImage.setImageResource(CARDS[card.card_id]);
        }
        // Mode 1 uses the sent-card string with the addressee's name; any other mode uses the
        // received-card string with the sender's name.
        cardPeople.setText(mode == 1 ? getString(R.string.send_car, card.addressee_name)
                : getString(R.string.receive_card, card.sender_name));
        cardBlessing.setText(card.blessing);
        cardTime.setText(card.send_time);
    }
}
