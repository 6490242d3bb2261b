/*
 * Parcelable creator that rebuilds AndroidAppProcess objects from a Parcel through the class's
 * parcel constructor and allocates typed arrays for them. The two untyped overrides hand their
 * work to the typed helpers.
 */
package app.task.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.utils.task.util.processutil.AndroidAppProcess;

public final class AndroidAppProcessCreator implements Parcelable.Creator {
    public AndroidAppProcess createAppProcess(Parcel parcel) {
        return new AndroidAppProcess(parcel);
    }

    public AndroidAppProcess[] createAppProcessArray(int size) {
        return new AndroidAppProcess[size];
    }

    @Override
    public Object[] newArray(int size) {
        return this.createAppProcessArray(size);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createAppProcess(parcel);
    }
}
