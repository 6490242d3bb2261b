/*
 * Parcelable creator that rebuilds Cgroup objects from a Parcel through a two-argument
 * constructor, passing null second, and allocates typed arrays of Cgroup.
 */
package app.task.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.utils.task.util.processutil.Cgroup;

public final class CgroupCreator implements Parcelable.Creator {
    public Cgroup createCgroup(Parcel parcel) {
        return new Cgroup(parcel, null);
    }

    public Cgroup[] createCgroupArray(int size) {
        return new Cgroup[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createCgroup(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createCgroupArray(size);
    }
}
