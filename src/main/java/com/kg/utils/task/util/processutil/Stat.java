/*
 * Keeps the raw text of a process's stat file without parsing it. get(pid) builds the path, and
 * ProcFile does all the reading and parcelling.
 */
package com.kg.utils.task.util.processutil;

import android.os.Parcel;
import android.os.Parcelable;

import app.task.monitor.StatCreator;

import java.io.IOException;

/**
 * /proc/[pid]/stat, kept as its text.
 */
public final class Stat extends ProcFile {
   public static final Parcelable.Creator CREATOR = new StatCreator();

   public static Stat get(int pid) throws IOException {
      return new Stat("/proc/" + pid + "/stat");
   }

   Stat(String path) throws IOException {
      super(path);
   }

   public Stat(Parcel in, ClassLoader loader) {
      super(in);
   }
}
