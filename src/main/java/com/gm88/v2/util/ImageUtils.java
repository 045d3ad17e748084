/*
 * Static image helpers: decoding with downsampling, Base64 encoding and decoding, JPEG compression
 * to a size limit, Glide loads into ImageViews, saving to the public gallery, and downloads into
 * the internal files directory. Downloads form a loop: downloadIfAbsent skips names already on
 * disk and hands a task to the thread pool, the task's callback calls retryDownload on failure
 * with the count raised by one, and retryDownload waits five seconds before calling
 * downloadIfAbsent again, until the count reaches three. Loads into an ImageView keep the
 * requested URL in a view tag, so a repeat call with the same URL does nothing.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gm88.game.SampleApplication;
import com.lanlara.game.R;

import app.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * 处理图片相关的功能
 */

public class ImageUtils {

    public static final float DIVISOR_KB = 1024;

    /**
     * 512 KB, that is 524288 bytes, in the same unit as compressBitmapToFile's sizeLimit.
     */
    public static final int BYTES_LIMIT = 512 * 1024;

    public static final float DIVISOR_PIXELS = 1024;


    public static Bitmap decodeSampledBitmap(String pathName) {
        final int BASE_PIXELS = 1024;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        /*设置为true后decoder只会读解析图片的尺寸和类型信息 */
        BitmapFactory.decodeFile(pathName, options);
        // Each side's factor is the side divided by 1024, rounded up; a 3000x2000 image gives
        // ceil(2.93) = 3 and ceil(1.95) = 2.
        int widthRatio = (int) Math.ceil(options.outWidth / (float) BASE_PIXELS);
        int heightRatio = (int) Math.ceil(options.outHeight / (float) BASE_PIXELS);
        // Sampling happens only when both sides exceed 1024 pixels, and then by the larger factor.
        // So 3000x2000 decodes with sample size 3, while 4000x800 decodes at full size.
        if (widthRatio > 1 && heightRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }
        // The second pass decodes the pixels; the first one only filled outWidth and outHeight.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }


    /**
     * Base64编码图片
     */
    public static String encodeImageBase64(String filePath) {
        String result = "";
        File file = new File(filePath);
        try {
            FileInputStream inputStream = new FileInputStream(file);
            // The whole file is held in memory at once, in a buffer sized from the file's length.
            byte[] bytes = new byte[(int) file.length()];
            inputStream.read(bytes);
            inputStream.close();
            String base64Bytes = Base64.encodeToString(bytes, Base64.DEFAULT);
            // The data URI's MIME type comes only from the path's extension, compared
            // case-sensitively; any other ending, ".JPG" included, gets image/jpeg.
            if (filePath.endsWith(".jpg")) {
                result = "data:image/jpg;base64," + base64Bytes;
            } else if (filePath.endsWith(".png")) {
                result = "data:image/png;base64," + base64Bytes;
            } else if (filePath.endsWith(".jpeg")) {
                result = "data:image/jpeg;base64," + base64Bytes;
            } else {
                result = "data:image/jpeg;base64," + base64Bytes;
            }
            Logger.logInfo("getBase64", "Base64---->" + result);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }


    public static void compressBitmapToFile(File targetFile, Bitmap bitmap, int sizeLimit) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // Logs the size in KB of whatever file is at the target before it is overwritten, or 0 if
        // none exists.
        Logger.logInfo("compressBitmap", "压缩图片:" + "原图大小:" + targetFile.length() / 1024);
        // The first pass uses quality 90. The loop then steps quality down by 10 from 100, so its
        // first retry is also 90, followed by 80 and so on down to 10.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        Logger.logInfo("compressBitmap", "原始大小" + baos.toByteArray().length / 1024);
        // Each pass re-encodes the original bitmap rather than the previous output, so quality
        // loss doesn't stack.
        while (baos.toByteArray().length > sizeLimit) {
            Logger.logInfo("compressBitmap", "压缩一次");
            options -= 10;
            // When quality would reach 0 the quality-10 bytes are kept, the smallest made, even
            // if they don't fit.
            if (options <= 0) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        Logger.logInfo("compressBitmap", "压缩后大小:" + baos.toByteArray().length / 1024);
        // The file receives whatever bytes the last pass produced.
        FileUtils.writeBytesToFile(targetFile, baos.toByteArray());
    }


    /**
     * 根据宽高参数返回bitmap，优先从Glide的资源池中获取，没有时新建一个并放入资源池
     */
    public static Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        // A null config means ARGB_8888 and a zero width or height means 200, so (0, 0, null) asks
        // the pool for a 200x200 ARGB_8888 bitmap.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        if (width == 0)
            width = 200;
        if (height == 0)
            height = 200;
        Bitmap result = Glide.get(SampleApplication.getApplicationContent()).getBitmapPool().get(width, height, config);
        // When the pool has no usable bitmap of that size and config, a new one is created, also
        // put into Glide's pool, and returned.
        if (result == null || result.isRecycled()) {
            result = Bitmap.createBitmap(width, height, config);
            Glide.get(SampleApplication.getApplicationContent()).getBitmapPool().put(result);
        }
        return result;
    }

    /**
     * 利用BASE64解析图片
     */
    public static Bitmap decodeBase64Bitmap(Context context, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        // A data-URI prefix ("data:image/...;base64,") is removed, whatever the image type.
        byte[] base64byte = Base64.decode(imageUrl.substring(imageUrl.indexOf(',') + 1), Base64.DEFAULT);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // Yields null when the bytes are not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(base64byte, 0, base64byte.length, opts);
        SoftReference<Bitmap> reference = new SoftReference<>(bitmap);
        // The soft reference is read back at once, so the caller gets the bitmap just decoded.
        return reference.get();
    }

    /**
     * 根据传入的ImageView的宽和高剪切bitmap
     */
    private static Bitmap cropToViewAspect(Bitmap source, ImageView view) {
        // Returns the source unchanged when either argument is null or the view has not been
        // measured yet (zero width or height).
        if (source == null || view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return source;
        }
        double bitmapScale = source.getWidth() * 1.0 / source.getHeight();
        double viewScale = view.getWidth() * 1.0 / view.getHeight();
        double scaleDiff = Math.abs(bitmapScale - viewScale);
        // Ratios within 0.2 of each other count as matching; for example, a 16:9 bitmap (1.78) in
        // a 1.6 view is not cropped.
        if (scaleDiff <= 0.2) {
            //图片比例和控件比例基本相同不剪切
            return source;
        }
        // cropWidth is how wide the source would be at the view's ratio with its full height. For
        // a 1000x500 source in a square view it is 500, so 250 pixels are cut from each side. For
        // 500x1000 it is 1000, wider than the source, so the height is cut instead, to 500/1.0 =
        // 500 starting at y = 250.
        int cropWidth = (int) (source.getHeight() * viewScale);
        if (source.getWidth() >= cropWidth) {
            //源图比目标宽，根据目标宽裁剪，左右切掉
            source = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2, 0, cropWidth, source.getHeight());
        } else {
            //源图比目标窄，上下切掉
            int cropHeight = (int) (source.getWidth() / viewScale);
            source = Bitmap.createBitmap(source, 0, (source.getHeight() - cropHeight) / 2, source.getWidth(), cropHeight);
        }
        return source;
    }

    /**
     * Only an Activity that is finishing counts as dead; any other Context, such as the
     * application, is treated as alive.
     */
    private static boolean isContextAlive(Context context) {
        //如果context是正在结束的Activity，则不加载图片
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                //activity正在结束则不加载
                return false;
            }
        }
        return true;
    }

    private static boolean shouldLoadImage(Context context,ImageView view, String url) {
        if (!isContextAlive(context)) {
            return false;
        }
        // This runs after the context check, so a URL is recorded in a view's tag only when a load
        // is about to start.
        if (checkAndSetUrlTag(view, url)) {
            //该View已经设置过同一个url，不重复加载
            return false;
        }
        return true;
    }

    /**
     * 取出view中tag为url的值，与传入url比较，如果相同则返回true，表示url相同的View已经加载过，不必再加载；
     * 否则把传入url设置为tag
     */
    private static boolean checkAndSetUrlTag(ImageView view, String url) {
        // The tag is written before the load begins, so a second call with the same URL returns
        // early whether the first load is still running, finished or failed. A null URL never
        // matches here, so it is loaded every time.
        if (view.getTag(R.id.tag_image_url) != null && view.getTag(R.id.tag_image_url).equals(url)) {
            return true;
        }
        view.setTag(R.id.tag_image_url, url);
        return false;
    }

    public static void loadImage(Context context, final ImageView imageView, final String imageUrl, int defRes, int width, int height) {
        if(!shouldLoadImage(context,imageView,imageUrl)){
            return;
        }
        // A nonzero width makes Glide resize to width x height; with width 0 the height is ignored
        // and Glide sizes to the view. Both paths decode to RGB_565 and cache source and result on
        // disk.
        if (width != 0) {
            Glide.with(context).load(imageUrl).override(width, height).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defRes).format(DecodeFormat.PREFER_RGB_565).error(defRes).into(imageView);
        } else {
            Glide.with(context).load(imageUrl).placeholder(defRes).diskCacheStrategy(DiskCacheStrategy.ALL).error(defRes).format(DecodeFormat.PREFER_RGB_565).into(imageView);
        }

    }

    public static void loadResourceImage(Context context, ImageView imageView, Integer imageRes) {
        // dontAnimate skips Glide's fade so the resource appears at once; no placeholder or error
        // image is set.
        Glide.with(context).load(imageRes).dontAnimate().into(imageView);
    }

    /**
     * 根据传入的高度加载bitmap
     *
     * @param maxHeight 图片显示的高度
     */
    public static void loadAdaptiveImage(Activity activity, final String imageUrl, final int maxHeight, final ImageView imageView, final boolean showDefaultImageOnFailed) {
        // Here imageUrl is a local file path, not a URL. The view's layout params must be
        // RelativeLayout params, or the casts below throw.
        File imageFile = new File(imageUrl);
        if (!imageFile.exists()) {
            //图片不存在，则显示默认图片
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // The fallback box is 2:3 at the given height; maxHeight 300 gives 200x300. This
            // branch applies it even when maxHeight is 0 or less.
            params.width = maxHeight * 2 / 3;
            params.height = maxHeight;
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.default_info_pic_one);
        } else {
            // GIFs go through asGif so the drawable can animate; start() is called once it is set
            // on the view.
            if (FileUtils.isGifFile(imageFile)) {
                Glide.with(activity).asGif().load(imageUrl).format(DecodeFormat.PREFER_RGB_565).into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        if (maxHeight > 0) {
                            //按传入高度缩放
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.height = maxHeight;
                            // Width keeps the image's aspect ratio at maxHeight, so a 400x200 GIF
                            // with maxHeight 300 becomes 600x300. A maxHeight of 0 or less leaves
                            // the layout as it was.
                            params.width = (int) (resource.getIntrinsicWidth() * 1.0 / resource.getIntrinsicHeight() * maxHeight);
                            imageView.setLayoutParams(params);
                        }
                        imageView.setImageDrawable(resource);
                        resource.start();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        if (maxHeight > 0) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.width = maxHeight * 2 / 3;
                            params.height = maxHeight;
                            imageView.setLayoutParams(params);
                        }
                        if (showDefaultImageOnFailed) {
                            imageView.setImageResource(R.drawable.default_info_pic_one);
                        }
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);

                        if (maxHeight > 0) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.width = maxHeight * 2 / 3;
                            params.height = maxHeight;
                            imageView.setLayoutParams(params);
                        }
                        // With the flag set, the default picture is shown while loading as well,
                        // not only on failure, inside the same 2:3 box.
                        if (showDefaultImageOnFailed) {
                            imageView.setImageResource(R.drawable.default_info_pic_one);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                Glide.with(activity).asBitmap().load(imageUrl).format(DecodeFormat.PREFER_RGB_565).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (maxHeight > 0) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.width = maxHeight * 2 / 3;
                            params.height = maxHeight;
                            imageView.setLayoutParams(params);
                        }
                        if (showDefaultImageOnFailed) {
                            imageView.setImageResource(R.drawable.default_info_pic_one);
                        }
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (maxHeight > 0) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.width = (int) (maxHeight * 2.0 / 3);
                            params.height = maxHeight;
                            imageView.setLayoutParams(params);
                        }
                        if (showDefaultImageOnFailed) {
                            imageView.setImageResource(R.drawable.default_info_pic_one);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
                    {
                        if (maxHeight > 0) {
                            //按传入高度缩放
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.height = maxHeight;
                            // Same aspect-preserving width as for GIFs; for example, 300x600 at
                            // maxHeight 400 gives 200x400.
                            params.width = (int) (resource.getWidth() * 1.0 / resource.getHeight() * maxHeight);
                            imageView.setLayoutParams(params);
                        }
                        imageView.setImageBitmap(resource);

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        }


    }


    /**
     * 根据链接下载图片，下载失败时重试
     */
    public static void downloadIfAbsent(final String name, final String imageUrl, final int retryCount) {
        // A null name or URL starts nothing, and a file already at the final name ends the
        // download chain, retries included.
        if (name == null || imageUrl == null) {
            return;
        }

        // This path must match the one the download callback renames into, or every call would
        // download again.
        File file = new File(SampleApplication.getApplicationContent().getFilesDir() + "/files", name);
        if (file.exists()) {
            //当前图片已下载过，直接返回
            return;
        }

        //开启任务下载
        ThreadPoolHelper.getInstance().execute(new DownloadTask(imageUrl, name, retryCount));
    }

    /**
     * 下载失败后进行重试
     */
    static void retryDownload(final String name, final String imageUrl, final int retryCount) {

        // Starting at 0, failures retry at 1 and then 2, and the failure at 2 reaches 3 and stops:
        // three attempts in all.
        if (retryCount >= 3) {
            //下载次数过多停止下载
            return;
        }
        //下载失败，5秒后重试
        RxTimer timer = new RxTimer();
        timer.scheduleDelay(5000, new RxTimer.TickListener() {
            @Override
            public void onTick(long number) {
                downloadIfAbsent(name, imageUrl, retryCount);
            }
        });

    }

    /**
     * Returns 0 after the JPEG is written and a media scan is requested, or -1 if opening or
     * writing the file throws.
     */
    public static int saveBitmapToGallery(Context context, Bitmap bitmap) {
        // Writes into the public DCIM directory; mkdir creates only that last directory level.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            //最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }
}
