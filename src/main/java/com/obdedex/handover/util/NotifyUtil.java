/*
 * Builds notifications with NotificationCompat and posts them through the system
 * NotificationManager. The constructor fetches the manager and, from API 26, registers the channel
 * that the builder names, so the channel exists before the first post.
 */
package com.obdedex.handover.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts notifications under one id, so a newer one replaces the older.
 */
public class NotifyUtil {

    private static final String CHANNEL_ID = "handover_notify";

    private final Context context;
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int notifyId) {
        this.context = context;
        this.notifyId = notifyId;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * A one-line notification that opens pendingIntent when tapped and then goes away.
     */
    public void notify_normal_singline(PendingIntent pendingIntent, int smallIcon, String ticker,
                                       String title, String content, boolean sound, boolean vibrate, boolean lights) {
        // Each enabled flag adds its system default to the bit mask. For example, sound and lights
        // give DEFAULT_SOUND | DEFAULT_LIGHTS, and with all three false the notification gets
        // none.
        int defaults = 0;
        if (sound) defaults |= NotificationCompat.DEFAULT_SOUND;
        if (vibrate) defaults |= NotificationCompat.DEFAULT_VIBRATE;
        if (lights) defaults |= NotificationCompat.DEFAULT_LIGHTS;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults);
        manager.notify(notifyId, builder.build());
    }
}
