package androidx.lifecycle;

/**
 * Observer under its short member name b.
 */
public interface d0_2<T> extends Observer<T> {
    void b(T value);

    @Override
    default void onChanged(T value) {
        b(value);
    }
}
