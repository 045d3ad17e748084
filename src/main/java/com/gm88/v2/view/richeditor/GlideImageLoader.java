/*
 * Implements the image picker's ImageLoader with Glide, loading each path into an ImageView at the
 * size the picker asks for.
 */
package com.gm88.v2.view.richeditor;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * Loads the image picker's pictures with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The image is decoded at width by height and centre-cropped to fill the view.
        Glide.with(activity).load(path).override(width, height).centerCrop().into(imageView);
    }

    @Override
    public void displayImageByProgress(Activity activity, String path, ImageView imageView, final ProgressBar progressbar, int width, int height) {
        // The progress bar is shown before loading starts and hidden when the request either fails
        // or succeeds.
        progressbar.setVisibility(View.VISIBLE);
        Glide.with(activity).load(path).override(width, height).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressbar.setVisibility(View.GONE);
                // Returning false lets Glide handle the failure as usual, so it still updates the
                // ImageView itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The same false return lets Glide set the loaded image into the ImageView.
                progressbar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
