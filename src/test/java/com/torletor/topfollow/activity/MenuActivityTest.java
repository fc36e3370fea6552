/*
 * Checks where each menu button leads by reading the intent every click starts. The history and
 * free-coin buttons open app screens. The free-coin intent is then built into MoreActivity to
 * confirm that it hosts MoreCoinPage, shows the account's coins and offers the daily bonus. The
 * remaining buttons start ACTION_VIEW intents. The buy button's address comes from smm_link in the
 * stored settings, while the support and channel links are not set by this test.
 */
package com.torletor.topfollow.activity;

import android.content.Intent;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.app.MoreCoinPage;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Returns the intent the click started and removes it from the queue, so each call sees only
     * its own button's intent.
     */
    private static Intent click(MenuActivity menu, int button) {
        menu.findViewById(button).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void menuOpensHistoryFreeCoinsAndLinks() {
        Account account = TestServers.signIn("5100000001");
        // Only smm_link is set, so the buy button's intent must carry exactly that address.
        new AppHelper().setSettings(new Gson().fromJson("{\"smm_link\":\"https://shop.example/followers\"}", Settings.class));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        assertEquals(RegisteredOrdersActivity.class.getName(), click(menu, R.id.history_bt).getComponent().getClassName());

        Intent free = click(menu, R.id.free_coins_bt);
        assertEquals(MoreActivity.class.getName(), free.getComponent().getClassName());
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, free).setup().get();
        assertTrue(more.getSupportFragmentManager().findFragmentById(R.id.place_holder_free) instanceof MoreCoinPage);
        assertEquals(String.valueOf(account.getCoin()), ((TextView) more.findViewById(R.id.coin_tv)).getText().toString());
        assertTrue(more.findViewById(R.id.daily_bonus_bt).isShown());

        Intent buy = click(menu, R.id.buy_follower_bt);
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("https://shop.example/followers", buy.getDataString());
        Intent support = click(menu, R.id.support_bt);
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("tg://resolve?domain=example_helpdesk", support.getDataString());
        assertEquals("tg://resolve?domain=example_channel", click(menu, R.id.telegram_bt).getDataString());
    }
}
