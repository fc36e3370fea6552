/*
 * Posts notifications on the "Reminder" channel that open StartActivity when tapped. On Android 8
 * and later, createNotificationChannel has to run before displayNotification, or nothing appears
 * on that channel.
 */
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

import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.StartActivity;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class MyNotification {

    /**
     * The missing-permission lint check is suppressed, so callers must make sure notifications are
     * allowed.
     */
    @SuppressLint("MissingPermission")
    public static void displayNotification(Context context,
                                           String title,
                                           String content,
                                           int notification_id) {

        Intent notification_intent = new Intent(context, StartActivity.class);
        // Uses the notification id as the request code, so each id gets its own PendingIntent
        // instead of overwriting another's.
        PendingIntent notification_pending_intent = PendingIntent.getActivity(
                context,
                notification_id,
                notification_intent,
                PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder notification_builder = new NotificationCompat.Builder(context, "Reminder");
        notification_builder.setSmallIcon(R.drawable.ic_like_white);
        notification_builder.setContentIntent(notification_pending_intent);
        notification_builder.setContentTitle(title);
        notification_builder.setContentText(content);
        notification_builder.setAutoCancel(true);
        // high priority
        notification_builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManagerCompat notification_manager = NotificationManagerCompat.from(context);

        Notification notification = notification_builder.build();
        notification_manager.notify(notification_id, notification);

    }

    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so calling
            // this before every notification is allowed.
            NotificationChannel m_channel = new NotificationChannel("Reminder", context.getString(R.string.reminder_des), NotificationManager.IMPORTANCE_DEFAULT);
            m_channel.setDescription(context.getString(R.string.reminder_des));
            context.getSystemService(NotificationManager.class).createNotificationChannel(m_channel);
        }
    }

}
