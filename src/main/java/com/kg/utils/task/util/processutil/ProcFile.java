/*
 * Reads a whole /proc file as trimmed UTF-8 text at construction and carries path and content
 * through a Parcel, path first. Subclasses add a static get(pid) that builds the path.
 */
package com.kg.utils.task.util.processutil;

import android.os.Parcel;
import android.os.Parcelable;

import app.task.monitor.ProcFileCreator;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The text of one file under /proc.
 */
public class ProcFile implements Parcelable {
   public static final Parcelable.Creator CREATOR = new ProcFileCreator();
   public final String path;
   public final String content;

   protected ProcFile(String path) throws IOException {
      this.path = path;
      this.content = readFile(path);
   }

   public ProcFile(Parcel in) {
      this.path = in.readString();
      this.content = in.readString();
   }

   /**
    * /proc files report a size of 0, so the text is read until the end of the stream.
    */
   static String readFile(String path) throws IOException {
      // try-with-resources closes the stream even when a read throws.
      try (InputStream in = new FileInputStream(path)) {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buffer = new byte[4096];
         // Each pass copies up to 4096 bytes, stopping only when read returns -1.
         for(int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
         }
         // trim drops the trailing newline, and also a trailing NUL, since trim removes every
         // character at or below a space.
         return out.toString("UTF-8").trim();
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.path);
      dest.writeString(this.content);
   }
}
