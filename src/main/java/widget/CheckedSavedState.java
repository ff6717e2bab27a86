/*
 * Extends the parcelable saved-state base with a single checked flag, so a view can restore its
 * checked state after recreation.
 */
package widget;

import android.os.Parcel;
import android.os.Parcelable;

import state.ParcelableState;

import support.ParcelCreator;

public final class CheckedSavedState extends ParcelableState {

    public boolean checked;

    public CheckedSavedState(Parcelable superState) {
        super(superState);
    }

    public CheckedSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // The flag follows the superclass state in the parcel and is read back in the same order,
        // with 1 meaning true.
        checked = in.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(checked ? 1 : 0);
    }

    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new ParcelCreator(2);

}
