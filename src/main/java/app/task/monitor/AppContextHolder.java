package app.task.monitor;

import android.content.Context;

/**
 * The application context for code that has none at hand. TaskProvider sets it when the app
 * starts.
 */
public class AppContextHolder {
   /**
    * Null until TaskProvider.onCreate runs; TaskProvider.setStatus uses it with no null check.
    */
   public static Context context;
}
