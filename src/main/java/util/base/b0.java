/*
 * Static helpers for null-tolerant equality and a combined hash; the private constructor stops
 * anyone from creating an instance.
 */
package util.base;

import java.util.Arrays;

import javax.annotation.CheckForNull;

@k
@c.g.a.a.b_2
public final class b0 extends n {
    private b0() {
    }

    /**
     * True for the same reference, including two nulls; otherwise first must be non-null and equal
     * to second.
     */
    public static boolean a(@CheckForNull Object first, @CheckForNull Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Combines the values in order with Arrays.hashCode; with no arguments the empty array hashes
     * to 1.
     */
    public static int b(@CheckForNull Object... values) {
        return Arrays.hashCode(values);
    }
}
