/*
 * Serves task rows from a SQLite table through a content provider. Row uris are matched by the
 * UriMatcher set up in onCreate, and where and whereArgs turn a row uri into an id condition for
 * query and update. Inserts go only to the table uri and return the new row's uri, and deletes
 * always throw. The static helpers go through AppContextHolder.context and the content resolver,
 * so onCreate must have run first.
 */
package app.task.monitor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the offer tasks and their status in the table taskTb, at TaskConfig.ProviderUris.
 */
public class TaskProvider extends ContentProvider {
   public static final String TABLE = "taskTb";
   public static final String PKGNAME = "pkgname";
   public static final String STATUS = "status";
   public static final int STATUS_NEW = 0;
   public static final int STATUS_OPENED = 1;
   public static final int STATUS_COMPLETE = 2;
   static final int TASKS = 1;
   static final int TASK_ID = 2;
   /**
    * Maps the table path to TASKS and the row path to TASK_ID. Any other uri gives NO_MATCH.
    */
   final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
   SQLiteOpenHelper helper;

   @Override
   public boolean onCreate() {
      // ProviderUris reads AppContextHolder.context when it loads.
      AppContextHolder.context = this.getContext().getApplicationContext();
      String authority = TaskConfig.ProviderUris.packageAuthority;
      this.matcher.addURI(authority, TABLE, TASKS);
      this.matcher.addURI(authority, TaskConfig.ProviderUris.taskIdUri.substring(("content://" + authority + "/").length()), TASK_ID);
      // Version 1 with an empty onUpgrade: the schema is only ever created here.
      this.helper = new SQLiteOpenHelper(this.getContext(), "task.db", null, 1) {
         @Override
         public void onCreate(SQLiteDatabase db) {
            // Rows inserted without a status get STATUS_NEW from the column default, which the
            // tests rely on.
            db.execSQL("CREATE TABLE " + TABLE + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + PKGNAME + " TEXT, " + STATUS + " INTEGER DEFAULT " + STATUS_NEW + ")");
         }

         @Override
         public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         }
      };
      return true;
   }

   /**
    * The row of one task: taskIdUri with the task's id for "#".
    */
   public static Uri taskUri(long id) {
      // For example, id 7 turns a taskIdUri ending in /# into one ending in /7. replace changes
      // every '#' in the string.
      return Uri.parse(TaskConfig.ProviderUris.taskIdUri.replace("#", String.valueOf(id)));
   }

   static void setStatus(OfferTask task, int status) {
      ContentValues values = new ContentValues();
      values.put(STATUS, status);
      // Goes through the resolver because this method is static. If the provider has not been
      // created, the context is null and this throws NullPointerException.
      AppContextHolder.context.getContentResolver().update(taskUri(task.id), values, null, null);
   }

   /**
    * A row uri limits the selection to that row; its id is the first argument.
    */
   String where(Uri uri, String selection) {
      switch(this.matcher.match(uri)) {
         case TASKS:
            return selection;
         case TASK_ID:
            // The caller's selection is bracketed so an OR in it cannot reach rows past the id.
            // For example, "status = ?" becomes "_id = ? AND (status = ?)".
            return BaseColumns._ID + " = ?" + (selection == null ? "" : " AND (" + selection + ")");
         default:
            throw new IllegalArgumentException("Unknown uri " + uri);
      }
   }

   String[] whereArgs(Uri uri, String[] selectionArgs) {
      if(this.matcher.match(uri) != TASK_ID) {
         return selectionArgs;
      }
      List<String> args = new ArrayList<>();
      // The id goes first to fill the leading "_id = ?" placeholder that where adds. The caller's
      // arguments follow in their own order.
      args.add(uri.getLastPathSegment());
      if(selectionArgs != null) {
         args.addAll(Arrays.asList(selectionArgs));
      }
      return args.toArray(new String[0]);
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      // An unknown uri throws from where before the database is touched.
      return this.helper.getReadableDatabase().query(TABLE, projection, this.where(uri, selection), this.whereArgs(uri, selectionArgs), null, null, sortOrder);
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      // A row uri is rejected because the new row's id is chosen by the database.
      if(this.matcher.match(uri) != TASKS) {
         throw new IllegalArgumentException("Unknown uri " + uri);
      }
      long id = this.helper.getWritableDatabase().insert(TABLE, null, values);
      // SQLiteDatabase.insert returns -1 on failure, which is reported as a null uri.
      return id < 0 ? null : taskUri(id);
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      // Returns the number of rows changed; a row uri changes at most that one row.
      return this.helper.getWritableDatabase().update(TABLE, values, this.where(uri, selection), this.whereArgs(uri, selectionArgs));
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      throw new UnsupportedOperationException("Tasks are not deleted");
   }

   @Override
   public String getType(Uri uri) {
      return null;
   }
}
