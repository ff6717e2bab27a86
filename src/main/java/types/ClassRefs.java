/*
 * Gets Kotlin's class object for a Java class and wraps it in a new ClassRef on every call.
 */
package types;

import kotlin.jvm.internal.Reflection;

/**
 * Kotlin class references of Java classes.
 */
public final class ClassRefs {
    public static ClassRef of(Class<?> type) {
        return new ClassRef(Reflection.getOrCreateKotlinClass(type));
    }
}
