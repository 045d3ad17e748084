// Stand-in for the Pangle ad SDK (not served): the scene names a rewarded video is shown under.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public enum RitScenes {
        /**
         * This stub has only this scene, while the SDK's RitScenes lists further scenes.
         */
        CUSTOMIZE_SCENES
    }
}
