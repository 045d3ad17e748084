/*
 * Binds the finish ImageView on the activity after the base list bindings, and clears it again on
 * unbind. The single-argument constructor uses the window's decor view as the root to search. A
 * second unbind throws an IllegalStateException because target is set to null after the first.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class GameListWithSearchActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private GameListWithSearchActivity target;

    @UiThread
    public GameListWithSearchActivity_ViewBinding(GameListWithSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        GameListWithSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.finish = null;
        super.unbind();
    }

    @UiThread
    public GameListWithSearchActivity_ViewBinding(GameListWithSearchActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if the layout has no view with this id or it is not an ImageView.
        target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", ImageView.class);
    }
}
