/*
 * Attaches a debounced click listener to the list-end view that calls the holder's moreClick. No
 * holder fields are bound, so unbind only clears target and removes the listener. A second unbind
 * throws.
 */
package com.gm88.v2.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class MainFindItemAdapter2$ViewHolderListEnd_ViewBinding implements Unbinder {
    private MainFindItemAdapter2.ViewHolderListEnd target;

    private View viewListEnd;

    @UiThread
    public MainFindItemAdapter2$ViewHolderListEnd_ViewBinding(final MainFindItemAdapter2.ViewHolderListEnd target, View source) {
        this.target = target;

        // The description names only the method because nothing is stored in the holder. The view
        // is kept here just so unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.list_end, "method 'moreClick'");
        viewListEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // This check relies on target being nulled on the next line, so only the first unbind gets
        // through.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewListEnd.setOnClickListener(null);
        viewListEnd = null;
    }
}
