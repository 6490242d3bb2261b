/*
 * Answers whether an app or an app store is running as an app process by scanning what
 * ProcessLister reports. It also marks a task complete through TaskProvider.
 */
package app.task.monitor;

import android.content.Context;

import com.kg.utils.task.util.processutil.AndroidAppProcess;

public class PackageChecker {
   /**
    * The app of each platform key that callers pass: only "googleplay", the Play Store.
    */
   static final String GOOGLE_PLAY_KEY = "googleplay";
   static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

   public static void completeTask(OfferTask task) {
      TaskProvider.setStatus(task, TaskProvider.STATUS_COMPLETE);
   }

   /**
    * Any listed app process with the package counts, whether or not it is in the foreground.
    */
   public static boolean isAppOnTop(Context context, String pkgName) {
      if(pkgName == null) {
         return false;
      }
      // Returns true at the first process whose package name, the name before any ':' suffix,
      // matches.
      for(AndroidAppProcess process : ProcessLister.listAppProcesses(context)) {
         if(pkgName.equals(process.getPackageName())) {
            return true;
         }
      }
      return false;
   }

   public static boolean isPlatformOnTop(Context context, String platformKey) {
      // Any key other than "googleplay", including null, gives false without listing processes.
      return GOOGLE_PLAY_KEY.equals(platformKey) && isAppOnTop(context, GOOGLE_PLAY_PACKAGE);
   }
}
