/*
 * Parcelable creator that rebuilds ControlGroup objects from a Parcel through the parcel
 * constructor and allocates typed arrays. The untyped overrides delegate to the two typed helpers.
 */
package app.task.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.utils.task.util.processutil.ControlGroup;

public final class ControlGroupCreator implements Parcelable.Creator {
    public ControlGroup createControlGroup(Parcel parcel) {
        return new ControlGroup(parcel);
    }

    public ControlGroup[] createControlGroupArray(int size) {
        return new ControlGroup[size];
    }

    @Override
    public Object[] newArray(int size) {
        return this.createControlGroupArray(size);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createControlGroup(parcel);
    }
}
