/*
 * Passes view-model creation extras on in one final field.
 */
package i1;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * A view model's CreationExtras handed on under its short name.
 */
public final class d_2 {
    public final CreationExtras extras;

    public d_2(CreationExtras extras) {
        this.extras = extras;
    }
}
