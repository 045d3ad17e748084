/*
 * Percentage rating in which -1 marks an unset value. b reports whether a value is set, and f
 * returns the stored percentage, or -1 when unset. toBundle writes a type tag of 1 under key "0"
 * and the float under key "1". e passes the tag check to e_2.a and rebuilds the rating.
 */
package com.google.android.exoplayer2;

import android.os.Bundle;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import util.base.b0;

import com.google.android.exoplayer2.k5.e_2;

/**
 * A rating expressed as a percentage.
 */
public final class a4 extends i4 {
    private static final int j = 1;
    private static final int k = 1;
    public static final Bundleable.Creator<a4> l = bundle -> e(bundle);
    private final float i;

    public a4() {
        this.i = -1.0f;
    }

    public a4(@FloatRange(from = 0.0d, to = 100.0d) float percent) {
        // Only values from 0 to 100 inclusive pass, so -1 can be stored only through the
        // no-argument constructor.
        e_2.b(percent >= 0.0f && percent <= 100.0f, "percent must be in the range of [0, 100]");
        this.i = percent;
    }

    // Bundle key for a field index, written in base 36
    private static String c(int i) {
        return Integer.toString(i, 36);
    }

    private static a4 e(Bundle bundle) {
        e_2.a(bundle.getInt(c(0), -1) == 1);
        float percent = bundle.getFloat(c(1), -1.0F);
        // A stored -1 goes back through the no-argument constructor because the range check would
        // refuse it. For example, 50.0 gives new a4(50.0), and -1 gives an unset rating.
        return percent == -1.0F ? new a4() : new a4(percent);
    }

    /**
     * Returns the rating expressed as a percentage.
     */
    public float f() {
        return this.i;
    }

    @Override // com.google.android.exoplayer2.i4
    public boolean b() {
        return this.i != -1.0f;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof a4)) {
            return false;
        }
        // Compares the raw floats with ==, so two unset ratings are equal.
        return this.i == ((a4) obj).i;
    }

    @Override
    public int hashCode() {
        return b0.b(this.i);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(c(0), 1);
        bundle.putFloat(c(1), this.i);
        return bundle;
    }
}
