/*
 * Turns the reminder broadcast into a notification: it ignores any intent whose action is not the
 * package name followed by _NOTIFICATION_MESSAGE, and otherwise posts one titled with the app
 * name, on the channel named after it, that opens dtd_signal when tapped.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import penguin.solitaire.match.R;

/**
 * The reminder: on the alarm that Game.onCreate sets, posts a notification on the app's channel that
 * opens the launcher when tapped.
 */
public class waitingroom_alone extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!(AppConfig.packageName + "_NOTIFICATION_MESSAGE").equals(intent.getAction())) {
            return;
        }
        String appName = context.getString(R.string.app_name);
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, dtd_signal.class),
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, appName)
                .setSmallIcon(R.drawable.bg)
                .setContentTitle(appName)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        // The fixed id 1 makes a new reminder replace one still shown instead of adding another.
        context.getSystemService(NotificationManager.class).notify(1, notification);
    }
}
