package com.kg.utils.task.util.processutil;

import android.os.Parcel;
import android.os.Parcelable;

import app.task.monitor.AndroidAppProcessCreator;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * A process that runs an Android app: its name is a package name, optionally followed by
 * ":process", and it sits in a cpu control group.
 */
public class AndroidAppProcess extends AndroidProcess {
   public static final Parcelable.Creator CREATOR = new AndroidAppProcessCreator();
   /**
    * Needs at least two dotted parts, each starting with a letter. com.example.app:remote matches;
    * zygote and /system/bin/sh do not.
    */
   static final Pattern PROCESS_NAME = Pattern.compile("[A-Za-z][\\w]*(\\.[A-Za-z][\\w]*)+(:.+)?");
   /**
    * The cpu group Android puts background apps in.
    */
   static final String BACKGROUND_GROUP = "bg_non_interactive";
   public final boolean foreground;
   public final int uid;

   /**
    * The name is checked before cgroup and status are read, so a process that is no app costs one
    * read.
    */
   public AndroidAppProcess(int pid) throws IOException, NotAndroidAppProcessException {
      this(pid, requireAppName(pid, getProcessName(pid)), Cgroup.get(pid), Status.get(pid));
   }

   AndroidAppProcess(int pid, String name, Cgroup cgroup, Status status) throws NotAndroidAppProcessException {
      // Checked again for callers that pass the name directly.
      super(pid, requireAppName(pid, name));
      ControlGroup cpu = cgroup.getGroup("cpu");
      // A process with no cpu group is not treated as an app.
      if(cpu == null) {
         throw new NotAndroidAppProcessException(pid);
      }
      // For example, a group of "/bg_non_interactive" means background, and "/" means foreground.
      this.foreground = !cpu.group.contains(BACKGROUND_GROUP);
      this.uid = status.getUid();
   }

   static String requireAppName(int pid, String name) throws NotAndroidAppProcessException {
      if(!PROCESS_NAME.matcher(name).matches()) {
         throw new NotAndroidAppProcessException(pid);
      }
      return name;
   }

   public AndroidAppProcess(Parcel in) {
      super(in);
      // Read in the order writeToParcel writes: the superclass fields, then foreground, then uid.
      this.foreground = in.readByte() != 0;
      this.uid = in.readInt();
   }

   public String getPackageName() {
      // For example, com.example.app:remote gives com.example.app, and a name without a colon is
      // returned whole.
      return this.name.split(":")[0];
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeByte((byte)(this.foreground ? 1 : 0));
      dest.writeInt(this.uid);
   }

   public static final class NotAndroidAppProcessException extends Exception {
      public NotAndroidAppProcessException(int pid) {
         super("process " + pid + " is not an Android app");
      }
   }
}
