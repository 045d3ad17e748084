/*
 * Hands out increasing int ids starting at 0, one per nextId call, atomically across threads.
 */
package app.common;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    static AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        return counter.getAndIncrement();
    }
}
