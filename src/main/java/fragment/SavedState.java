/*
 * Keeps a fragment's saved state in one immutable field.
 */
package fragment;

import androidx.fragment.app.Fragment;

/**
 * A page's saved instance state: holds the Fragment.SavedState its FragmentManager gave, or null.
 */
public final class SavedState {
    public final Fragment.SavedState state;

    public SavedState(Fragment.SavedState state) {
        this.state = state;
    }
}
