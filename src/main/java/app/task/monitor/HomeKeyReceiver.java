/*
 * Broadcast receiver that stops the service's app-install checking when the system reports its
 * dialogs were closed for the home key or the recent-apps key. It holds the service only to reach
 * its tag and stop helper.
 */
package app.task.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kg.utils.task.service.TaskCheckAppInstallService;

public class HomeKeyReceiver extends BroadcastReceiver {
   /**
    * The extra key and the two reason values are compared exactly against the broadcast's "reason"
    * string.
    */
   String reasonKey = "reason";
   String homeValue = "homekey";
   String recentAppsValue = "recentapps";
   final TaskCheckAppInstallService service;

   public HomeKeyReceiver(TaskCheckAppInstallService service) {
      this.service = service;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
         String reason = intent.getStringExtra(this.reasonKey);
         // TextUtils.equals accepts null, so a broadcast without a reason extra matches neither
         // value and is ignored. Both matching reasons lead to the same stop call and differ only
         // in the log message.
         if(TextUtils.equals(reason, this.homeValue)) {
            Logger.debug(TaskCheckAppInstallService.getTag(this.service) + " touch home");
            TaskCheckAppInstallService.stopChecking(this.service, context);
         } else if(TextUtils.equals(reason, this.recentAppsValue)) {
            Logger.debug(TaskCheckAppInstallService.getTag(this.service) + "long touch home");
            TaskCheckAppInstallService.stopChecking(this.service, context);
         }
      }

   }
}
