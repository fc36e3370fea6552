/*
 * Runs on each alarm. It shows a reminder when the daily coin was last claimed at least 23 hours
 * ago, schedules itself again six hours ahead, then tries to fetch a gift code if the daily gift
 * was last taken at least 12 hours ago. The gift notification shows only when that fetch succeeds.
 */
package com.torletor.topfollow.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torletor.topfollow.R;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.listener.OnGetGiftCodeInfo;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.GiftCode;
import com.torletor.topfollow.tools.ApiUtils;

import com.google.gson.JsonObject;

import app.api.ApiService;

public class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 23 * 60 * 60 * 1000 is 82,800,000 ms; a stored 0 (never claimed) always satisfies this
        // check.
        if (new AppHelper().getLastDailyCoin() <= System.currentTimeMillis() - 23 * 60 * 60 * 1000) {
            MyNotification.createNotificationChannel(context);
            MyNotification.displayNotification(context,
                    context.getString(R.string.app_name),
                    context.getString(R.string.reminder_des),
                    Integer.parseInt(ApiUtils.randomDigits(5)));
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Builds the same request code and intent each time, so cancel matches the alarm set on
        // the previous run; set() is inexact, so the system may delay delivery.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                new Intent(context, ReminderReceiver.class),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 6 * 60 * 60 * 1000, pi);

        // The alarm is rescheduled before this network path runs, so a failure here does not break
        // the six-hour chain.
        if (new AppHelper().getLastDailyGift() <= System.currentTimeMillis() - 12 * 60 * 60 * 1000) {
            try {
                // With no account selected the lookup gets an empty key; any exception thrown
                // while setting up the request is swallowed, and a failed fetch is ignored.
                Account account = MyDatabase.getInstance().accountsDao().getAccount(new AppHelper().getPk());
                JsonObject orderRequest = ApiService.buildRequestParams();
                new ApiService(28);
                ApiService.fetchGiftCodeInfo(account, orderRequest, new OnGetGiftCodeInfo() {
                    @Override
                    public void onSuccess(GiftCode result) {
                        MyNotification.createNotificationChannel(context);
                        MyNotification.displayNotification(context,
                                context.getString(R.string.app_name),
                                context.getString(R.string.daily_promo_des_1) + "  " + context.getString(R.string.daily_gift_code_des_2) + result.getCode() + context.getString(R.string.daily_gift_code_des_2),
                                Integer.parseInt(ApiUtils.randomDigits(5)));
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
            }catch (Exception e){}
        }
    }
}
