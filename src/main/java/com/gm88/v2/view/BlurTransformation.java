/*
 * Blurs images for Glide by drawing the source into a pooled ARGB_8888 bitmap shrunk by the
 * sampling factor, then blurring that copy with FastBlur at the given radius. The output size
 * comes from the source size and sampling, not from outWidth or outHeight. equals, hashCode and
 * updateDiskCacheKey all derive from radius and sampling, so two instances with the same settings
 * count as the same transformation for Glide's caches.
 */
package com.gm88.v2.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation
        extends BitmapTransformation
{
    private static final int VERSION = 1;
    /**
     * Part of the disk cache key; changing VERSION changes every stored key, so old blurred
     * results are not reused.
     */
    private static final String CACHE_KEY = "BlurTransformation." + VERSION;
    private int radius;
    private int sampling;
    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    public BlurTransformation()
    {
        this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius)
    {
        this(radius, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius, int sampling)
    {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight)
    {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Blur a downscaled copy to keep the work small
        Bitmap bitmap = pool.get(width / this.sampling, height / this.sampling, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source be drawn at origin and land
        // exactly inside the smaller bitmap.
        canvas.scale(1.0F / this.sampling, 1.0F / this.sampling);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscaled pixels before the blur runs.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0.0F, 0.0F, paint);
        return jp.wasabeef.glide.transformations.internal.FastBlur.blur(bitmap, this.radius, true);
    }

    @Override
    public String toString()
    {
        return "BlurTransformation(radius=" + this.radius + ", sampling=" + this.sampling + ")";
    }

    @Override
    public boolean equals(Object other)
    {
        if ((other instanceof BlurTransformation))
        {
            BlurTransformation transformation = (BlurTransformation) other;
            if ((transformation.radius == this.radius) && (transformation.sampling == this.sampling)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // For example, radius 25 and sampling 1 give 589067571 + 25000 + 10 = 589092581.
        return 589067571 + this.radius * 1000 + this.sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        // Radius and sampling are appended with no separator, so the defaults produce the text
        // "BlurTransformation.1251".
        messageDigest.update((CACHE_KEY + this.radius + this.sampling).getBytes(Key.CHARSET));
    }
}
