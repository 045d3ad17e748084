/*
 * Binds the crackBanner field to the required R.id.crackBanner ImageView, searching the window's
 * decor view when no source view is given; the base binding handles the inherited views. unbind
 * clears the field before delegating, and a second unbind throws IllegalStateException.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.TabLayoutActivity2_ViewBinding;
import com.lanlara.game.R;

public class GameCrackTabActivity_ViewBinding extends TabLayoutActivity2_ViewBinding {
    private GameCrackTabActivity target;

    @UiThread
    public GameCrackTabActivity_ViewBinding(GameCrackTabActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        GameCrackTabActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail the null check above.
        this.target = null;
        target.crackBanner = null;
        super.unbind();
    }

    @UiThread
    public GameCrackTabActivity_ViewBinding(GameCrackTabActivity target, View source) {
        super(target, source);
        this.target = target;
        target.crackBanner = Utils.findRequiredViewAsType(source, R.id.crackBanner, "field 'crackBanner'", ImageView.class);
    }
}
