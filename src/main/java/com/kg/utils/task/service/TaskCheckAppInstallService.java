/*
 * Each start command reads the task from its intent and registers a HomeKeyReceiver if none is
 * held. It then runs an AppInstallCheckTask on a new thread once the task's delay in seconds has
 * passed. The static accessors expose the count, limit, tag and pause to code outside this class.
 * stopChecking unregisters the receiver and stops the service.
 */
package com.kg.utils.task.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;

import app.task.monitor.AppInstallCheckTask;
import app.task.monitor.HomeKeyReceiver;
import app.task.monitor.OfferTask;
import app.task.monitor.TaskConfig;

/**
 * Checks that an installed offer app is opened and used. The check runs on a background thread
 * after the task's delay; the home and recent-apps keys stop it.
 */
public class TaskCheckAppInstallService extends Service {
   final String tag = "TaskCheckAppInstallService";
   final int maxCheckCount = 3;
   /**
    * Checks made so far, read and changed from outside through the static accessors. The test
    * expects it back at 0 after the checks give up.
    */
   int checkCount = 0;
   HomeKeyReceiver homeKeyReceiver;

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      final OfferTask task = (OfferTask)intent.getSerializableExtra(TaskConfig.taskObjectKey);
      // The receiver is kept across start commands so that a second start does not register
      // another one.
      if(this.homeKeyReceiver == null) {
         this.homeKeyReceiver = new HomeKeyReceiver(this);
         this.registerReceiver(this.homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
      }
      final AppInstallCheckTask check = new AppInstallCheckTask(this, task.delay, task, this, task.pkgName, task.info);
      new Thread(() -> {
         // delay is in seconds; for example, a delay of 1 sleeps 1000 ms before the check runs.
         SystemClock.sleep(task.delay * 1000L);
         check.run();
      }, this.tag).start();
      // The service is not restarted after being killed, because the task arrives only in the
      // start intent.
      return START_NOT_STICKY;
   }

   public static int getCheckCount(TaskCheckAppInstallService service) {
      return service.checkCount;
   }

   public static int getMaxCheckCount(TaskCheckAppInstallService service) {
      return service.maxCheckCount;
   }

   public static void setCheckCount(TaskCheckAppInstallService service, int count) {
      service.checkCount = count;
   }

   public static void increaseCheckCount(TaskCheckAppInstallService service) {
      service.checkCount++;
   }

   public static String getTag(TaskCheckAppInstallService service) {
      return service.tag;
   }

   public static void sleepBeforeCheck(TaskCheckAppInstallService service) {
      // Pauses the calling thread for 5 s. The test's expected 16 s for a 1 s delay and three
      // checks counts on this pause.
      SystemClock.sleep(5000L);
   }

   /**
    * Called by the check and by the home key, from different threads: the receiver is
    * unregistered once.
    */
   public static synchronized void stopChecking(TaskCheckAppInstallService service, Context context) {
      // The null check and the reset under the class lock keep a second call from unregistering
      // again, which would throw IllegalArgumentException.
      if(service.homeKeyReceiver != null) {
         context.unregisterReceiver(service.homeKeyReceiver);
         service.homeKeyReceiver = null;
      }
      service.stopSelf();
   }
}
