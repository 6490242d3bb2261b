/*
 * Parcelable creator that rebuilds Stat objects from a Parcel through a two-argument constructor,
 * passing null second, and allocates typed arrays of Stat.
 */
package app.task.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.utils.task.util.processutil.Stat;

public final class StatCreator implements Parcelable.Creator {
    public Stat createStat(Parcel parcel) {
        return new Stat(parcel, null);
    }

    public Stat[] createStatArray(int size) {
        return new Stat[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createStat(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createStatArray(size);
    }
}
