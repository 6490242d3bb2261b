/*
 * Checks how GameAlarmManager turns JSON into alarms, and how fired alarms and GameNotification
 * post and cancel notifications, all through Robolectric's shadow alarm and notification managers.
 * The helper schedule hands JSON to alarmNotify and takes the next scheduled alarm. That lets each
 * case inspect the alarm it just set, or null when none was set.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GameNotifyTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * getNextScheduledAlarm takes the alarm off the shadow's list, so the next call sees only
     * newer alarms.
     */
    ScheduledAlarm schedule(String json) {
        GameAlarmManager.alarmNotify(app, json);
        return alarms.getNextScheduledAlarm();
    }

    @Test
    public void schedulesOnceDailyAndRepeatingAlarms() {
        // 50 s of time_data plus a 10 s triggerOffset gives 60000 ms after now. Without is_elapsed
        // or is_wakeup the type is RTC, and the 1000 ms delta allows for the clock moving during
        // the call.
        ScheduledAlarm once = schedule("{\"id\":1,\"time_type\":0,\"time_data\":50,\"triggerOffset\":10}");
        assertEquals(AlarmManager.RTC, once.getType());
        assertEquals(System.currentTimeMillis() + 60000L, once.getTriggerAtMs(), 1000);

        // 3,000,000 s is past what an int of milliseconds holds; elapsed alarms count from boot
        ScheduledAlarm elapsed = schedule("{\"id\":2,\"time_type\":0,\"time_data\":3000000,\"is_elapsed\":true}");
        // 3,000,000 s times 1000 gives 3,000,000,000 ms, so the expected value is a long, counted
        // from elapsedRealtime.
        assertEquals(AlarmManager.ELAPSED_REALTIME, elapsed.getType());
        assertEquals(SystemClock.elapsedRealtime() + 3000000000L, elapsed.getTriggerAtMs());

        // time_type 1 with time_data 9 means 9:00 on the wall clock. The test expects RTC_WAKEUP
        // even though is_elapsed is set, a first trigger two days after today's 9:00, and a
        // one-day interval of 86,400,000 ms.
        ScheduledAlarm daily = schedule("{\"id\":3,\"time_type\":1,\"time_data\":9,\"is_elapsed\":true}");
        Calendar nine = Calendar.getInstance();
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 0);
        nine.set(Calendar.MILLISECOND, 0);
        assertEquals(AlarmManager.RTC_WAKEUP, daily.getType());
        assertEquals(nine.getTimeInMillis() + 2 * 86400000L, daily.getTriggerAtMs());
        assertEquals(86400000L, daily.getIntervalMs());

        // time_type 2 repeats every time_data seconds, here 30000 ms, and first fires 5 s after
        // elapsed realtime. Both flags together give ELAPSED_REALTIME_WAKEUP.
        ScheduledAlarm repeating = schedule("{\"id\":4,\"time_type\":2,\"time_data\":30,\"triggerOffset\":5,\"is_elapsed\":true,\"is_wakeup\":true}");
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, repeating.getType());
        assertEquals(SystemClock.elapsedRealtime() + 5000L, repeating.getTriggerAtMs());
        assertEquals(30000L, repeating.getIntervalMs());

        // Truncated JSON sets no alarm, so schedule returns null.
        assertNull(schedule("{\"id\":5,"));
    }

    @Test
    public void firedAlarmPostsNotificationThatOpensAppActivity() throws Exception {
        // time_data 1 sets an alarm 1 s out. Sending its operation and idling the main looper
        // posts notification 7 without waiting for the clock.
        schedule("{\"id\":7,\"ticker\":\"Tick\",\"title\":\"Shop open\",\"text\":\"Come back\",\"time_data\":1}").operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = notifications.getNotification(7);
        assertEquals("Tick", posted.tickerText.toString());
        assertEquals("Shop open", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content PendingIntent must open AppActivity and carry NotificationId 7 as an extra.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(7, open.getIntExtra("NotificationId", -1));
    }

    @Test
    public void eachNotificationKeepsItsOwnContentIntent() {
        // Two notifications are posted back to back. The loop then checks that the second did not
        // change the first's intent, so each keeps its own NotificationId.
        GameNotification.doNotify(app, app.getPackageName(), "a", "a", "a", 1);
        GameNotification.doNotify(app, app.getPackageName(), "b", "b", "b", 2);
        for (int id = 1; id <= 2; id++) {
            Intent open = shadowOf(notifications.getNotification(id).contentIntent).getSavedIntent();
            assertEquals(id, open.getIntExtra("NotificationId", -1));
        }
    }

    @Test
    public void cancelByIdRemovesNotificationAndAlarm() {
        schedule("{\"id\":8,\"time_data\":60}");
        GameNotification.doNotify(app, app.getPackageName(), "t", "t", "t", 8);

        // One call by id must remove both the posted notification 8 and the alarm scheduled for id
        // 8.
        GameAlarmManager.cancelNotify(app, 8);

        assertNull(notifications.getNotification(8));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void cancelByPiidsCancelsExactlyThoseAlarms() {
        for (int id = 1; id <= 3; id++) {
            GameAlarmManager.alarmNotify(app, "{\"id\":" + id + ",\"time_data\":60}");
        }

        // piids lists the ids to cancel; of alarms 1 to 3, only 2 should remain.
        GameAlarmManager.cancelNotify(app, "{\"piids\":[1,3]}");

        List<Integer> left = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm is identified by its PendingIntent's request code, which the test expects
            // to equal the JSON id.
            left.add(shadowOf(alarm.operation).getRequestCode());
        }
        assertEquals(List.of(2), left);
    }
}
