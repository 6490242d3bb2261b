package app.task.monitor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.kg.utils.task.util.processutil.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the foreground app list by scanning /proc, since each numeric directory name there is a
 * process id.
 */
public class ProcessLister {
    public static List<AndroidAppProcess> listAppProcesses(Context context) {
        ArrayList<AndroidAppProcess> processes = new ArrayList<>();
        // listFiles() returns null if /proc cannot be listed, and the loop would then throw.
        File[] files = (new File("/proc")).listFiles();
        PackageManager packageManager = context.getPackageManager();

        for(File file : files) {
            if(file.isDirectory()) {
                int pid;
                try {
                    // Non-numeric entries such as "self" or "net" are not processes and are
                    // skipped.
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }

                try {
                    AndroidAppProcess process = new AndroidAppProcess(pid);
                    // foreground, non-system uid, main process only, and launchable from the launcher
                    if(process.foreground && (process.uid < Process.SYSTEM_UID || process.uid > 3151) && !process.name.contains(":") && packageManager.getLaunchIntentForPackage(process.getPackageName()) != null) {
                        processes.add(process);
                    }
                } catch (AndroidAppProcess.NotAndroidAppProcessException e) {
                    // not an app process, skip it
                } catch (IOException e) {
                    // unreadable process entry, skip it
                }
            }
        }

        return processes;
    }

}
