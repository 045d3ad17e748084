/*
 * Binds HotGameLatestActivity's pager and strip views by id, searching the activity's window when
 * only the activity is given. unbind nulls both fields and then hands off to the base binding;
 * calling it twice throws.
 */
package com.gm88.v2.activity.games;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.lanlara.game.R;

public class HotGameLatestActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private HotGameLatestActivity target;

    @UiThread
    public HotGameLatestActivity_ViewBinding(HotGameLatestActivity target)
    {
        // Binds against the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        HotGameLatestActivity hotGameLatestActivity = this.target;
        // Unbinding is allowed once; a second call finds target null and throws.
        if (hotGameLatestActivity == null) { throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        hotGameLatestActivity.gameViewPager = null;
        hotGameLatestActivity.gameList = null;
        super.unbind();
    }

    @UiThread
    public HotGameLatestActivity_ViewBinding(HotGameLatestActivity target, View source)
    {
        super(target, source);
        this.target = target;
        // Throws if the id is missing or the view is not of the expected type, naming the field in
        // the message.
        target.gameViewPager = Utils.findRequiredViewAsType(source, R.id.gameViewPager, "field 'gameViewPager'", ViewPager.class);
        target.gameList = Utils.findRequiredViewAsType(source, R.id.gameList, "field 'gameList'", RecyclerView.class);
    }
}
