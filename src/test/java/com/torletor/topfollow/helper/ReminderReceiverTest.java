/*
 * Calls ReminderReceiver.onReceive directly and inspects the notifications it posts and the alarm
 * it schedules. The AppHelper timestamps for the last daily coin and gift are set relative to now,
 * so that only one reminder can fire in each test. One test checks the coin reminder's threshold
 * and the rescheduling six hours on. The other checks that the gift reminder carries the code the
 * stub server gives out today.
 */
package com.torletor.topfollow.helper;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    // The receiver reads ApiUtils, whose server address is fixed when the class is first loaded
    @Before
    public void servers() {
        TestServers.start();
    }

    private static List<Notification> notifications() {
        // Every notification posted so far, taken from the shadow NotificationManager.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static void receive() {
        Application app = RuntimeEnvironment.getApplication();
        // Calls the receiver as its alarm would, with an explicit intent for the receiver class.
        new ReminderReceiver().onReceive(app, new Intent(app, ReminderReceiver.class));
    }

    @Test
    public void dailyCoinReminderOnlyAfter23Hours() {
        Application app = RuntimeEnvironment.getApplication();
        AppHelper appHelper = new AppHelper();
        long now = System.currentTimeMillis();
        // The gift time is set to now so that only the coin reminder can fire in this test.
        appHelper.setLastDailyGift(now);
        appHelper.setLastDailyCoin(now - 22 * HOUR);
        receive();
        // 22 hours since the last coin is not enough, so nothing is posted.
        assertEquals(0, notifications().size());

        appHelper.setLastDailyCoin(now - 24 * HOUR);
        receive();
        // At 24 hours the reminder fires; the list holds one notification, since the first run
        // posted none.
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.reminder_des), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Each run sets the next one six hours on
        long next = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getTriggerAtMs();
        // The allowed drift is HOUR / 60, 60,000 ms or one minute, which covers the time between
        // reading now and the receiver's run.
        assertTrue(Math.abs(next - (now + 6 * HOUR)) < HOUR / 60);
    }

    @Test
    public void giftCodeReminderCarriesTodaysCode() {
        TestServers.signIn("5100000001");
        AppHelper appHelper = new AppHelper();
        long now = System.currentTimeMillis();
        // The coin time is set to now, so the only notification this run can produce is the gift
        // one.
        appHelper.setLastDailyCoin(now);
        appHelper.setLastDailyGift(now - 13 * HOUR);
        receive();
        // The gift reminder posts only after the code comes back from the stub server, so the test
        // polls.
        TestServers.waitFor(() -> notifications().size() == 1);
        // The stub gives out its codes (stubs/data/app-server.json) one a day in turn
        String[] codes = {"SUNNY-417", "MAPLE-962", "RIVER-238"};
        // The index is the epoch day mod 3: for epoch day 20000, 20000 mod 3 = 2 picks
        // "RIVER-238".
        String today = codes[(int) (LocalDate.now().toEpochDay() % codes.length)];
        String text = notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.startsWith(RuntimeEnvironment.getApplication().getString(R.string.daily_promo_des_1)));
        assertTrue(text, text.contains(today));
    }
}
