/*
 * Connects the three dialog buttons to their handler methods and undoes that on unbind. The
 * constructor looks up each required view by id in source, stores it, and sets a
 * DebouncingOnClickListener that forwards the click to the matching dialog method. The debouncing
 * listener ignores a repeat click that arrives before the previous one has finished. unbind clears
 * each listener and reference so that the dialog is no longer held.
 */
package com.gm88.game.views.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class ChangeAvatarDialog_ViewBinding implements Unbinder {
    private ChangeAvatarDialog target;
    private View btnTakePhoto;
    private View btnChosePhoto;
    private View btnCancel;
    @UiThread
    public ChangeAvatarDialog_ViewBinding(ChangeAvatarDialog target) {
        // Uses the window's decor view as the lookup root, so this constructor only finds the
        // buttons after the content view has been set.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public ChangeAvatarDialog_ViewBinding(final ChangeAvatarDialog target, View source) {
        this.target = target;
        View view;
        // The description text names the handler and is reported if the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.txt_btn_take_photo, "method 'onClickTakePhoto'");
        this.btnTakePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTakePhoto(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn_chose_photo, "method 'onClickChosePhoto'");
        this.btnChosePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChosePhoto(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn_cancel, "method 'onClickCancel'");
        this.btnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
        // Bindings can be cleared only once; a second unbind throws instead of dereferencing null
        // views.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.btnTakePhoto.setOnClickListener(null);
        this.btnTakePhoto = null;
        this.btnChosePhoto.setOnClickListener(null);
        this.btnChosePhoto = null;
        this.btnCancel.setOnClickListener(null);
        this.btnCancel = null;
    }
}
