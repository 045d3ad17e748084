/*
 * Immutable triple of int values with value equality and a round trip through Bundle. toBundle
 * writes a, b and c under keys built from indices 0, 1 and 2. Creator j reads them back with 0 as
 * the default, so fields missing from a Bundle come back as 0, and an empty Bundle yields an
 * instance equal to f.
 */
package com.google.android.exoplayer2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class a3 implements Bundleable {
    public static final int d = 0;
    public static final int e = 1;
    private static final int g = 0;
    private static final int h = 1;
    private static final int i = 2;
    /**
     * All-zero instance; it equals any a3 whose three fields are 0.
     */
    public static final a3 f = new a3(0, 0, 0);
    public static final Bundleable.Creator<a3> j = bundle -> {
        int first = bundle.getInt(a(0), 0);
        int second = bundle.getInt(a(1), 0);
        int third = bundle.getInt(a(2), 0);
        return new a3(first, second, third);
    };
    public final int a;
    public final int b;
    public final int c;

    public a3(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    // Bundle key for a field index, written in base 36
    private static String a(int i) {
        // Indices 0, 1 and 2 give the keys "0", "1" and "2".
        return Integer.toString(i, 36);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof a3)) {
            return false;
        }
        a3 other = (a3) obj;
        // Comparing field by field keeps equals consistent with hashCode, which mixes the same
        // three fields.
        return a == other.a && b == other.b && c == other.c;
    }

    @Override
    public int hashCode() {
        // Example: a=1, b=0, c=0 gives 17*31+1=528, then 528*31=16368, then 16368*31=507408.
        int result = 17;
        result = 31 * result + a;
        result = 31 * result + b;
        result = 31 * result + c;
        return result;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(a(0), a);
        bundle.putInt(a(1), b);
        bundle.putInt(a(2), c);
        return bundle;
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE_USE)
    public @interface a_2 {}

}
