/*
 * Parcelable creator that rebuilds Status objects from a Parcel through a two-argument
 * constructor, passing null second, and allocates typed arrays of Status.
 */
package app.task.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.utils.task.util.processutil.Status;

public final class StatusCreator implements Parcelable.Creator {
    public Status createStatus(Parcel parcel) {
        return new Status(parcel, null);
    }

    public Status[] createStatusArray(int size) {
        return new Status[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createStatus(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createStatusArray(size);
    }
}
