// Stand-in for Umeng share (not served): no share channel exists here, so share() records what would be shared and reports it shared to the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    /** Every share made in this process, oldest first. */
    public static final List<ShareAction> SHARED = new ArrayList<>();

    private UMShareListener callback;
    public SHARE_MEDIA platform;
    public UMWeb web;
    public UMImage image;

    public ShareAction(Activity activity) {
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public void share() {
        SHARED.add(this);
        final UMShareListener listener = callback;
        final SHARE_MEDIA platform = this.platform;
        if (listener == null) {
            return;
        }
        // Posts onStart and then onResult straight away, so onError and onCancel are never called.
        // Umeng calls these only as the target app answers.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onResult(platform);
            }
        });
    }
}
