/*
 * Delegates every call to the iterator taken from the set at construction, so it walks that set's
 * contents.
 */
package collection;

import java.util.Iterator;

/**
 * Iterator over the item ids of a CompactSet: its ArraySet's own iterator.
 */
public final class CompactSetIterator implements Iterator<Long> {
    public final Iterator<Long> iterator;

    public CompactSetIterator(CompactSet set) {
        this.iterator = set.set.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Long next() {
        // Past the end this throws NoSuchElementException, as the wrapped iterator does.
        return iterator.next();
    }
}
