/*
 * Takes the name first and hands both to Kotlin's check, which throws when value is null.
 */
package types;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null check of a named value.
 */
public final class Checks {
    public static void checkNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
