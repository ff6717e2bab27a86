/*
 * Holds one KClass, set at construction and never changed afterwards.
 */
package n7;

import kotlin.reflect.KClass;

/**
 * A Kotlin class reference under its short name.
 */
public final class c_2 {
    public final KClass<?> kClass;

    public c_2(KClass<?> kClass) {
        this.kClass = kClass;
    }
}
