package app.task.monitor;

import java.io.Serializable;

/**
 * An offer to install and try an app. It travels in intents under TaskConfig.taskObjectKey.
 */
public class OfferTask implements Serializable {
   /** The task's row id in TaskProvider. */
   public final long id;
   public final String pkgName;
   /**
    * TaskInfo must stay Serializable too. Otherwise putting an OfferTask into an intent extra
    * fails.
    */
   public final TaskInfo info;
   /** Seconds the user is to spend in the app. */
   public final long delay;

   /**
    * Every field is final and Serializable because the whole task travels as one intent extra.
    */
   public OfferTask(long id, String pkgName, TaskInfo info, long delay) {
      this.id = id;
      this.pkgName = pkgName;
      this.info = info;
      this.delay = delay;
   }
}
