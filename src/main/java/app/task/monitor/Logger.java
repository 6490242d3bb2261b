/*
 * Sends debug text to the Android log only while TaskConfig.logEnabled is true.
 */
package app.task.monitor;

import android.util.Log;

public class Logger {
   static final String TAG = "TaskMonitor";

   public static void debug(String msg) {
      if(TaskConfig.logEnabled) {
         Log.d(TAG, msg);
      }
   }
}
