package app.task.monitor;

import android.content.Context;
import android.content.Intent;

public class AppLauncher {
   /**
    * Opens the offer's app in a task of its own; an app that is no longer installed is skipped.
    */
   public void launch(Context context, OfferTask task) {
      Intent intent = context.getPackageManager().getLaunchIntentForPackage(task.pkgName);
      if(intent != null) {
         // Needed because the context may be a service or the application rather than an activity.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
      }
   }
}
