/*
 * Mutable process-wide settings held in static fields: check and run timestamps, logging and batch
 * sizes, bundle keys, and server URLs. It also holds nested constant groups for platform names,
 * profile keys, content-provider URIs and time units. Any code can read or overwrite these fields,
 * and every caller shares them.
 */
package app.task.monitor;

public class TaskConfig {
   /**
    * Both timestamps start at zero until some caller stores a time.
    */
   public static long lastCheckTime = 0L;
   public static long lastRunTime = 0L;
   public static boolean logEnabled = true;
   public static int batchSize = 200;
   public static String offerTitle;
   public static String offerKey = "offer";
   public static String taskCompleteKey = "taskComplete";
   public static String taskObjectKey = "taskObject";
   public static String offerwallKey = "offerwall";
   public static String taskDetailKey = "taskdetail";
   public static String baseUrl;
   public static String secondaryUrl;
   public static String templateUrl;
   public static float densityScale;
   public static boolean sandboxMode;
   public static int batchLimit;
   public static int pendingCount;
   public static String offerName;

   static {
      baseUrl = ServerUrls.BASE_URL;
      // The value is BASE_URL with "template" appended directly, so any separator has to come from
      // BASE_URL itself.
      templateUrl = ServerUrls.BASE_URL + "template";
      secondaryUrl = ServerUrls.SECONDARY_URL;
      batchLimit = 100;
      sandboxMode = true;
   }

   /**
    * Fixed lists of platform keys and of sub-type strings for three platforms. The arrays are
    * final, but their elements can still be changed.
    */
   public static class PlatformGroups {
      public static final String[] platformKeys = new String[]{"reddit", "kakao", "weheartit", "beetalk", "qq", "qqweibo", "quora", "line", "kik", "vk", "facebook", "youtube", "pinterest", "wechat", "googleplay", "twitter", "weibo", "flicker", "instagram", "tumblr", "askfm", "whatsapp", "messenger", "musically", "googleplus", "snapchat", "linkedin"};
      public static final String[] facebookTypes = new String[]{"facebook", "facebook_page", "facebook_user", "facebook_group", "facebook_event"};
      public static final String[] googlePlusTypes = new String[]{"googleplus_page", "googleplus_group", "googleplus_collection"};
      public static final String[] youtubeTypes = new String[]{"youtube_channel", "youtube", "youtube_user", "youtube_video"};
   }

   public static class ProfileKeys {
      public static String sexKey = "sex";
      public static String tagsKey = "tags";
      public static String agesKey = "ages";
      public static String categoryKey = "category";
      public static String keywordsKey = "keywords";
      public static String pkgNameKey = "pkgname";
      public static String infosKey = "infos";
   }

   public static class ProviderUris {
      /**
       * This runs when ProviderUris is first used and reads AppContextHolder.context then, so that
       * context must already be set. The authority is the app's own package name plus
       * ".TaskProvider".
       */
      public static final String packageAuthority = AppContextHolder.context.getPackageName() + ".TaskProvider";
      /**
       * The id URI extends the table URI with a "/taskId/#" suffix.
       */
      public static final String taskContentUri = "content://" + packageAuthority + "/taskTb";
      public static final String taskIdUri = taskContentUri + "/taskId/#";
   }

   public enum TimeUnitType {
      DATE,
      HOURS,
      MINUTES,
      SECONDS
   }
}
