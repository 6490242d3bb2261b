package com.kg.utils.task.util.processutil;

import android.os.Parcel;
import android.os.Parcelable;

import app.task.monitor.CgroupCreator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * /proc/[pid]/cgroup: the control groups the process belongs to, one per line.
 */
public final class Cgroup extends ProcFile {
   public static final Parcelable.Creator CREATOR = new CgroupCreator();
   public final ArrayList<ControlGroup> groups = new ArrayList<>();

   public static Cgroup get(int pid) throws IOException {
      return new Cgroup("/proc/" + pid + "/cgroup");
   }

   Cgroup(String path) throws IOException {
      super(path);
      // The text is trimmed and blank lines are skipped, so each line yields exactly one
      // ControlGroup.
      for(String line : this.content.split("\n")) {
         if(!line.isEmpty()) {
            this.groups.add(new ControlGroup(line));
         }
      }
   }

   /**
    * The loader is not needed: a ControlGroup is read through its own CREATOR.
    */
   public Cgroup(Parcel in, ClassLoader loader) {
      super(in);
      // The groups follow the ProcFile fields, as writeToParcel writes them.
      in.readTypedList(this.groups, ControlGroup.CREATOR);
   }

   /**
    * The group whose comma-separated subsystems include the given one, or null.
    */
   public ControlGroup getGroup(String subsystem) {
      for(ControlGroup group : this.groups) {
         // Subsystems match whole names: "cpu,cpuacct" matches "cpu", but "cpuset" does not. The
         // first match wins.
         if(Arrays.asList(group.subsystems.split(",")).contains(subsystem)) {
            return group;
         }
      }
      return null;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeTypedList(this.groups);
   }
}
