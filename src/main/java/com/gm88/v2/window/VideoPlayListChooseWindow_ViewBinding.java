/*
 * Binds VideoPlayListChooseWindow's LL field to the R.id.LL LinearLayout in the popup's inflated
 * view and clears that field on unbind.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class VideoPlayListChooseWindow_ViewBinding implements Unbinder {
    private VideoPlayListChooseWindow target;

    @UiThread
    public VideoPlayListChooseWindow_ViewBinding(VideoPlayListChooseWindow target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.LL view or that view is not a LinearLayout.
        target.LL = Utils.findRequiredViewAsType(source, R.id.LL, "field 'LL'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayListChooseWindow target = this.target;
        // unbind may run only once; a second call throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LL = null;
    }
}
