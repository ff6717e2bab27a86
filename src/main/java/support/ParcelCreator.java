/*
 * Rebuilds objects from a Parcel for the Parcelable framework, choosing the type by the kind fixed
 * at construction. Only kind 2 is handled. Any other kind is accepted when the creator is made and
 * fails with IllegalStateException only when a parcel is read or an array is requested.
 */
package support;

import android.os.Parcel;
import android.os.Parcelable;

import widget.CheckedSavedState;

/**
 * Parcelable creator picked by kind: 2 reads a CheckedSavedState. Other kinds are unknown.
 */
public final class ParcelCreator<T> implements Parcelable.ClassLoaderCreator<T> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public T createFromParcel(Parcel in) {
        // The one-argument form forwards a null loader to the two-argument form.
        return createFromParcel(in, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T createFromParcel(Parcel in, ClassLoader loader) {
        switch (kind) {
            case 2:
                return (T) new CheckedSavedState(in, loader);
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T[] newArray(int size) {
        switch (kind) {
            case 2:
                return (T[]) new CheckedSavedState[size];
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }
}
