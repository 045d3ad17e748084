/*
 * Base iterator whose subclasses supply the next element through a() and signal the end by calling
 * b(). hasNext computes at most one element ahead and caches it, next hands that element out and
 * clears it, and a state enum tracks whether an element is ready, not computed yet, finished, or
 * failed.
 */
package util.base;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

@k
@c.g.a.a.b_2
abstract class b_2<T> implements Iterator<T> {
    @CheckForNull
    private T b;
    /**
     * Starts as NOT_READY, so the first hasNext computes an element.
     */
    private b_3 a_5 = b_3.NOT_READY;

    private enum b_3 {
        READY,
        NOT_READY,
        DONE,
        FAILED
    }

    @CheckForNull
    protected abstract T a();

    protected b_2() {
    }

    @Override
    public final boolean hasNext() {
        // The check whether the state is FAILED is passed to h0.g0 before the state is used.
        h0.g0(this.a_5 != b_3.FAILED);
        switch (this.a_5) {
            case DONE:
                return false;
            case READY:
                return true;
            default:
                // Both NOT_READY and FAILED reach c(), which computes the next element.
                return c();
        }
    }

    private boolean c() {
        // FAILED is set before a() runs, so if a() throws, the state stays FAILED.
        this.a_5 = b_3.FAILED;
        this.b = a();
        // a() ends the sequence by calling b(), which sets DONE; its return value is then ignored.
        if (this.a_5 == b_3.DONE) {
            return false;
        }
        this.a_5 = b_3.READY;
        return true;
    }

    @Override
    @e0
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Going back to NOT_READY makes the next hasNext compute a new element.
        this.a_5 = b_3.NOT_READY;
        Object obj = a0.a(this.b);
        // The cached element is cleared so the iterator no longer holds a reference to it.
        this.b = null;
        return (T) obj;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @CheckForNull
    @CanIgnoreReturnValue
    protected final T b() {
        // Subclasses call this from a() and return its null result to end the iteration.
        this.a_5 = b_3.DONE;
        return null;
    }
}
