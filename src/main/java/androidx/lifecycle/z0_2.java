/*
 * Immutable holder of one ViewModelProvider.Factory reference, with no behaviour of its own.
 */
package androidx.lifecycle;

/**
 * A ViewModelProvider.Factory handed on under its short name.
 */
public final class z0_2 {
    public final ViewModelProvider.Factory factory;

    public z0_2(ViewModelProvider.Factory factory) {
        this.factory = factory;
    }
}
