package com.torletor.topfollow.helper;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;

import channel.NotificationChannels;

import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.StartActivity;

import notification.NotificationBuilder;
import notification.SideChannelTask;
import notification.SideChannelWorker;
import notification.NotificationManagerCompat;

public class MyNotification {

    /**
     * notification_id is both the PendingIntent request code and the notification id. Posting
     * again with the same id replaces the earlier notification.
     */
    @SuppressLint("MissingPermission")
    public static void displayNotification(Context context,
                                           String title,
                                           String content,
                                           int notification_id) {

        Intent notification_intent = new Intent(context, StartActivity.class);
        PendingIntent notification_pending_intent = PendingIntent.getActivity(
                context,
                notification_id,
                notification_intent,
                PendingIntent.FLAG_IMMUTABLE
        );

        // The channel id is "Reminder". On API 26 and later, a notification whose channel does not
        // exist is not shown.
        NotificationBuilder notification_builder = new NotificationBuilder(context, "Reminder");
        notification_builder.notification.icon = R.drawable.ic_like_white;
        notification_builder.contentIntent = notification_pending_intent;
        notification_builder.contentTitle = NotificationBuilder.limitLength(title);
        notification_builder.contentText = NotificationBuilder.limitLength(content);
        notification_builder.addFlag(Notification.FLAG_AUTO_CANCEL);
        // high priority
        notification_builder.priority = 1;

        NotificationManagerCompat notification_manager = new NotificationManagerCompat(context);

        Notification notification = notification_builder.build();
        BaseBundle extras = notification.extras;
        // Only a notification whose extras set the side-channel flag goes to the worker. Any
        // notification already posted under the same id is then cancelled, and nothing is posted
        // directly.
        boolean useSideChannel = extras != null && extras.getBoolean("android.support.useSideChannel");
        if (useSideChannel) {
            // Hand the notification to the side channel worker instead of posting it directly
            SideChannelTask sideChannelTask =
                    new SideChannelTask(context.getPackageName(), notification_id, notification);
            // The lock makes sure only one worker is created when several threads post at the same
            // time.
            synchronized (NotificationManagerCompat.sideChannelLock) {
                if (NotificationManagerCompat.sideChannelManager == null) {
                    NotificationManagerCompat.sideChannelManager = new SideChannelWorker(context.getApplicationContext());
                }
                NotificationManagerCompat.sideChannelManager.handler.obtainMessage(0, sideChannelTask).sendToTarget();
            }
            notification_manager.manager.cancel(null, notification_id);
        } else {
            notification_manager.manager.notify(null, notification_id, notification);
        }

    }

    public static void createNotificationChannel(Context context) {
        // Channels exist only from API 26 (O). Creating a channel that already exists only updates
        // its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.prepare();
            NotificationChannel m_channel = NotificationChannels.create(context.getString(R.string.reminder_des));
            m_channel.setDescription(context.getString(R.string.reminder_des));
            context.getSystemService(NotificationManager.class).createNotificationChannel(m_channel);
        }
    }

}
