/*
 * Runs the whole flow once under Robolectric and prints what happens at each step instead of
 * asserting. The app starts and a purchase reports its result through the AppActivity log tag. A
 * notification alarm is then set, fired and cancelled. An offer task row is inserted, passed from
 * TaskCheckService to TaskCheckAppInstallService, and its status is read back from the provider.
 * Last, the offer dialog is shown and closed. The steps share one Application and main Looper, so
 * later steps see what earlier ones left behind, such as the running activity and the inserted
 * row.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import app.task.monitor.OfferDialog;
import app.task.monitor.TaskConfig;
import app.task.monitor.TaskInfo;
import app.task.monitor.OfferTask;
import app.task.monitor.TaskProvider;

import com.kg.utils.R;
import com.kg.utils.task.service.TaskCheckAppInstallService;
import com.kg.utils.task.service.TaskCheckService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The README's example, run with `mvn -q test -Dtest=Example`. Robolectric plays the device and
 * this class the callers that are not here: the game's C++ side and an offer-module caller.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Looper main = Looper.getMainLooper();
        // The device starts the app: its provider, then the launcher activity.
        Robolectric.setupContentProvider(TaskProvider.class);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives the activity through create, start and resume, so it is ready to buy.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        System.out.println("Started " + activity.getClass().getName());

        // The game buys an item.
        MetaPlatform.invokePlat(activity, "gems_100");
        // The purchase result is read back from log messages under the AppActivity tag.
        // Result_Failure is printed alongside so the logged state can be compared with it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppActivity")) {
            System.out.println("Purchase result: " + item.msg + " (Result_Failure = " + MetaPlatform.Result_Failure + ")");
        }

        // The game schedules a notification, the alarm fires, the game cancels it.
        GameAlarmManager.alarmNotify(activity, "{\"id\":1,\"ticker\":\"New stock\",\"title\":\"The shop has new dresses\",\"text\":\"Come and see\",\"time_data\":60}");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Trigger time minus now, in milliseconds, divided by 1000.0 and rounded; for time_data 60
        // this prints about 60.
        System.out.println("Alarm set for " + Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000.0) + " s from now");
        // Sends the alarm's PendingIntent by hand in place of waiting for it. Idling the main
        // looper then runs the queued work, after which notification 1 is expected.
        alarm.operation.send();
        shadowOf(main).idle();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        System.out.println("Notification shown: " + notifications.getNotification(1).extras.getCharSequence(Notification.EXTRA_TITLE));
        // A cancel by id removes both the notification and its alarm, so the next line should
        // print 0 and 0.
        GameAlarmManager.cancelNotify(activity, 1);
        System.out.println("After cancelNotify: " + notifications.size() + " notifications, " + alarms.getScheduledAlarms().size() + " alarms");

        // An offer-module caller inserts a task for an installed app and hands it to TaskCheckService.
        ContentValues values = new ContentValues();
        values.put(TaskProvider.PKGNAME, app.getPackageName());
        // The provider answers with the new row's uri, and its last path segment is the id the
        // task carries.
        Uri row = app.getContentResolver().insert(Uri.parse(TaskConfig.ProviderUris.taskContentUri), values);
        OfferTask task = new OfferTask(Long.parseLong(row.getLastPathSegment()), app.getPackageName(), new TaskInfo(app.getPackageName(), "com.android.vending"), 3);
        // Under Robolectric startService only records the intent. The next line builds the service
        // from that recorded intent, creates it and calls onStartCommand with flags 0 and startId
        // 1.
        app.startService(new Intent(app, TaskCheckService.class).putExtra(TaskConfig.taskObjectKey, task));
        Robolectric.buildService(TaskCheckService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(main).idle();
        // The next recorded start is the one TaskCheckService made, which is how the hand-off is
        // seen.
        Intent handedOn = shadowOf(app).getNextStartedService();
        System.out.println("TaskCheckService handed the task to " + handedOn.getComponent().getShortClassName());
        TaskCheckAppInstallService check = Robolectric.buildService(TaskCheckAppInstallService.class, handedOn).create().startCommand(0, 1).get();
        // Polls up to 200 times at 25 ms, about 5 s in all, for the service to stop itself; the
        // loop ends as soon as it has.
        for (int i = 0; i < 200 && !shadowOf(check).isStoppedBySelf(); i++) {
            Thread.sleep(25);
        }
        // Reads only the STATUS column of the inserted row; try-with-resources closes the cursor.
        try (Cursor cursor = app.getContentResolver().query(row, new String[] {TaskProvider.STATUS}, null, null, null)) {
            cursor.moveToFirst();
            int status = cursor.getInt(0);
            System.out.println("Task status: " + status + (status == TaskProvider.STATUS_COMPLETE ? " (complete)" : ""));
        }

        // The offer dialog is shown and closed from its close image.
        OfferDialog dialog = new OfferDialog(activity);
        dialog.show();
        System.out.println("Offer dialog showing: " + dialog.isShowing() + ", controls found: "
                + (dialog.findViewById(R.id.kg_rule_ivClose) != null) + ", "
                + (dialog.findViewById(R.id.kg_rule_button) != null) + ", "
                + (dialog.findViewById(R.id.kg_rule_bottom_button) != null));
        // Clicks the close image; the next print shows whether this dismissed the dialog.
        dialog.findViewById(R.id.kg_rule_ivClose).performClick();
        System.out.println("Offer dialog showing after a click on its close image: " + dialog.isShowing());
    }
}
