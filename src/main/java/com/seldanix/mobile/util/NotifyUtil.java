/*
 * Builds and posts one notification through the NotificationManager obtained in the constructor,
 * always under the id given there, so posting again from the same instance replaces the
 * notification shown before. On API 26 and later the sound, vibration and light choices are
 * applied to the "notify_default" channel, which is registered again on every post. On older
 * versions they become notification defaults bits.
 */
package com.seldanix.mobile.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Posts a notification under the given id. From API 26 on it goes to the channel "notify_default".
 */
public class NotifyUtil {
    public static final String CHANNEL_ID = "notify_default";
    /**
     * This name is shown to the user for the channel in system settings.
     */
    private static final String CHANNEL_NAME = "消息通知";

    private final Context context;
    /**
     * Every notify call passes this id.
     */
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int id) {
        this.context = context;
        this.notifyId = id;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A one-line notification that opens pendingIntent when tapped and then goes away.
     */
    public void notify_normal_singline(PendingIntent pendingIntent, int smallIcon, String ticker, String title,
                                       String content, boolean sound, boolean vibrate, boolean lights) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    sound ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(vibrate);
            channel.enableLights(lights);
            // The channel is registered before the builder is made, because the builder refers to
            // it by id.
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
            // The chosen default behaviours are combined as bit flags; sound and lights, for
            // example, give DEFAULT_SOUND | DEFAULT_LIGHTS.
            int defaults = 0;
            if (sound) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            if (vibrate) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
            if (lights) {
                defaults |= Notification.DEFAULT_LIGHTS;
            }
            builder.setDefaults(defaults);
        }
        // setAutoCancel removes the notification when it is tapped, and that tap sends
        // pendingIntent.
        builder.setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        manager.notify(notifyId, builder.build());
    }
}
