/*
 * Implements the AdLoader contract on top of TTAdSdk. Each show method builds an AdSlot from the
 * ids in slotIds, asks a TTAdNative for the ad, and turns the SDK's load, show, click, close and
 * error callbacks into calls on the caller's AdListener. slotIds is set only by getAdConfig, so
 * getAdConfig must run before any show method, as AdManager.initAds does. Every show method except
 * showSplashAd also needs JrttSdkInitializer.initSdk to have run, because getAdManager throws
 * otherwise. Loads are asynchronous, so results arrive through listeners after the method returns.
 */
package com.gm88.adjrtt.jrtt;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.gm88.adjrtt.util.ScreenUtils;
import com.belnovo.ad_common.AdConfig;
import com.belnovo.ad_common.AdLoader;
import com.belnovo.ad_common.listener.AdListener;

import java.util.List;

/**
 * 字节跳动广告实现
 */

public class JrttAdImpl implements AdLoader {

    /**
     * Log tag for most messages; the banner render callbacks log under a separate literal tag.
     */
    String tag = "jrtt";
    
    /**
     * Created lazily by getAdConfig and reused afterwards; it stays null until that method is
     * called.
     */
    AdSlotIds slotIds;

    @Override
    public void showFeedAd(Activity activity, final AdListener callback, int slotNum) {
        // The native loader here is created from the application context, while the other formats
        // pass the activity.
        TTAdNative mTTAdNative = JrttSdkInitializer.getAdManager().createAdNative(activity.getApplication());
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotIds.getFeedAdId()) //广告id
                .setSupportDeepLink(true)
                .setAdCount(slotNum)
                .build();
        // slotNum sets how many ads to request. Loaded ads are not rendered here; they are passed
        // as a list to onFeedAdLoad for the caller to render.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String msg) {
                Log.e(tag, "showFeedAd|onError:" + msg + "," + i);
                if (callback != null) callback.onError();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result reports nothing to the callback, neither a load nor an
                // error.
                if (list == null || list.isEmpty()) return;
                if (callback != null) callback.onFeedAdLoad(list);
            }
        });
    }

    @Override
    public void showInteractionAd(final Activity activity, final AdListener callback) {
        //加载插屏广告
        TTAdNative mTTAdNative = JrttSdkInitializer.getAdManager().createAdNative(activity);
        // The requested image is square, each side being the screen width in pixels minus 300; a
        // 1080-pixel-wide screen gives 780 by 780.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotIds.getInteractionAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(activity) - 300, ScreenUtils.getScreenWidth(activity) - 300)
                .build();


        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i(tag,
                        "showCp2Ad-->onError" + i + "," + s);
                if (callback != null) callback.onFail("showCp2Ad-->onError" + i + "," + s);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {

                // The ad is shown as soon as it loads. Its clicks, shows and dismissal are
                // forwarded as onAdClick, onAdShow and onAdClose.
                ttInteractionAd.showInteractionAd(activity);

                ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (callback != null) callback.onAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        if (callback != null) callback.onAdShow();
                    }

                    @Override
                    public void onAdDismiss() {
                        if (callback != null) callback.onAdClose();
                    }
                });
            }
        });
    }

    /**
     * 激励视频广告
     *
     * @param activity
     * @param callback
     * @param slotNum
     */
    @Override
    public void showRewardVideoAd(final Activity activity, final AdListener callback, int slotNum) {
        TTAdNative mTTAdNative = JrttSdkInitializer.getAdManager().createAdNative(activity);

        // slotNum is passed to getRewardVideoAdId, which ignores it, so every request from one
        // package uses the same slot.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotIds.getRewardVideoAdId(slotNum))
                .setOrientation(1) //竖屏播放
                .build();

        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The requested slot id is added to the error text so a failure can be traced to
                // that slot.
                String error = "showJLAd-->onError" + code + "," + message + "," + adSlot.getCodeId();
                Log.i(tag, error);
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i(tag, "showJLAd-->onRewardVideoAdLoad:" + ad.toString());
                // The listener is attached before showRewardVideoAd is called. Playback errors map
                // to onError, while the load error above maps to onFail.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.i(tag, "showJLAd-->广告的展示回调");
                        if (callback != null) callback.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(tag, "showJLAd-->广告下载bar点击回调");
                        if (callback != null) callback.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        Log.i(tag, "showJLAd-->广告关闭回调");
                        if (callback != null) callback.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(tag, "showJLAd-->视频播放完成回调");
                        if (callback != null) callback.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        Log.i(tag, "showJLAd-->视频播放错误回调");
                        if (callback != null) callback.onError();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                               String rewardName, int errorCode, String errorMsg) {
                        Log.i(tag, "showJLAd-->奖励验证回调");
                        // Passed on only when the SDK reports the reward as verified.
                        if (rewardVerify && callback != null) callback.onRewardVerify();
                    }

                    // Skipping is only logged; the callback gets no separate skip event.
                    @Override
                    public void onSkippedVideo() {
                        Log.i(tag, "showJLAd-->onSkippedVideo 跳过视频播放");
                    }
                });
                // Playback starts right after loading, with a custom scene constant and a fixed
                // scene name passed to the SDK.
                ad.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

            }

            // Caching callbacks only log; playback starts from onRewardVideoAdLoad without waiting
            // for them.
            @Override
            public void onRewardVideoCached() {
                Log.i(tag, "showJLAd-->onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i(tag, "showJLAd-->onRewardVideoCached");
            }
        });
    }

    /**
     * The lifecycle hooks do nothing. The only fields are the tag and slotIds, so there is no ad
     * object to pause, resume or release.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void showBannerAd(Activity activity, final ViewGroup container, final AdListener callback) {
        // The express view size is given in dp: the screen width is converted from pixels, and the
        // height is a quarter of that width. For example, if px2dp returns 360, the slot asks for
        // 360 by 90.
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int width = ScreenUtils.px2dp(activity, screenWidth);
        float height = (float)(width * 0.25);
        TTAdNative mTTAdNative = JrttSdkInitializer.getAdManager().createAdNative(activity);
        // Three ads are requested, but only the first one returned is rendered and shown.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotIds.getBannerAdId()) //横幅广告位id
                .setAdCount(3)
                .setExpressViewAcceptedSize(width, height)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(tag, "loadBannerAd|onError:" + s + "," + i);
                if (callback != null) callback.onFail("JrttAdImpl->showBanner2Ad:" + i + "," + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                Log.d(tag, "loadBannerAd|onNativeExpressAdLoad:" + list.size());
                if (list == null || list.isEmpty()) return;
                //在获取到广告后展示
                TTNativeExpressAd ad = list.get(0);
                // 30*1000 is 30 seconds expressed in milliseconds.
                ad.setSlideIntervalTime(30*1000);
                // Clicks and shows are not forwarded to the callback; the banner reports only load
                // failures, through onFail.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e("JrttAdImpl", "instantiateItem|onRenderFail:" + msg + "," + code);

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d("JrttAdImpl", "instantiateItem|onRenderSuccess:" + width + "," + height);
                        // The rendered view is appended, not swapped in, so calling showBannerAd
                        // again adds another banner to the same container.
                        container.addView(view);
                    }
                });
                ad.render();

            }
        });
    }

    /**
     * The package name is used only on the first call; later calls return the same AdSlotIds even
     * if a different name is passed.
     */
    @Override
    public AdConfig getAdConfig(String packageName) {
      if (slotIds == null){
          slotIds = new AdSlotIds(packageName);
      }
      return slotIds;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void showSplashAd(Activity activity, final ViewGroup container, final AdListener callback) {

        // Gets the manager straight from TTAdSdk rather than through
        // JrttSdkInitializer.getAdManager, so no initialization check happens here.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The image size is a fixed 1080 by 1920 whatever the device screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotIds.getSplashAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(tag, "showSplashAd|onError:" + i + "," + s);
                if (callback != null) callback.onFail("showSplashAd:" + i + "," + s);
            }

            // A load timeout is reported through onFail, the same way as a load error.
            @Override
            public void onTimeout() {
                Log.e(tag, "showSplashAd|onTimeout:");
                if (callback != null) callback.onFail("showSplashAd:timeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.e(tag, "showSplashAd|onSplashAdLoad:");

                View view = ttSplashAd.getSplashView();
                // Existing children are removed so the splash view is the container's only
                // content.
                container.removeAllViews();
                container.addView(view);
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        Log.e(tag, "showSplashAd|onAdClicked:");
                        if (callback != null) callback.onAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e(tag, "showSplashAd|onAdShow:");
                        if (callback != null) callback.onAdShow();
                    }

                    // Skipping and the countdown ending both end the splash, so both map to
                    // onAdClose.
                    @Override
                    public void onAdSkip() {
                        Log.e(tag, "showSplashAd|onAdSkip:");
                        if (callback != null) callback.onAdClose();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.e(tag, "showSplashAd|onAdTimeOver:");
                        if (callback != null) callback.onAdClose();
                    }
                });
            }
        });
    }
}
