/*
 * Builds share requests through the social share SDK, either for a web page described by
 * ShareContent or for a bitmap, each aimed at one SHARE_MEDIA platform, and reports finished web
 * shares on EventBus. Every share method replaces the static shareAction and attaches the single
 * shared listener. Web shares also store their content in currentShare through createWeb. On a
 * result, the listener posts a "success" ShareEvent carrying that content's extra; it then clears
 * the content on result, error or cancel. Because this state is static, starting a second web
 * share before the first calls back replaces currentShare, and the callback then reports the later
 * content.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gm88.game.event.ShareEvent;
import com.lanlara.game.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享工具类
 */
public class ShareUtils {

    /**
     * Last ShareAction built by any share method; each call overwrites it.
     */
    private static ShareAction shareAction;
    /**
     * Set only by createWeb, so image shares leave it null and post no ShareEvent when they
     * succeed.
     */
    private static ShareContent currentShare;
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // The event is posted before the field is cleared, so subscribers receive the extra of the
        // content stored when the web share began.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // 图片分享不设置currentShare
            if (currentShare != null) {
                EventBus.getDefault().post(new ShareEvent("success", currentShare.extra));
            }
            currentShare = null;
        }

        // Error and cancel drop the pending content without posting any event.
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            currentShare = null;
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            currentShare = null;
        }
    };

    /**
     * Stores shareContent as currentShare as a side effect, so each web share runs it before
     * share() is called, and the listener can then find the content.
     */
    private static UMWeb createWeb(Activity activity, @NonNull ShareContent shareContent){
        currentShare = shareContent;
        UMWeb web = new UMWeb(shareContent.url);
        //缩略图
        UMImage thumb;
        // A non-empty thumbUrl takes priority. Otherwise the resource id is used:
        // R.drawable.app_icon when the String-thumbnail constructor got an empty URL, or whatever
        // id the int constructor received. Both branches set PNG compression.
        if (!TextUtils.isEmpty(shareContent.thumbUrl)){
            thumb = new UMImage(activity, shareContent.thumbUrl);
            thumb.compressFormat = Bitmap.CompressFormat.PNG;
            web.setThumb(thumb);
        } else {
            thumb = new UMImage(activity, shareContent.thumbResId);
            thumb.compressFormat = Bitmap.CompressFormat.PNG;
            web.setThumb(thumb);
        }
        web.setTitle(shareContent.title);
        web.setDescription(shareContent.description);
        return web;
    }

    /**
     * 分享网页到微信
     */
    public static void shareWebToWeixin(Activity activity, @NonNull ShareContent shareContent){
        // Guards against callers that ignore @NonNull; without this check createWeb would fail
        // when it reads shareContent.url.
        if (shareContent == null) return;
        // Order: the callback and platform are set on a fresh action, then the media is attached,
        // then share() starts it, and shareListener receives the outcome.
        shareAction = new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.WEIXIN);
        shareAction.withMedia(createWeb(activity, shareContent));
        shareAction.share();
    }

    /**
     * 分享网页到qq
     */
    public static void shareWebToQQ(Activity activity, @NonNull ShareContent shareContent){
        if (shareContent == null) return;
        shareAction = new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.QQ);
        shareAction.withMedia(createWeb(activity, shareContent));
        shareAction.share();
    }

    /**
     * 分享网页到微信朋友圈
     */
    public static void shareWebToWeixinCircle(Activity activity, @NonNull ShareContent shareContent){
        shareAction = new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.withMedia(createWeb(activity, shareContent));
        shareAction.share();
    }

    /**
     * 分享网页到qzone
     */
    public static void shareWebToQzone(Activity activity, @NonNull ShareContent shareContent){
        if (shareContent == null) return;
        shareAction = new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.QZONE);
        shareAction.withMedia(createWeb(activity, shareContent));
        shareAction.share();
    }

    /**
     * 分享网页到新浪
     */
    public static void shareWebToSina(Activity activity, @NonNull ShareContent shareContent){
        if (shareContent == null) return;
        shareAction = new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.SINA);
        shareAction.withMedia(createWeb(activity, shareContent));
        shareAction.share();

    }

    /**
     * 分享图片到微信
     */
    public static void shareImageToWeixin(Activity activity, @NonNull Bitmap bitmap){
        // Returns silently for a null bitmap or when ActivityNavigator.isActivityValid rejects the
        // activity; no event is posted in either case.
        if (bitmap == null || !ActivityNavigator.isActivityValid(activity)) return;
        shareAction = new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.WEIXIN);
        UMImage image = new UMImage(activity, bitmap);
        shareAction.withMedia(image);
        shareAction.share();
    }

    /**
     * 分享图片到qq
     */
    public static void shareImageToQQ(Activity activity, @NonNull Bitmap bitmap){
        if (bitmap == null || !ActivityNavigator.isActivityValid(activity)) return;
        shareAction = new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.QQ);
        UMImage image = new UMImage(activity, bitmap);
        shareAction.withMedia(image);
        shareAction.share();
    }

    /**
     * 分享图片到微信朋友圈
     */
    public static void shareImageToWeixinCircle(Activity activity, @NonNull Bitmap bitmap){
        if (bitmap == null || !ActivityNavigator.isActivityValid(activity)) return;
        shareAction = new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        UMImage image = new UMImage(activity, bitmap);
        shareAction.withMedia(image);
        shareAction.share();
    }

    /**
     * 分享图片到qzone
     */
    public static void shareImageToQzone(Activity activity, @NonNull Bitmap bitmap){
        if (bitmap == null || !ActivityNavigator.isActivityValid(activity)) return;
        shareAction = new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.QZONE);
        UMImage image = new UMImage(activity, bitmap);
        shareAction.withMedia(image);
        shareAction.share();
    }

    /**
     * 分享图片到新浪
     */
    public static void shareImageToSina(Activity activity, @NonNull Bitmap bitmap){
        if (bitmap == null || !ActivityNavigator.isActivityValid(activity)) return;
        shareAction = new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.SINA);
        UMImage image = new UMImage(activity, bitmap);
        shareAction.withMedia(image);
        shareAction.share();
    }

    /**
     * Describes a web share: title, description, target url, a thumbnail given either as a URL or
     * a drawable id, and an opaque extra object that is handed back in the success ShareEvent.
     */
    public static class ShareContent{
        private String title;
        private String description;
        private int thumbResId;
        private String thumbUrl;
        private String url;
        private Object extra;

        public ShareContent(String title, String description, String url, int thumbResId, Object extra) {
            this.title = title;
            this.description = description;
            this.thumbResId = thumbResId;
            this.url = url;
            this.extra = extra;
        }

        /**
         * With a null or empty thumbUrl, the field stays null and the app icon drawable becomes
         * the thumbnail. Otherwise thumbResId stays 0 and goes unused, because createWeb prefers
         * the URL.
         */
        public ShareContent(String title, String description, String url, String thumbUrl, Object extra) {
            this.title = title;
            this.description = description;
            this.url = url;
            this.extra = extra;
            if (TextUtils.isEmpty(thumbUrl)){
                this.thumbResId = R.drawable.app_icon;
            } else {
                this.thumbUrl = thumbUrl;
            }
        }

        public Object getExtra() {
            return extra;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The listener reads extra from this same object at callback time, so a change made after
         * the share starts still shows up in the posted event.
         */
        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
