/*
 * Parses one cgroup line into id, subsystems and group. It writes those three fields to a Parcel
 * and reads them back in the same order.
 */
package com.kg.utils.task.util.processutil;

import android.os.Parcel;
import android.os.Parcelable;

import app.task.monitor.ControlGroupCreator;

/**
 * One "id:subsystems:group" line of a /proc/[pid]/cgroup file.
 */
public class ControlGroup implements Parcelable {
   public static final Parcelable.Creator<ControlGroup> CREATOR = new ControlGroupCreator();
   public final int id;
   public final String subsystems;
   public final String group;

   ControlGroup(String line) {
      // The limit 3 keeps any further colons inside the group path. For example,
      // "3:cpu:/bg_non_interactive" gives id 3, subsystems "cpu" and group "/bg_non_interactive".
      // A line with fewer than three fields or a non-numeric id throws.
      String[] fields = line.split(":", 3);
      this.id = Integer.parseInt(fields[0]);
      this.subsystems = fields[1];
      this.group = fields[2];
   }

   public ControlGroup(Parcel in) {
      this.id = in.readInt();
      this.subsystems = in.readString();
      this.group = in.readString();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.id);
      dest.writeString(this.subsystems);
      dest.writeString(this.group);
   }
}
