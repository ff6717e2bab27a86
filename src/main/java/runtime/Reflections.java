/*
 * Wraps Kotlin reflection's KClass for a Java class in a new KotlinClass on each call.
 */
package runtime;

import kotlin.jvm.internal.Reflection;

/**
 * Kotlin class references of Java classes.
 */
public final class Reflections {
    public static KotlinClass kotlinClass(Class<?> type) {
        return new KotlinClass(Reflection.getOrCreateKotlinClass(type));
    }
}
