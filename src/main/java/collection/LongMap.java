package collection;

import r.g_2;

/**
 * androidx.collection.LongSparseArray under its second name, by way of its short one.
 */
public class LongMap<E> extends g_2<E> {
}
