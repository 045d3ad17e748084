/*
 * Connects the three views of a Topic2AdapterInGameInfo.ViewHolderTopic to the holder's fields by
 * looking up their ids in the item view. unbind sets those fields back to null and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class Topic2AdapterInGameInfo$ViewHolderTopic_ViewBinding implements Unbinder {
    private Topic2AdapterInGameInfo.ViewHolderTopic target;

    @UiThread
    public Topic2AdapterInGameInfo$ViewHolderTopic_ViewBinding(Topic2AdapterInGameInfo.ViewHolderTopic target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is absent or its view has another type, naming the
        // field in the message.
        target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", TextView.class);
        target.topicContent = Utils.findRequiredViewAsType(source, R.id.topic_content, "field 'topicContent'", TextView.class);
        target.topicGameList = Utils.findRequiredViewAsType(source, R.id.topic_game_list, "field 'topicGameList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Topic2AdapterInGameInfo.ViewHolderTopic target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topicTitle = null;
        target.topicContent = null;
        target.topicGameList = null;
    }
}
