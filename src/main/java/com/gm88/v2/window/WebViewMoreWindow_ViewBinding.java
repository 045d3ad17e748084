/*
 * Connects WebViewMoreWindow to its inflated layout. activityFavTv is looked up as a TextView
 * only. activityFav, feedback and refresh are each stored in their fields and given a debouncing
 * click listener that forwards to onViewClicked. unbind clears all four fields on the target,
 * removes the three listeners, and may run only once.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class WebViewMoreWindow_ViewBinding implements Unbinder {
    private WebViewMoreWindow target;

    private View activityFavView;
    private View feedbackView;
    private View refreshView;

    @UiThread
    public WebViewMoreWindow_ViewBinding(WebViewMoreWindow target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the id or the view is not a TextView. This view gets no click
        // listener.
        target.activityFavTv = Utils.findRequiredViewAsType(source, R.id.activity_fav_tv, "field 'activityFavTv'", TextView.class);
        // Each clickable view follows the same steps: a required lookup that throws with the
        // quoted description, a type-checked cast into the field, and a saved reference so unbind
        // can later remove its listener.
        view = Utils.findRequiredView(source, R.id.activity_fav, "field 'activityFav' and method 'onViewClicked'");
        target.activityFav = Utils.castView(view, R.id.activity_fav, "field 'activityFav'", LinearLayout.class);
        activityFavView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'");
        target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", TextView.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onViewClicked'");
        target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", TextView.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewMoreWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw at the check above.
        this.target = null;

        // Clearing the fields drops the window's references to the layout's views.
        target.activityFavTv = null;
        target.activityFav = null;
        target.feedback = null;
        target.refresh = null;

        // Removing the listeners ends the views' references back to the window through the
        // anonymous listeners.
        activityFavView.setOnClickListener(null);
        activityFavView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
