/*
 * Wraps the KClass that Kotlin reflection gives for a Java class in a new c_2.
 */
package n7;

import kotlin.jvm.internal.Reflection;

/**
 * Kotlin class references of Java classes.
 */
public final class n_2 {
    public static c_2 a(Class<?> type) {
        return new c_2(Reflection.getOrCreateKotlinClass(type));
    }
}
