/*
 * Parcelable creator that rebuilds ProcFile objects from a Parcel through the parcel constructor
 * and allocates typed arrays. The untyped overrides delegate to the typed helpers.
 */
package app.task.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.utils.task.util.processutil.ProcFile;

public final class ProcFileCreator implements Parcelable.Creator {
    public ProcFile createProcFile(Parcel parcel) {
        return new ProcFile(parcel);
    }

    public ProcFile[] createProcFileArray(int size) {
        return new ProcFile[size];
    }

    @Override
    public Object[] newArray(int size) {
        return this.createProcFileArray(size);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createProcFile(parcel);
    }
}
