/*
 * Runnable that hands each run call to TaskCheckService.runCheck for the service it was built
 * with, so that check can be posted or scheduled as a task.
 */
package app.task.monitor;

import com.kg.utils.task.service.TaskCheckService;

public class TaskCheckRunnable implements Runnable {
   final TaskCheckService service;

   public TaskCheckRunnable(TaskCheckService service) {
      this.service = service;
   }

   @Override
   public void run() {
      TaskCheckService.runCheck(this.service);
   }
}
