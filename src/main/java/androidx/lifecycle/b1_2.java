/*
 * Immutable holder that carries one ViewModelStore reference and adds no behaviour.
 */
package androidx.lifecycle;

/**
 * A ViewModelStore handed on under its short name.
 */
public final class b1_2 {
    public final ViewModelStore store;

    public b1_2(ViewModelStore store) {
        this.store = store;
    }
}
