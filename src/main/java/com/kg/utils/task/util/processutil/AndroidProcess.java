package com.kg.utils.task.util.processutil;

import android.os.Parcel;
import android.os.Parcelable;

import app.task.monitor.AndroidProcessCreator;

import java.io.IOException;

/**
 * A process: its id and its name, the first argument of /proc/[pid]/cmdline.
 */
public class AndroidProcess implements Parcelable {
   public static final Parcelable.Creator CREATOR = new AndroidProcessCreator();
   public final int pid;
   public final String name;

   AndroidProcess(int pid, String name) {
      this.pid = pid;
      this.name = name;
   }

   public AndroidProcess(Parcel in) {
      this.pid = in.readInt();
      // Same order as writeToParcel: pid, then name.
      this.name = in.readString();
   }

   /**
    * cmdline holds the arguments separated by NUL characters.
    */
   static String getProcessName(int pid) throws IOException {
      // An empty cmdline gives an empty name, which the app-name pattern rejects.
      return ProcFile.readFile("/proc/" + pid + "/cmdline").split("\0")[0];
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.pid);
      dest.writeString(this.name);
   }
}
