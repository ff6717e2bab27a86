/*
 * Adds final short-named aliases that call straight through to LongSparseArray. Indexes run from 0
 * to i() - 1 in ascending key order, and b returns null for a missing key.
 */
package r;

import androidx.collection.LongSparseArray;

/**
 * LongSparseArray under its short member names: i the size, b a value by key, e a key and l a
 * value by index.
 */
public class g_2<E> extends LongSparseArray<E> {
    public final int i() {
        return size();
    }

    public final E b(long key) {
        return get(key);
    }

    public final long e(int index) {
        return keyAt(index);
    }

    public final E l(int index) {
        return valueAt(index);
    }
}
