package app.task.monitor;

import java.io.Serializable;

/**
 * The offer's details: the package the offer leads to and the app store it is installed from.
 */
public class TaskInfo implements Serializable {
   private final String target_pkgname;
   private final String appstore;

   /**
    * No serialVersionUID is declared. Changing these fields changes the serialized form, and tasks
    * serialized before the change no longer read back.
    */
   public TaskInfo(String target_pkgname, String appstore) {
      this.target_pkgname = target_pkgname;
      this.appstore = appstore;
   }

   public String getTarget_pkgname() {
      return this.target_pkgname;
   }

   public String getAppstore() {
      return this.appstore;
   }
}
