/*
 * Wraps one ArraySet of boxed longs; add autoboxes the id and returns false if it was already
 * present.
 */
package collection;

import androidx.collection.ArraySet;

/**
 * A small set of item ids: an androidx.collection.ArraySet of Long under its collection name.
 */
public final class CompactSet {
    public final ArraySet<Long> set = new ArraySet<>();

    public boolean add(long itemId) {
        return set.add(itemId);
    }
}
