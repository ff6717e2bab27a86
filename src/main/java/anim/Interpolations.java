/*
 * Produces, but never throws, the exception for an unexpected callback.
 */
package anim;

import java.util.Iterator;

/**
 * Error helper for callback lists that must stay empty.
 */
public final class Interpolations {
    /** Takes the callback the iterator holds and returns the error to throw for it. */
    public static IllegalStateException unexpected(Iterator iterator) {
        // Calls next() once, so it consumes that element, and it throws NoSuchElementException
        // instead if the iterator is already exhausted.
        return new IllegalStateException("Unexpected fragment transaction callback: " + iterator.next());
    }
}
