/*
 * Binds the views of FragmentCommunityV3: the constructor finds the pager and the tab layout in
 * the source view and assigns them to the fragment's fields. unbind clears the fields again.
 */
package com.gm88.v2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

public class FragmentCommunityV3_ViewBinding implements Unbinder {
    private FragmentCommunityV3 target;

    @UiThread
    public FragmentCommunityV3_ViewBinding(FragmentCommunityV3 target, View source) {
        this.target = target;

        // A required view that is missing or of the wrong type throws here; the message names the
        // field.
        target.viewpagerInfo = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewpagerInfo'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rangking_tabs, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentCommunityV3 target = this.target;
        // A second call to unbind fails, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpagerInfo = null;
        target.mTabLayout = null;
    }
}
