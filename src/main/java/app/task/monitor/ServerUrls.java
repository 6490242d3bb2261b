package app.task.monitor;

/**
 * Server addresses for TaskConfig. No code here calls a server, so both point at this machine.
 */
public class ServerUrls {
   /**
    * Both constants are equal, so choosing one over the other changes nothing.
    */
   public static final String BASE_URL = "http://localhost/";
   public static final String SECONDARY_URL = "http://localhost/";
}
