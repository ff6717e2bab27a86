/*
 * Reads a view model's creation values from another CreationExtras.
 */
package extras;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * A view model's CreationExtras under its second name: every value comes from the wrapped extras.
 */
public final class ModelExtras extends CreationExtras {
    public final CreationExtras extras;

    public ModelExtras(CreationExtras extras) {
        this.extras = extras;
    }

    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        // Keys missing from the wrapped extras give null; the parent's own map is never consulted.
        return extras.get(key);
    }
}
