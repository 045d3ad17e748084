// Stand-in for the Pangle ad SDK (not served): an interstitial ad; the stand-in never delivers one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTInteractionAd {

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity);
}
