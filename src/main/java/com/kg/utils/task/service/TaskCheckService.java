package com.kg.utils.task.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.task.monitor.OfferTask;
import app.task.monitor.TaskCheckRunnable;
import app.task.monitor.TaskConfig;

/**
 * Waits for an offer's app to be installed, then hands the task on to TaskCheckAppInstallService.
 */
public class TaskCheckService extends Service {
   static final long CHECK_INTERVAL_MS = 5000L;
   /**
    * Main-looper handler, so every check runs on the main thread. onDestroy drops any pending one.
    */
   final Handler handler = new Handler(Looper.getMainLooper());
   OfferTask task;

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // A later start command replaces the task, and a check already posted then looks at the new
      // one.
      this.task = (OfferTask)intent.getSerializableExtra(TaskConfig.taskObjectKey);
      this.handler.post(new TaskCheckRunnable(this));
      return START_NOT_STICKY;
   }

   /**
    * An app is installed once it has a launch intent; until then the check runs again 5 s later.
    */
   public static void runCheck(TaskCheckService service) {
      if(service.getPackageManager().getLaunchIntentForPackage(service.task.pkgName) != null) {
         Intent intent = new Intent(service, TaskCheckAppInstallService.class);
         intent.putExtra(TaskConfig.taskObjectKey, service.task);
         service.startService(intent);
         // The next service is already asked to start, so stopping here does not drop the task.
         service.stopSelf();
      } else {
         service.handler.postDelayed(new TaskCheckRunnable(service), CHECK_INTERVAL_MS);
      }
   }

   @Override
   public void onDestroy() {
      // Without this, a posted check would still run after destruction and keep polling.
      this.handler.removeCallbacksAndMessages(null);
      super.onDestroy();
   }
}
