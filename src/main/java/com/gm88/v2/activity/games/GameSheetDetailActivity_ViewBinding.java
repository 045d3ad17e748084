/*
 * Connects GameSheetDetailActivity to its inflated layout. The constructor looks up each view by
 * id and stores it in the activity's matching field. It also attaches click listeners to the cover
 * image and the four action areas, and each listener forwards to the activity's onClick. unbind
 * reverses this by clearing the fields and listeners, and it can run only once per binding. The
 * base binding handles the views that BaseActivityV2 declares, so it is constructed first and
 * unbound last.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.CircleImageView;
import com.lanlara.game.R;

public class GameSheetDetailActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private GameSheetDetailActivity target;
    /**
     * Kept only so unbind can remove the listener set on it; the same holds for the four view
     * fields below.
     */
    private View sheetImageClick;
    private View rewardLayout;
    private View zanLayout;
    private View favLayout;
    private View sheetUserInfoLayout;

    @UiThread
    public GameSheetDetailActivity_ViewBinding(GameSheetDetailActivity target) {
        // Without an explicit root, views are looked up in the window's decor view, which covers
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameSheetDetailActivity_ViewBinding(final GameSheetDetailActivity target, View source) {
        super(target, source);


        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from the
        // layout or the view has another type, and the quoted text names the field in the message.
        target.gameSheetBanner = Utils.findRequiredViewAsType(source, R.id.game_sheet_banner, "field 'gameSheetBanner'", ImageView.class);
        // The cover image is both a bound field and a click source, so it is looked up once and
        // then cast for the field.
        View sheetImageView = Utils.findRequiredView(source, R.id.sheet_image, "field 'sheetImage' and method 'onClick'");
        target.sheetImage = Utils.castView(sheetImageView, R.id.sheet_image, "field 'sheetImage'", ImageView.class);
        sheetImageClick = sheetImageView;
        // DebouncingOnClickListener ignores further clicks on debounced views until a re-enable it
        // posts to the main thread has run, so two quick taps reach onClick once.
        sheetImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sheetTitle = Utils.findRequiredViewAsType(source, R.id.sheet_title, "field 'sheetTitle'", TextView.class);
        target.sheetContent = Utils.findRequiredViewAsType(source, R.id.sheet_content, "field 'sheetContent'", TextView.class);
        target.sheetUserName = Utils.findRequiredViewAsType(source, R.id.sheet_user_name, "field 'sheetUserName'", TextView.class);
        target.sheetUserAvatar = Utils.findRequiredViewAsType(source, R.id.sheet_user_avatar, "field 'sheetUserAvatar'", CircleImageView.class);
        target.vip_avatar_iv = Utils.findRequiredViewAsType(source, R.id.vip_avatar_iv, "field 'vip_avatar_iv'", ImageView.class);
        target.zanIv = Utils.findRequiredViewAsType(source, R.id.zanIv, "field 'zanIv'", ImageView.class);
        target.zanTv = Utils.findRequiredViewAsType(source, R.id.zanTv, "field 'zanTv'", TextView.class);
        target.favIv = Utils.findRequiredViewAsType(source, R.id.favIv, "field 'favIv'", ImageView.class);
        target.favTv = Utils.findRequiredViewAsType(source, R.id.favTv, "field 'favTv'", TextView.class);
        target.rewardIv = Utils.findRequiredViewAsType(source, R.id.rewardIv, "field 'rewardIv'", ImageView.class);
        target.rewardTv = Utils.findRequiredViewAsType(source, R.id.rewardTv, "field 'rewardTv'", TextView.class);
        target.pageTitleInLeft = Utils.findRequiredViewAsType(source, R.id.pageTitleInLeft, "field 'pageTitleInLeft'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;

        // The four action areas have no fields in the activity. They are looked up only to route
        // their clicks to the same onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.rewardLl, "method 'onClick'");
        rewardLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zanLl, "method 'onClick'");
        zanLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.favLl, "method 'onClick'");
        favLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sheet_user_info_ll, "method 'onClick'");
        sheetUserInfoLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first marks the binding as released; a second call finds it null and
        // throws.
        com.gm88.v2.activity.games.GameSheetDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the activity's references lets the view objects be collected once nothing else
        // holds them.
        target.gameSheetBanner = null;
        target.sheetImage = null;
        target.sheetTitle = null;
        target.sheetContent = null;
        target.sheetUserName = null;
        target.sheetUserAvatar = null;
        target.vip_avatar_iv = null;
        target.zanIv = null;
        target.zanTv = null;
        target.favIv = null;
        target.favTv = null;
        target.rewardIv = null;
        target.rewardTv = null;
        target.pageTitleInLeft = null;
        target.recyclerView = null;

        // Listeners are removed before the references are dropped, so a click after unbind no
        // longer reaches the activity.
        sheetImageClick.setOnClickListener(null);
        sheetImageClick = null;
        rewardLayout.setOnClickListener(null);
        rewardLayout = null;
        zanLayout.setOnClickListener(null);
        zanLayout = null;
        favLayout.setOnClickListener(null);
        favLayout = null;
        sheetUserInfoLayout.setOnClickListener(null);
        sheetUserInfoLayout = null;

        // The base unbind runs last, mirroring the constructor, where the base runs first.
        super.unbind();
    }
}
