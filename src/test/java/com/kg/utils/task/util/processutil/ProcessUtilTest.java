/*
 * Checks, under Robolectric, that process records built from small text files come back alike
 * after being written to and read from a Parcel. It also checks that AndroidAppProcess takes its
 * foreground flag, uid and package name from its cgroup and status text, and that it refuses input
 * the tests mark as no app process. The helpers file and app build the records, and copy does the
 * parcel round trip for any record given its creator. A last test asks ProcessLister for app
 * processes on the machine running the tests and expects none.
 */
package com.kg.utils.task.util.processutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;
import android.os.Parcelable;

import app.task.monitor.ProcessLister;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessUtilTest {
    /**
     * Status text in which every Uid field is 10080; the tests expect both getUid and
     * AndroidAppProcess.uid to read 10080 from it.
     */
    static final String STATUS = "Name:\tcom.example.game\nUid:\t10080\t10080\t10080\t10080\nGid:\t10080\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 to a fresh file, which TemporaryFolder deletes after each test, and
     * returns its path so a record can read it like a proc file.
     */
    String file(String text) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file.getPath();
    }

    /**
     * Every app process gets pid 42 and STATUS, so between cases only the name and the cgroup text
     * vary.
     */
    AndroidAppProcess app(String name, String cgroup) throws Exception {
        return new AndroidAppProcess(42, name, new Cgroup(file(cgroup)), new Status(file(STATUS)));
    }

    @SuppressWarnings("unchecked")
    static <T extends Parcelable> T copy(T record, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Object read = creator.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(record.getClass(), read.getClass());
        return (T) read;
    }

    @Test
    public void everyRecordSurvivesAParcel() throws Exception {
        String cgroupText = "3:cpu:/\n2:cpuacct:/uid_10080/pid_42";
        assertEquals(cgroupText, copy(new ProcFile(file(cgroupText)), ProcFile.CREATOR).content);
        Cgroup cgroup = copy(new Cgroup(file(cgroupText)), Cgroup.CREATOR);
        assertEquals(cgroupText, cgroup.content);
        // "cpuacct" selects the line "2:cpuacct:/uid_10080/pid_42", and its part after the second
        // colon is the group.
        assertEquals("/uid_10080/pid_42", cgroup.getGroup("cpuacct").group);
        // "4:cpu,cpuacct:/bg" splits at its colons into id 4, subsystems "cpu,cpuacct" and group
        // "/bg".
        ControlGroup group = copy(new ControlGroup("4:cpu,cpuacct:/bg"), ControlGroup.CREATOR);
        assertEquals(4, group.id);
        assertEquals("cpu,cpuacct", group.subsystems);
        assertEquals("/bg", group.group);
        assertEquals("42 (game) S 1", copy(new Stat(file("42 (game) S 1")), Stat.CREATOR).content);
        assertEquals("100 50 20", copy(new Statm(file("100 50 20")), Statm.CREATOR).content);
        assertEquals(10080, copy(new Status(file(STATUS)), Status.CREATOR).getUid());
        AndroidProcess process = copy(new AndroidProcess(7, "init"), AndroidProcess.CREATOR);
        assertEquals(7, process.pid);
        assertEquals("init", process.name);
        AndroidAppProcess appProcess = copy(app("com.example.game:remote", cgroupText), AndroidAppProcess.CREATOR);
        assertEquals(42, appProcess.pid);
        assertEquals("com.example.game:remote", appProcess.name);
        assertTrue(appProcess.foreground);
        assertEquals(10080, appProcess.uid);
    }

    @Test
    public void appProcessRulesFollowCgroupAndStatus() throws Exception {
        AndroidAppProcess foreground = app("com.example.game:remote", "3:cpu:/\n2:cpuacct:/uid_10080");
        assertTrue(foreground.foreground);
        assertEquals(10080, foreground.uid);
        assertEquals("com.example.game", foreground.getPackageName());

        // A cpu group of /bg_non_interactive must give foreground false, where the cpu group "/"
        // above gives true.
        assertFalse(app("com.example.game", "3:cpu,cpuacct:/bg_non_interactive").foreground);

        // Each pair must make the constructor throw NotAndroidAppProcessException. One pair is a
        // cgroup with a cpuacct line and a line with no subsystem but no cpu line; the other is
        // the name sshd. If no exception is thrown, fail ends the test.
        for (String[] notApp : new String[][] {{"com.example.game", "2:cpuacct:/uid_10080\n0::/user.slice"}, {"sshd", "3:cpu:/"}}) {
            try {
                app(notApp[0], notApp[1]);
                fail(notApp[0] + " is no app process");
            } catch (AndroidAppProcess.NotAndroidAppProcessException expected) {
            }
        }
    }

    @Test
    public void listsNoProcessOfThisLinuxMachine() {
        // Expects an empty list when run on the host machine rather than a device.
        assertTrue(ProcessLister.listAppProcesses(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
