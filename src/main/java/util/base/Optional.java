/*
 * Holds either one value or nothing; the concrete forms are created by the static factories,
 * absent() delegating to a_2 and of or fromNullable building a k0. presentInstances wraps a
 * sequence of Optionals as a lazy Iterable that yields only the present values and skips the
 * absent ones.
 */
package util.base;

import com.google.errorprone.annotations.DoNotMock;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.CheckForNull;

@k
@DoNotMock("Use Optional.of(value) or Optional.absent()")
@c.g.a.a.b_2(serializable = true)
public abstract class Optional<T> implements Serializable {
    private static final long serialVersionUID = 0;

    public abstract Set<T> asSet();

    @Override
    public abstract boolean equals(@CheckForNull Object obj);

    public abstract T get();

    @Override
    public abstract int hashCode();

    public abstract boolean isPresent();

    public abstract Optional<T> or(Optional<? extends T> optional);

    @c.g.a.a.a_2
    public abstract T or(q0<? extends T> defaultProvider);

    public abstract T or(T t);

    @CheckForNull
    public abstract T orNull();

    @Override
    public abstract String toString();

    public abstract <V> Optional<V> transform(t<? super T, V> mapper);

    /**
     * Package-private constructor, so only classes in this package can subclass.
     */
    Optional() {
    }

    public static <T> Optional<T> absent() {
        return a_2.withType();
    }

    public static <T> Optional<T> of(T t) {
        return new k0<>(h0.E(t));
    }

    /**
     * A null argument gives the absent instance; anything else is wrapped in k0 directly.
     */
    public static <T> Optional<T> fromNullable(@CheckForNull T t) {
        return t == null ? absent() : new k0<>(t);
    }

    @c.g.a.a.a_2
    public static <T> Iterable<T> presentInstances(final Iterable<? extends Optional<? extends T>> iterable) {
        h0.E(iterable);
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return new b_2<T>() {
                    private final Iterator<? extends Optional<? extends T>> c_4 = h0.E(iterable.iterator());

                    @Override
                    @CheckForNull
                    protected T a() {
                        // Skips absent entries; for [of(1), absent(), of(2)] the iterator yields
                        // 1, then 2.
                        while (this.c_4.hasNext()) {
                            Optional optional = this.c_4.next();
                            if (optional.isPresent()) {
                                return (T) optional.get();
                            }
                        }
                        // When the source runs out, b() marks the iterator finished, so hasNext
                        // returns false.
                        return b();
                    }
                };
            }
        };
    }
}
