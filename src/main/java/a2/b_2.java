/*
 * Returns the IllegalStateException built from the iterator's next element without throwing it, so
 * callers must throw it themselves.
 */
package a2;

import java.util.Iterator;

import anim.Interpolations;

/**
 * The callback-list error helper under its short name: i is Interpolations.unexpected.
 */
public final class b_2 {
    public static IllegalStateException i(Iterator iterator) {
        return Interpolations.unexpected(iterator);
    }
}
