package app.task.monitor;

public class TaskStatusUpdater {
   /**
    * Marks the task's app as opened.
    */
   public static void updateStatus(OfferTask task) {
      // The row is found by task.id. AppContextHolder.context must already be set.
      TaskProvider.setStatus(task, TaskProvider.STATUS_OPENED);
   }
}
