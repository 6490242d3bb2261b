/*
 * Keeps the raw text of a process's statm memory file without parsing it. get(pid) forms the path,
 * and ProcFile does all the reading and parcelling.
 */
package com.kg.utils.task.util.processutil;

import android.os.Parcel;
import android.os.Parcelable;

import app.task.monitor.StatmCreator;

import java.io.IOException;

/**
 * /proc/[pid]/statm, kept as its text.
 */
public final class Statm extends ProcFile {
   public static final Parcelable.Creator CREATOR = new StatmCreator();

   public static Statm get(int pid) throws IOException {
      return new Statm("/proc/" + pid + "/statm");
   }

   Statm(String path) throws IOException {
      super(path);
   }

   public Statm(Parcel in, ClassLoader loader) {
      super(in);
   }
}
