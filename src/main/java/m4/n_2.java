/*
 * Exposes Glide's null-tolerant equality check under a short name.
 */
package m4;

import com.bumptech.glide.util.Util;

/**
 * Glide's Util checks under their shortened name.
 */
public abstract class n_2 {
    /**
     * Glide's Util.bothNullOrEqual: true when both are null or a equals b.
     */
    public static boolean b(Object a, Object b) {
        // A null a with a non-null b gives false.
        return Util.bothNullOrEqual(a, b);
    }
}
