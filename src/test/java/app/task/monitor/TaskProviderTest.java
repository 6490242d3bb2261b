/*
 * Runs the provider under Robolectric and checks inserts, a row update and queries through the
 * content resolver, using both the table uri and a row uri.
 */
package app.task.monitor;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskProviderTest {
    @Test
    public void insertUpdateAndQueryTaskRows() {
        Robolectric.setupContentProvider(TaskProvider.class);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri tasks = Uri.parse(TaskConfig.ProviderUris.taskContentUri);
        ContentValues values = new ContentValues();
        values.put(TaskProvider.PKGNAME, "com.example.a");
        Uri first = resolver.insert(tasks, values);
        // The same values object is reused with only the package changed, so the two rows differ
        // only in pkgname.
        values.put(TaskProvider.PKGNAME, "com.example.b");
        Uri second = resolver.insert(tasks, values);
        // The returned uri must be taskIdUri with the new id in place of '#'.
        assertEquals(TaskConfig.ProviderUris.taskIdUri.replace("#", second.getLastPathSegment()), second.toString());

        ContentValues opened = new ContentValues();
        opened.put(TaskProvider.STATUS, TaskProvider.STATUS_OPENED);
        // An update through the first row's uri must change exactly one row, through the _id
        // condition that where adds.
        assertEquals(1, resolver.update(first, opened, null, null));

        // A query on the table uri filtered to STATUS_OPENED must find only the first row.
        try (Cursor cursor = resolver.query(tasks, new String[] {TaskProvider.PKGNAME, TaskProvider.STATUS}, TaskProvider.STATUS + " = ?", new String[] {String.valueOf(TaskProvider.STATUS_OPENED)}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("com.example.a", cursor.getString(0));
        }
        try (Cursor cursor = resolver.query(second, new String[] {TaskProvider.STATUS}, null, null, null)) {
            cursor.moveToFirst();
            // The second row was never updated, so it keeps the column default STATUS_NEW.
            assertEquals(TaskProvider.STATUS_NEW, cursor.getInt(0));
        }
    }
}
