/*
 * Binds the gift detail screen's views from an inflated layout onto the activity's fields and
 * wires two click handlers, then undoes it all in unbind. The constructor looks up each view by
 * resource id inside the source view and casts it to the field's type. The gift button goes to
 * onViewClicked and the game info row goes to gotoGameInfo. The two clickable views are also kept
 * here so unbind can detach their listeners. unbind may run once per binding, and a second call
 * throws.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

public class GameGiftDetailActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    /**
     * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private GameGiftDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener after the activity's field has been
     * cleared.
     */
    private View viewGiftBtn;
    private View viewGameInfoRL;

    @UiThread
    public GameGiftDetailActivity_ViewBinding(GameGiftDetailActivity target) {
        // With no source given, the window's decor view is searched, so every id must exist
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameGiftDetailActivity_ViewBinding(final GameGiftDetailActivity target, View source) {
        // The base binding runs first, so the views it handles are set before this class's own
        // lookups.
        super(target, source);
        this.target = target;

        target.giftRequireTitle = Utils.findRequiredViewAsType(source, R.id.gift_require_title, "field 'giftRequireTitle'", Kate4TextView.class);
        target.giftContent = Utils.findRequiredViewAsType(source, R.id.gift_content, "field 'giftContent'", TextView.class);
        target.giftRequireContent = Utils.findRequiredViewAsType(source, R.id.gift_require_content, "field 'giftRequireContent'", TextView.class);
        target.useMethod = Utils.findRequiredViewAsType(source, R.id.use_method, "field 'useMethod'", TextView.class);
        // The description string only feeds the error message Butter Knife raises when the id is
        // absent from the layout.
        View view = Utils.findRequiredView(source, R.id.gift_btn, "field 'giftBtn' and method 'onViewClicked'");
        target.giftBtn = Utils.castView(view, R.id.gift_btn, "field 'giftBtn'", TextView.class);
        viewGiftBtn = view;
        // The debouncing listener drops repeat taps until its reset runs, so a quick double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", RoundImageView.class);
        target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", Kate4TextView.class);
        target.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
        target.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
        target.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
        target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
        target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
        // The game info row is bound the same way as the gift button and opens the game's info
        // page through gotoGameInfo.
        View view2 = Utils.findRequiredView(source, R.id.gameInfoRL, "field 'gameInfoRL' and method 'gotoGameInfo'");
        target.gameInfoRL = Utils.castView(view2, R.id.gameInfoRL, "field 'gameInfoRL'", RelativeLayout.class);
        viewGameInfoRL = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoGameInfo();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local and clears it before any other work, so a second unbind
        // finds null and throws.
        GameGiftDetailActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.giftRequireTitle = null;
        target.giftContent = null;
        target.giftRequireContent = null;
        target.useMethod = null;
        target.giftBtn = null;
        target.indexItemGameIc = null;
        target.indexItemGameName = null;
        target.indexItemGameTags = null;
        target.indexItemGameDesc = null;
        target.indexItemGameStateinfo = null;
        target.gameDownloadBtn = null;
        target.actionView = null;
        target.gameInfoRL = null;


        // Listeners are detached so the views no longer hold the anonymous listeners, which
        // reference the activity.
        viewGiftBtn.setOnClickListener(null);
        viewGiftBtn = null;
        viewGameInfoRL.setOnClickListener(null);
        viewGameInfoRL = null;

        // The base class unbinds last, after this class's fields and listeners are released.
        super.unbind();
    }
}
