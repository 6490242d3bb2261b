/*
 * Drives both services under Robolectric with tasks stored in the real provider. It covers the
 * install check completing after its delay, giving up on an older SDK, the home key stopping it,
 * and the install poll handing on or retrying. The check thread runs on its own, so the tests poll
 * for the stop, while the main looper is idled by hand for broadcasts and handler posts. One test
 * changes SDK_INT by reflection, and it is restored after each test.
 */
package com.kg.utils.task.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import app.task.monitor.HomeKeyReceiver;
import app.task.monitor.OfferTask;
import app.task.monitor.TaskConfig;
import app.task.monitor.TaskInfo;
import app.task.monitor.TaskProvider;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TaskCheckServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved so that restoreSdk can put SDK_INT back after a test lowers it.
     */
    final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void startProvider() {
        // A device creates the app's providers as it starts; Robolectric creates them when asked.
        Robolectric.setupContentProvider(TaskProvider.class);
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    OfferTask insertTask(String pkgName, long delay) {
        ContentValues values = new ContentValues();
        values.put(TaskProvider.PKGNAME, pkgName);
        Uri row = app.getContentResolver().insert(Uri.parse(TaskConfig.ProviderUris.taskContentUri), values);
        // The row id from the returned uri becomes the task id, so status() and the service work
        // on the same row.
        return new OfferTask(Long.parseLong(row.getLastPathSegment()), pkgName, new TaskInfo(pkgName, "com.example.store"), delay);
    }

    int status(OfferTask task) {
        // A null projection returns every column, so STATUS is looked up by name.
        try (Cursor cursor = app.getContentResolver().query(TaskProvider.taskUri(task.id), null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndexOrThrow(TaskProvider.STATUS));
        }
    }

    ServiceController<TaskCheckAppInstallService> startInstallCheck(OfferTask task) {
        Intent intent = new Intent(app, TaskCheckAppInstallService.class).putExtra(TaskConfig.taskObjectKey, task);
        // startCommand runs onStartCommand at once, which starts the check thread.
        return Robolectric.buildService(TaskCheckAppInstallService.class, intent).create().startCommand(0, 1);
    }

    static void awaitStop(TaskCheckAppInstallService service) throws InterruptedException {
        // Polls every 25 ms for at most 200 tries, about 5 s of real time, because the stop
        // happens on the check thread.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(25);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    static boolean homeKeyReceiverRegistered() {
        // Searches every receiver registered on the application for a HomeKeyReceiver.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof HomeKeyReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void newDeviceCompletesTaskAfterItsDelay() throws Exception {
        OfferTask task = insertTask("com.example.offer", 1);
        long start = SystemClock.elapsedRealtime();

        TaskCheckAppInstallService service = startInstallCheck(task).get();
        awaitStop(service);

        // At the default SDK level the row is expected to be complete, and the receiver gone, once
        // the service has stopped.
        assertEquals(TaskProvider.STATUS_COMPLETE, status(task));
        // Robolectric's SystemClock.sleep advances the clock it reports, so this elapsed time
        // measures the sleeps themselves.
        assertTrue(SystemClock.elapsedRealtime() - start >= 1000);
        assertFalse(homeKeyReceiverRegistered());
    }

    @Test
    public void oldDeviceWithNothingOnTopGivesUpAfterMaxChecks() throws Exception {
        // SDK 23 selects the older-device path that the test name describes.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        OfferTask task = insertTask("com.example.offer", 1);
        long start = SystemClock.elapsedRealtime();

        TaskCheckAppInstallService service = startInstallCheck(task).get();
        awaitStop(service);

        // The expected 16000 ms is the 1000 ms delay plus three 5000 ms pauses, one for each
        // allowed check.
        assertEquals(1000 + 3 * 5000, SystemClock.elapsedRealtime() - start);
        // After giving up, the count is expected back at 0 and the row still new.
        assertEquals(0, TaskCheckAppInstallService.getCheckCount(service));
        assertEquals(TaskProvider.STATUS_NEW, status(task));
    }

    @Test
    public void homeKeyStopsCheckingAndOtherReasonsDoNot() throws Exception {
        // With no delay a new device's check does nothing, so only the key can stop the service.
        TaskCheckAppInstallService service = startInstallCheck(insertTask("com.example.offer", 0)).get();
        Intent close = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        // A reason other than "homekey" must leave the service running and the receiver
        // registered.
        app.sendBroadcast(close.putExtra("reason", "assist"));
        // Idling the main looper delivers the queued broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertTrue(homeKeyReceiverRegistered());

        // The same intent is reused; putExtra replaces reason with "homekey".
        app.sendBroadcast(close.putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(homeKeyReceiverRegistered());
    }

    @Test
    public void installedAppIsHandedOnAndMissingOneIsPolled() {
        // The test's own package stands for an installed app. The hand-on below relies on that
        // package having a launch intent.
        OfferTask installed = insertTask(app.getPackageName(), 0);
        Intent intent = new Intent(app, TaskCheckService.class).putExtra(TaskConfig.taskObjectKey, installed);
        TaskCheckService service = Robolectric.buildService(TaskCheckService.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        // The hand-on is read from Robolectric's record of started services.
        Intent handedOn = shadowOf(app).getNextStartedService();
        assertEquals(TaskCheckAppInstallService.class.getName(), handedOn.getComponent().getClassName());
        assertEquals(installed.id, ((OfferTask) handedOn.getSerializableExtra(TaskConfig.taskObjectKey)).id);
        assertTrue(shadowOf(service).isStoppedBySelf());

        // The intent is reused with a package that is not installed, so each check posts another
        // one 5 s later.
        intent.putExtra(TaskConfig.taskObjectKey, insertTask("com.example.absent", 0));
        service = Robolectric.buildService(TaskCheckService.class, intent).create().startCommand(0, 1).get();
        // Idling 5 s runs the first check and the retry it posted, and that retry posts yet
        // another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Nothing new was started, since the earlier getNextStartedService call already took the
        // first hand-on.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(shadowOf(service).isStoppedBySelf());
        // The next retry sits exactly CHECK_INTERVAL_MS ahead of the current clock.
        assertEquals(Duration.ofSeconds(5), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().minusMillis(SystemClock.uptimeMillis()));
    }
}
