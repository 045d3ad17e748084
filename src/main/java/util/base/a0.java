/*
 * Returns its argument unchanged; the private constructor stops anyone from creating an instance.
 */
package util.base;

import javax.annotation.CheckForNull;

@k
@c.g.a.a.b_2
final class a0 {
    private a0() {
    }

    @e0
    static <T> T a(@CheckForNull T t) {
        return t;
    }
}
