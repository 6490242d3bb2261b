/*
 * Parcelable creator that rebuilds Statm objects from a Parcel through a two-argument constructor,
 * passing null second, and allocates typed arrays of Statm.
 */
package app.task.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.utils.task.util.processutil.Statm;

public final class StatmCreator implements Parcelable.Creator {
    public Statm createStatm(Parcel parcel) {
        return new Statm(parcel, null);
    }

    public Statm[] createStatmArray(int size) {
        return new Statm[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createStatm(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createStatmArray(size);
    }
}
