/*
 * Base for saved view states. One constructor wraps the parent view's state when saving; the other
 * reads it back with the given loader before a subclass reads its own fields.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * AndroidX's AbsSavedState: keeps the superclass state and writes it ahead of a subclass's own.
 */
public abstract class ParcelableState extends AbsSavedState {

    protected ParcelableState(Parcelable superState) {
        super(superState);
    }

    protected ParcelableState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
