package com.torletor.topfollow.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.objects.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DailyGiftActivityTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysGiftIsAddedOnce() {
        Account before = TestServers.signIn("5100000001");
        DailyGiftActivity activity = Robolectric.buildActivity(DailyGiftActivity.class).setup().get();
        RecyclerView days = activity.findViewById(R.id.rcycle_days);
        TestServers.waitFor(() -> days.getChildCount() > 0);
        // the stub's seven days, the first worth 10 coins and not yet claimed
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("Day 1", text(days.getChildAt(0), R.id.day_tv));
        assertEquals("10", text(days.getChildAt(0), R.id.coin_tv));
        assertEquals(0.6f, days.getChildAt(0).getAlpha(), 0f);

        activity.findViewById(R.id.check_bt).performClick();
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Coin added successfully!", LikeActivityTest.toastText());
        int coin = before.getCoin() + 10;
        assertEquals(coin, MyDatabase.getInstance().accountsDao().getAccount(before.getPk()).getCoin());
        assertEquals(String.valueOf(coin), text(activity.getWindow().getDecorView(), R.id.coin_tv));
        // the list is fetched again and shows the first day claimed
        TestServers.waitFor(() -> days.getChildCount() > 0 && days.getChildAt(0).getAlpha() == 1f);

        ShadowToast.reset();
        activity.findViewById(R.id.check_bt).performClick();
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("already received today", LikeActivityTest.toastText());
        assertEquals(coin, MyDatabase.getInstance().accountsDao().getAccount(before.getPk()).getCoin());
        assertEquals(String.valueOf(coin), text(activity.getWindow().getDecorView(), R.id.coin_tv));
    }
}
