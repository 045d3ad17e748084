// Stand-in for Umeng share (not served): an image to share, from a URL, a resource or a bitmap; a share of it is only recorded.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * Keeps none of its arguments, while Umeng's UMImage holds the image source it shares.
     */
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
