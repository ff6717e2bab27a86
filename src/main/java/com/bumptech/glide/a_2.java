/*
 * Holds one k4.a_2 reference h in a cloneable wrapper whose equals and hashCode are both derived
 * from h alone.
 */
package com.bumptech.glide;

public final class a_2 implements Cloneable {
    public k4.a_2 h;

    @Override
    public final a_2 clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the same h; the catch branch
            // is not reached in practice because the class implements Cloneable.
            return (a_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public final boolean b(Object o) {
        if (o instanceof a_2) {
            a_2 other = (a_2) o;
            return m4.n_2.b(this.h, other.h);
        }
        return false;
    }

    public final int c() {
        // A null h hashes to 0.
        return this.h != null ? this.h.hashCode() : 0;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof a_2 && b(o);
    }

    @Override
    public final int hashCode() {
        return c();
    }
}
