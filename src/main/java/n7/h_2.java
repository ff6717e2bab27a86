/*
 * Takes the name first, the reverse of Intrinsics' order, and throws when value is null.
 */
package n7;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null check of a named value.
 */
public final class h_2 {
    public static void e(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
