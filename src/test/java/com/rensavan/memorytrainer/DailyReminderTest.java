/*
 * Checks the daily reminder end to end, and the arithmetic behind its trigger time. One test
 * launches the app, agrees to the splash dialog and waits for an alarm, then checks its time, type
 * and repeat. It then hands the alarm's saved intent to AlarmReceiver and reads the notification
 * posted. The other test calls ReminderScheduler directly with China times two minutes ahead and
 * behind, under a device zone whose date differs from China's. firesAt turns an elapsed-realtime
 * trigger back into a China clock time, and restoreZone resets the default zone after each test.
 */
package com.rensavan.memorytrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.rensavan.memorytrainer.receiver.AlarmReceiver;
import com.rensavan.memorytrainer.util.ReminderScheduler;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** The daily training reminder: armed at the app's start, its alarm posts the notification. */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {
    /**
     * Fixed at GMT+8 so the expected clock times do not depend on the default zone, which the
     * second test changes.
     */
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+8");
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private final TimeZone deviceZone = TimeZone.getDefault();

    @Rule
    public final TestRule freshInstall = TestFlow.freshInstall();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    /**
     * The wall-clock time (HH:mm, China time) at which the alarm fires, within the next day; to the
     * nearest minute, as the looper's clock and the wall clock move apart by a few milliseconds.
     */
    static String firesAt(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Alarms run on the elapsed-realtime clock, so the delay is the trigger minus elapsed time
        // now; that delay is then added to wall-clock now.
        long in = alarm.triggerAtTime - SystemClock.elapsedRealtime();
        assertTrue("fires within a day: " + in, in > 0 && in <= AlarmManager.INTERVAL_DAY);
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
        clock.setTimeZone(CHINA);
        // The extra 30 s rounds to the nearest minute: a fire at 20:59:59.990 becomes 21:00:29.990
        // and still formats as 21:00.
        return clock.format(new Date(System.currentTimeMillis() + in + 30_000));
    }

    @Test
    public void startArmsTheReminderWhoseAlarmPostsTheNotificationThatOpensTheApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The alarm may not yet be set when the looper has idled, so the test polls for it.
        TrainerServerRule.await("reminder armed", () -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals("21:00", firesAt(alarm));
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // The alarm goes off: the system hands its broadcast to the receiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The broadcast is delivered by hand with that same intent, standing for the alarm going
        // off.
        new AlarmReceiver().onReceive(app, fired);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("记忆力训练", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("亲，记忆力训练时间到了,开始训练吧...", shown.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification goes back through SplashActivity, not straight to MainActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Hour and minute of an instant on the China clock, whatever the default zone is.
     */
    private static int[] chinaTime(long millis) {
        Calendar at = Calendar.getInstance(CHINA);
        at.setTimeInMillis(millis);
        return new int[]{at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)};
    }

    @Test
    public void nextTriggerIsTheComingChinaTimeTodayOrElseTomorrowWhateverTheDeviceDate() {
        long now = System.currentTimeMillis();
        // A device zone whose date is not China's date just now (a day behind or a day ahead).
        TimeZone.setDefault(TimeZone.getTimeZone(chinaTime(now)[0] < 19 ? "GMT-12:00" : "GMT+14:00"));
        int[] soon = chinaTime(now + 120_000);
        int[] past = chinaTime(now - 120_000);
        ReminderScheduler.getInstance().scheduleDaily(app, soon);
        assertEquals(String.format("%02d:%02d", soon[0], soon[1]), firesAt(alarms.peekNextScheduledAlarm()));
        // At most two minutes away, so the date came from China time; the device's date would
        // shift the trigger by a whole day.
        assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime() <= 120_000);
        ReminderScheduler.getInstance().scheduleDaily(app, past);
        // Scheduling again replaces the earlier alarm instead of adding a second one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(String.format("%02d:%02d", past[0], past[1]), firesAt(alarms.peekNextScheduledAlarm()));
        // More than 23 hours away, because that minute has already passed today and the trigger
        // moves to tomorrow.
        assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime() > Duration.ofHours(23).toMillis());
        ReminderScheduler.getInstance().cancelReminder(app);
        // cancelReminder leaves no alarm scheduled at all.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
