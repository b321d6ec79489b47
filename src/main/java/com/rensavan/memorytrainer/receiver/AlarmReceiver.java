/*
 * Posts a reminder notification whenever a broadcast reaches this receiver. onReceive supplies a
 * fixed icon, ticker, title and text, and showNotification builds a notification whose tap opens
 * SplashActivity. On API 26 and later it registers a low-importance channel and uses the framework
 * builder; on earlier versions it uses NotificationCompat with the given icon and ticker. Every
 * notification is posted under the same id, so a new reminder replaces one still on screen.
 */
package com.rensavan.memorytrainer.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.SplashActivity;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Single id passed to every notify call; posting again with the same id updates the existing
     * notification instead of adding a second one.
     */
    private static final int NOTIFICATIONID = 0;

    /**
     * Can be called directly as well as from onReceive; iconId and tickerText only take effect
     * below API 26.
     */
    public static void showNotification(Context context, int iconId, String
            tickerText, String title, String content) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, SplashActivity.class);
        // Request code 1 with an intent for the same activity is used on every call, so repeated
        // reminders resolve to the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // Android 8.0 (API 26) and later need a channel. Creating a channel whose id already
        // exists keeps the user's settings and can only change its name, which here is content.
        if (Build.VERSION.SDK_INT >= 26) {
            String id = "memorytrainer_alarm";
            NotificationChannel notificationChannel = new
                    NotificationChannel(id,
                    content,
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
            // On this path the small icon is always the launcher drawable, so iconId and
            // tickerText are not used; auto-cancel removes the notification once it is tapped.
            Notification notification =
                    new Notification.Builder(context, id)
                            .setCategory(Notification.CATEGORY_MESSAGE)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(title)
                            .setContentText(content)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .build();
            notificationManager.notify(NOTIFICATIONID, notification);
        } else {
            // On older versions iconId is used as a drawable resource for both the large and
            // the small icon.
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), iconId);
            // This constructor takes no channel id, which fits this branch because it only runs on
            // versions without channels.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Notification notification = builder.setLargeIcon(icon)
                    .setSmallIcon(iconId)
                    .setTicker(tickerText)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContentIntent(pendingIntent)
                    .build();
            // 调用Manager的notify方法显示Notification
            notificationManager.notify(NOTIFICATIONID, notification);
        }
    }

    /**
     * The intent's contents are ignored, so any broadcast delivered here shows the same reminder
     * text.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //图标id
        int drawable = R.drawable.ic_launcher;
        //提示信息
        String tickerText = "亲，记忆力训练时间到了。。。";
        String contentTitle = "记忆力训练";
        String contentText = "亲，记忆力训练时间到了,开始训练吧...";
        showNotification(context, drawable, tickerText, contentTitle, contentText);
    }
}
