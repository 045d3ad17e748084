/*
 * Connects the twelve view fields of RangkingAdapter.ViewHolderVGame to views inside a row and
 * later releases them. ButterKnife.bind(this, view) in the holder's constructor resolves to this
 * class by name, so the constructor runs once per holder and fills every field by id and type.
 * unbind clears the same fields and the stored target, and a second unbind throws instead of
 * clearing again.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

public class RangkingAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
    /**
     * Non-null while the holder is bound; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private RangkingAdapter.ViewHolderVGame target;

    @UiThread
    public RangkingAdapter$ViewHolderVGame_ViewBinding(RangkingAdapter.ViewHolderVGame target, View source) {
        this.target = target;

        target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
        target.indexItemGameIndexLayout = Utils.findRequiredViewAsType(source, R.id.index_item_game_index_layout, "field 'indexItemGameIndexLayout'", RelativeLayout.class);
        target.indexItemGameIndex = Utils.findRequiredViewAsType(source, R.id.index_item_game_index, "field 'indexItemGameIndex'", TextView.class);
        target.indexItemGameIndexIv = Utils.findRequiredViewAsType(source, R.id.index_item_game_index_iv, "field 'indexItemGameIndexIv'", ImageView.class);
        target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
        target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
        target.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
        target.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
        target.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
        // The download button must be a DownloadGameProgressV2, the type the adapter calls for its
        // download wiring.
        target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
        target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
        target.gameDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_download_count, "field 'gameDownloadCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RangkingAdapter.ViewHolderVGame target = this.target;
        // Copying to a local and clearing the field first means a repeated unbind hits this check
        // and fails with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference leaves the holder pointing at no views of the row.
        target.itemLayoutRoot = null;
        target.indexItemGameIndexLayout = null;
        target.indexItemGameIndex = null;
        target.indexItemGameIndexIv = null;
        target.indexItemGameIc = null;
        target.indexItemGameName = null;
        target.indexItemGameDesc = null;
        target.indexItemGameStateinfo = null;
        target.indexItemGameTags = null;
        target.gameDownloadBtn = null;
        target.actionView = null;
        target.gameDownloadCount = null;
    }
}
