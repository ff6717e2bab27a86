/*
 * Holds one KClass, fixed at construction.
 */
package types;

import kotlin.reflect.KClass;

/**
 * A Kotlin class reference.
 */
public final class ClassRef {
    public final KClass<?> kClass;

    public ClassRef(KClass<?> kClass) {
        this.kClass = kClass;
    }
}
