/*
 * Binds QQGroupListActivity's search box by id, searching the activity's window when only the
 * activity is given. unbind nulls it and then hands off to the base list binding; calling it twice
 * throws.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class QQGroupListActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private QQGroupListActivity target;

    @UiThread
    public QQGroupListActivity_ViewBinding(QQGroupListActivity target)
    {
        // Binds against the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        QQGroupListActivity qQGroupListActivity = this.target;
        // Unbinding is allowed once; a second call finds target null and throws.
        if (qQGroupListActivity == null) { throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        qQGroupListActivity.editText = null;
        super.unbind();
    }

    @UiThread
    public QQGroupListActivity_ViewBinding(QQGroupListActivity target, View source)
    {
        super(target, source);
        this.target = target;
        // Throws if the id is missing or is not an EditText.
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    }
}
