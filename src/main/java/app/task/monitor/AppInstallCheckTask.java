/*
 * Polls the foreground app to learn whether an offer task's package has been opened. The check
 * counter, its maximum, the sleep and the stop all live on the service, so they are shared by
 * every pass of run. A pass ends at once when the counter has reached the maximum. When the offer
 * package is in front, the task is launched and checking stops. Otherwise the pass sleeps,
 * increments the counter and calls run again until the maximum is reached.
 */
package app.task.monitor;

import android.content.Context;
import android.os.Build;

import com.kg.utils.task.service.TaskCheckAppInstallService;

public class AppInstallCheckTask implements Runnable {
   final Context context;
   final OfferTask task;
   final String pkgName;
   final TaskInfo info;
   final long delay;
   final TaskCheckAppInstallService service;

   public AppInstallCheckTask(TaskCheckAppInstallService service, long delay, OfferTask task, Context context, String pkgName, TaskInfo info) {
      this.service = service;
      this.delay = delay;
      this.task = task;
      this.context = context;
      this.pkgName = pkgName;
      this.info = info;
   }

   @Override
   public void run() {
      // The counter persists on the service across the recursive calls below. Once it has reached
      // the maximum, the pass only logs.
      if(TaskCheckAppInstallService.getCheckCount(this.service) >= TaskCheckAppInstallService.getMaxCheckCount(this.service)) {
         Logger.debug(TaskCheckAppInstallService.getTag(this.service) + " stop check app install:" + TaskCheckAppInstallService.getMaxCheckCount(this.service));
      } else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
         if(this.delay > 0L) {
            Logger.debug(TaskCheckAppInstallService.getTag(this.service) + " sign app version > 23, experience " + this.delay + " seconds");
            PackageChecker.completeTask(this.task);
            TaskCheckAppInstallService.stopChecking(this.service, this.context);
         }
      } else if(PackageChecker.isAppOnTop(this.context, this.pkgName)) {
         Logger.debug(TaskCheckAppInstallService.getTag(this.service) + " start to check open app");
         // The counter is reset before stopping, so a later check starts again from zero.
         TaskCheckAppInstallService.setCheckCount(this.service, 0);
         TaskStatusUpdater.updateStatus(this.task);
         (new AppLauncher()).launch(this.context, this.task);
         TaskCheckAppInstallService.stopChecking(this.service, this.context);
      } else {
         if(PackageChecker.isAppOnTop(this.context, this.info.getTarget_pkgname())) {
            Logger.debug(TaskCheckAppInstallService.getTag(this.service) + " targetPkg sleeping 5 seconds, after to check app is open");
            TaskCheckAppInstallService.sleepBeforeCheck(this.service);
         } else {
            if(PackageChecker.isAppOnTop(this.context, this.info.getAppstore())) {
               Logger.debug(TaskCheckAppInstallService.getTag(this.service) + "AppStore sleeping 5 seconds, after to check app is open");
               TaskCheckAppInstallService.sleepBeforeCheck(this.service);
            } else {
               // With this platform in front, the counter is reset and checking stops at once, so
               // the increment and recursion below are skipped.
               if(PackageChecker.isPlatformOnTop(this.context, "googleplay")) {
                  TaskCheckAppInstallService.setCheckCount(this.service, 0);
                  TaskCheckAppInstallService.stopChecking(this.service, this.context);
                  return;
               }

               Logger.debug(TaskCheckAppInstallService.getTag(this.service) + "GOOGLEPLAY sleeping 5 seconds, after to check app is open");
               TaskCheckAppInstallService.sleepBeforeCheck(this.service);
            }
         }

         // Every sleep path reaches this line. For example, with a maximum of 3 the passes sleep
         // at counts 0, 1 and 2. The count then reaches 3, 3 < 3 fails, and the counter is reset
         // and checking stops.
         TaskCheckAppInstallService.increaseCheckCount(this.service);
         if(TaskCheckAppInstallService.getCheckCount(this.service) < TaskCheckAppInstallService.getMaxCheckCount(this.service)) {
            Logger.debug(TaskCheckAppInstallService.getTag(this.service) + " continue to check app is open");
            // Each retry is a nested call rather than a loop iteration. The depth is bounded by
            // the maximum count.
            this.run();
         } else {
            TaskCheckAppInstallService.setCheckCount(this.service, 0);
            TaskCheckAppInstallService.stopChecking(this.service, this.context);
         }
      }

   }
}
