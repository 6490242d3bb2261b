/*
 * Parcelable creator that rebuilds AndroidProcess objects from a Parcel with the parcel
 * constructor and allocates typed arrays. The untyped createFromParcel and newArray overrides hand
 * their work to the typed helpers.
 */
package app.task.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.utils.task.util.processutil.AndroidProcess;

public final class AndroidProcessCreator implements Parcelable.Creator {
    public AndroidProcess createProcess(Parcel parcel) {
        return new AndroidProcess(parcel);
    }

    public AndroidProcess[] createProcessArray(int size) {
        return new AndroidProcess[size];
    }

    @Override
    public Object[] newArray(int size) {
        return this.createProcessArray(size);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createProcess(parcel);
    }
}
