/*
 * Returns whatever source.b_6() gives, which may be null.
 */
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

public final class c3 {
    @Nullable
    public static b4 a(d3 source) {
        return source.b_6();
    }

}
