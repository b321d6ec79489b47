/*
 * Schedules a daily repeating alarm that broadcasts to AlarmReceiver at an hour and minute taken
 * as GMT+8 clock time, and cancels it. Both methods build an equal PendingIntent (request code 0,
 * same explicit intent), which lets cancelReminder match the alarm that scheduleDaily set;
 * scheduling again replaces it. getInstance lazily creates one shared instance.
 */
package com.rensavan.memorytrainer.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.rensavan.memorytrainer.receiver.AlarmReceiver;

import java.util.Calendar;
import java.util.TimeZone;

public class ReminderScheduler {
    private static ReminderScheduler instance;
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;

    public static ReminderScheduler getInstance() {
        if (instance == null) {
            instance = new ReminderScheduler();
        }
        return instance;
    }

    /**
     * settings[0] is the hour and settings[1] the minute; a shorter array throws.
     */
    public void scheduleDaily(Context context, int[] settings) {
        AppUtils.logMessage("remider:"+settings[0]+":"+settings[1]);
        int hour = settings[0];
        int minute = settings[1];
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent,
                0);
        // The alarm type counts from boot, so the wall-clock delay to the target is added to the
        // elapsed-realtime clock.
        long triggerAt = SystemClock.elapsedRealtime();
        long systemTime = System.currentTimeMillis();
        // 选择的定时时间
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The calendar is in GMT+8 before the instant is set, so the fields set below are GMT+8
        // wall-clock values, on China's date even where the device's date differs.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(java.util.Calendar.MINUTE, minute);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        AppUtils.logMessage("remider calendar:"+calendar.get(java.util.Calendar.HOUR_OF_DAY )+":"+calendar.get(java.util.Calendar.MINUTE ));
        long selectTime = calendar.getTimeInMillis();

        // 如果当前时间大于设置的时间,那么就从第二天的设定时间开始
        if (systemTime > selectTime) {
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
            selectTime = calendar.getTimeInMillis();
        }

        // 计算现在时间到设定时间的时间差
        long delay = selectTime - systemTime;
        // E.g. at 21:30 GMT+8 with settings {8, 0}, today's 08:00 has passed, so the target is
        // tomorrow at 08:00 and the delay is 10.5 h, or 37,800,000 ms.
        triggerAt += delay;

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Repeats every 24 elapsed hours from the first trigger, so later firings keep that
        // spacing rather than re-reading the clock.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, DAY_MILLIS,
                pendingIntent);
    }

    public void cancelReminder(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent,
                0);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }
}
