package com.kg.utils.task.util.processutil;

import android.os.Parcel;
import android.os.Parcelable;

import app.task.monitor.StatusCreator;

import java.io.IOException;

/**
 * /proc/[pid]/status: "Name: value" lines.
 */
public final class Status extends ProcFile {
   public static final Parcelable.Creator CREATOR = new StatusCreator();

   public static Status get(int pid) throws IOException {
      return new Status("/proc/" + pid + "/status");
   }

   Status(String path) throws IOException {
      super(path);
   }

   public Status(Parcel in, ClassLoader loader) {
      super(in);
   }

   /**
    * The real uid, the first number of the "Uid:" line, or -1 without one.
    */
   public int getUid() {
      for(String line : this.content.split("\n")) {
         if(line.startsWith("Uid:")) {
            // "Uid:\t10123\t10123\t10123\t10123" gives 10123. A non-numeric value throws
            // NumberFormatException.
            return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
         }
      }
      return -1;
   }
}
