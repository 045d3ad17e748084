/*
 * Prepares HTML for display. It removes tags with regular expressions, parses HTML into styled
 * text on old and new Android versions, wraps a fragment in a page that loads stylesheets and
 * scripts from the app's assets, and shows HTML in a TextView whose images load in the background.
 * For images, the parser asks the getter for one drawable per source. The getter returns a holder
 * at once, Glide later puts the bitmap into it, and the TextView's text is then set again so the
 * new size is laid out.
 */
package com.gm88.v2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gm88.game.utils.DensityUtil;
import com.lanlara.game.R;

public class HtmlUtils {
    /**
     * 去掉html中的图片标签
     */
    public static String stripImgTags(String html) {
        // Removes any "<img" tag up to its first ">", self-closed or not; other tags and the text
        // stay.
        return html.replaceAll("<img[^>]+>", "");
    }

    public static String stripHtmlTags(String html) {
        // Strips every angle-bracket tag but leaves entities such as "&amp;" undecoded.
        return html.replaceAll("<[^>]+>", "");
    }

    /**
     * The flag applies only from API 24, where the two-argument form exists; older versions use
     * the legacy parser and ignore it.
     */
    public static CharSequence fromHtml(String html, int flag) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, flag);
        } else {
            return Html.fromHtml(html);
        }

    }

    /**
     * The fragment is inserted between the body tags as is, with no escaping.
     */
    public static String wrapHtml(String text) {
        return "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/app.css\"/>" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/game_sheet.css\"/>" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/image.css\"/>" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/video.css\"/>" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/style_show.css\"/>" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/link_card.css\"/>" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/jquery-3.1.0.min.js\"></script>" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/lEditorShow.js\"></script>" +
                "</head><body>" + text + "</body></html>";
    }

    /**
     * One instance serves every image in a single parse: context supplies the screen width and
     * Glide's lifecycle, and textView is refreshed whenever an image arrives.
     */
    static class HtmlImageGetter implements Html.ImageGetter {
        Context context;
        TextView textView;

        public HtmlImageGetter(TextView textView, Context context) {
            this.context = context;
            this.textView = textView;
        }

        /**
         * 根据图片的宽度，获取图片缩放后的高度
         */
        public int getScaledHeight(Bitmap bitmap) {
            int marginWidth = 100;
            // Width available to an image is the screen width less a fixed 100-pixel margin. On a
            // 1080-pixel screen, a 1960x1000 image becomes 980 wide and 980*1000/1960 = 500 high,
            // while a narrower image keeps its own height.
            int screenWidth = DensityUtil.getScreenWidth(context) - marginWidth;
            if (bitmap.getWidth() > screenWidth) {
                return screenWidth * bitmap.getHeight() / bitmap.getWidth();
            } else {
                return bitmap.getHeight();
            }
        }

        /**
         * 根据图片的宽度，获取图片缩放后的宽度
         */
        public int getScaledWidth(Bitmap bitmap) {
            int marginWidth = 100;
            int screenWidth = DensityUtil.getScreenWidth(context) - marginWidth;
            if (bitmap.getWidth() > screenWidth) {
                return screenWidth;
            } else {
                return bitmap.getWidth();
            }
        }

        @Override
        public Drawable getDrawable(String source) {
            final LevelListDrawable levelListDrawable = new LevelListDrawable();
            levelListDrawable.addLevel(2, 2, context.getResources().getDrawable(R.drawable.default_info_pic_one));
            // Glide decodes to RGB_565, which has no alpha and half the memory of ARGB_8888, and
            // delivers the bitmap on the main thread to the target below.
            Glide.with(context).asBitmap().load(source).format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.default_info_pic_one).fitCenter().into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        // 根据 bitmap 构建 drawable
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                        levelListDrawable.addLevel(1, 1, bitmapDrawable);
                        // Bounds follow the screen width at a 335:190 ratio, whatever the bitmap's
                        // own size; for example, 1080 wide gives 1080*190/335 = 612 high.
                        levelListDrawable.setBounds(0, 0, DensityUtil.getScreenWidth(context), DensityUtil.getScreenWidth(context) * 190 / 335);
                        levelListDrawable.setLevel(1);
                        // Setting the same text again makes the TextView re-measure and redraw its
                        // image spans with the new bounds and level.
                        textView.setText(textView.getText());
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
            return levelListDrawable;
        }
    }

    public static void setHtmlText(String text, TextView textView) {
        // SPANNABLE keeps the text's spans; the null tag handler gives unknown tags no custom
        // handling.
        textView.setText(Html.fromHtml(text, new HtmlImageGetter(textView, textView.getContext()), null), TextView.BufferType.SPANNABLE);
    }
}
