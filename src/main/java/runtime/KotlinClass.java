/*
 * Holds one KClass, set at construction and never changed afterwards.
 */
package runtime;

import kotlin.reflect.KClass;

/**
 * A Kotlin class reference.
 */
public final class KotlinClass {
    public final KClass<?> kClass;

    public KotlinClass(KClass<?> kClass) {
        this.kClass = kClass;
    }
}
