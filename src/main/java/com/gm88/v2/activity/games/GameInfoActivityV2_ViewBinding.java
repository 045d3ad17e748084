/*
 * Binds the views in GameInfoActivityV2's layout to the activity's fields and wires their click
 * handlers, after the superclass constructor has bound the tab-layout views. The constructor looks
 * up each view by resource id under a source view, which defaults to the window's decor view, and
 * casts it to the field's type. Seven clickable views are also kept in private fields so their
 * listeners can be removed later. Six of them forward to onViewClicked with the clicked view, and
 * the attention view calls onGameAttentionClicked. unbind undoes this in reverse: it nulls the
 * activity's fields, detaches the listeners and then lets the superclass release its own bindings.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.views.DFProgress;
import com.gm88.v2.base.TabLayoutActivity2_ViewBinding;
import com.gm88.v2.view.DownloadCountAnimView;
import com.gm88.v2.view.VideoView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

public class GameInfoActivityV2_ViewBinding extends TabLayoutActivity2_ViewBinding {
  /**
   * The bound activity; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private GameInfoActivityV2 target;

  /**
   * These raw View references point to the same objects as the activity's clickable fields. They
   * stay here after the activity fields are nulled, so unbind can still reach the views to clear
   * their listeners.
   */
  private View gameInfoTitleBackBtnView;

  private View gameInfoTitleView;

  private View gameFirmView;

  private View gameRankLlView;

  private View gameInfoTitleShareView;

  private View gameInfoTitleDownloadView;

  private View gameAttentionView;

  @UiThread
  public GameInfoActivityV2_ViewBinding(GameInfoActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameInfoActivityV2_ViewBinding(final GameInfoActivityV2 target, View source) {
    // The superclass binds its views first, so the tab-related bindings exist before this class's
    // fields are filled.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that failure message.
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.gameRateText = Utils.findRequiredViewAsType(source, R.id.game_rate_text, "field 'gameRateText'", TextView.class);
    target.gameRateText1 = Utils.findRequiredViewAsType(source, R.id.game_rate_text1, "field 'gameRateText1'", TextView.class);
    target.gameRateinfoLl = Utils.findRequiredViewAsType(source, R.id.game_rateinfo_ll, "field 'gameRateinfoLl'", LinearLayout.class);
    target.gameDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_download_count, "field 'gameDownloadCount'", TextView.class);
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DFProgress.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    View view;
    // A view that takes a click handler is first fetched untyped and then cast separately. The
    // same object is stored, gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.gameInfoTitleBackBtn, "field 'gameInfoTitleBackBtn' and method 'onViewClicked'");
    target.gameInfoTitleBackBtn = Utils.castView(view, R.id.gameInfoTitleBackBtn, "field 'gameInfoTitleBackBtn'", ImageView.class);
    gameInfoTitleBackBtnView = view;
    // DebouncingOnClickListener filters out clicks that arrive in quick succession before one
    // reaches doClick, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along so the activity's single onViewClicked can tell which
        // of the six shared-handler views fired.
        target.onViewClicked(p0);
      }
    });
    target.gameInfoTitleGameName = Utils.findRequiredViewAsType(source, R.id.gameInfoTitleGameName, "field 'gameInfoTitleGameName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gameInfoTitle, "field 'gameInfoTitle' and method 'onViewClicked'");
    target.gameInfoTitle = Utils.castView(view, R.id.gameInfoTitle, "field 'gameInfoTitle'", LinearLayout.class);
    gameInfoTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are bound as plain View with no cast, so the layout may use any view type for
    // these ids.
    target.game_video_Rl = Utils.findRequiredView(source, R.id.game_video_Rl, "field 'game_video_Rl'");
    target.game_video_Rl_replace = Utils.findRequiredView(source, R.id.game_video_Rl_replace, "field 'game_video_Rl_replace'");
    target.gameTags = Utils.findRequiredViewAsType(source, R.id.game_tags, "field 'gameTags'", FlexboxLayout.class);
    target.gameVideo = Utils.findRequiredViewAsType(source, R.id.game_video, "field 'gameVideo'", VideoView.class);
    target.gameinfoLl11 = Utils.findRequiredViewAsType(source, R.id.gameinfo_ll11, "field 'gameinfoLl11'", LinearLayout.class);
    target.gameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.game_firm, "field 'gameFirm' and method 'onViewClicked'");
    target.gameFirm = Utils.castView(view, R.id.game_firm, "field 'gameFirm'", TextView.class);
    gameFirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.game_rank_name = Utils.findRequiredViewAsType(source, R.id.game_rank_name, "field 'game_rank_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.game_rank_ll, "field 'game_rank_ll' and method 'onViewClicked'");
    target.game_rank_ll = Utils.castView(view, R.id.game_rank_ll, "field 'game_rank_ll'", LinearLayout.class);
    gameRankLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootLL = Utils.findRequiredViewAsType(source, R.id.rootLL, "field 'rootLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.game_info_title_share, "field 'gameInfoTitleShare' and method 'onViewClicked'");
    target.gameInfoTitleShare = Utils.castView(view, R.id.game_info_title_share, "field 'gameInfoTitleShare'", RelativeLayout.class);
    gameInfoTitleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gameInfoTitleDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_info_title_download_count, "field 'gameInfoTitleDownloadCount'", TextView.class);
    target.downloadCountAnimViewInGameInfo = Utils.findRequiredViewAsType(source, R.id.game_info_title_download_iv, "field 'downloadCountAnimViewInGameInfo'", DownloadCountAnimView.class);
    view = Utils.findRequiredView(source, R.id.game_info_title_download, "field 'gameInfoTitleDownload' and method 'onViewClicked'");
    target.gameInfoTitleDownload = Utils.castView(view, R.id.game_info_title_download, "field 'gameInfoTitleDownload'", RelativeLayout.class);
    gameInfoTitleDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gameAttentionIv = Utils.findRequiredViewAsType(source, R.id.game_attention_iv, "field 'gameAttentionIv'", ImageView.class);
    target.gameAttentionTv = Utils.findRequiredViewAsType(source, R.id.game_attention_tv, "field 'gameAttentionTv'", TextView.class);
    // The attention click goes to a separate method that takes no arguments, so the clicked view
    // is not forwarded.
    view = Utils.findRequiredView(source, R.id.game_attention, "field 'gameAttention' and method 'onGameAttentionClicked'");
    target.gameAttention = Utils.castView(view, R.id.game_attention, "field 'gameAttention'", LinearLayout.class);
    gameAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGameAttentionClicked();
      }
    });
    target.gameInfoMiddleRl = Utils.findRequiredViewAsType(source, R.id.game_info_middle_rl, "field 'gameInfoMiddleRl'", LinearLayout.class);
    target.guideLayout = Utils.findRequiredViewAsType(source, R.id.guideLayout, "field 'guideLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameInfoActivityV2 target = this.target;
    // A second unbind throws instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call hits the check above even though the
    // fields below are still being reset.
    this.target = null;

    target.gameName = null;
    target.gameRateText = null;
    target.gameRateText1 = null;
    target.gameRateinfoLl = null;
    target.gameDownloadCount = null;
    target.gameDownloadBtn = null;
    target.tabLayout = null;
    target.gameInfoTitleBackBtn = null;
    target.gameInfoTitleGameName = null;
    target.gameInfoTitle = null;
    target.game_video_Rl = null;
    target.game_video_Rl_replace = null;
    target.gameTags = null;
    target.gameVideo = null;
    target.gameinfoLl11 = null;
    target.gameIcon = null;
    target.gameFirm = null;
    target.game_rank_name = null;
    target.game_rank_ll = null;
    target.rootLL = null;
    target.gameInfoTitleShare = null;
    target.gameInfoTitleDownloadCount = null;
    target.downloadCountAnimViewInGameInfo = null;
    target.gameInfoTitleDownload = null;
    target.gameAttentionIv = null;
    target.gameAttentionTv = null;
    target.gameAttention = null;
    target.gameInfoMiddleRl = null;
    target.guideLayout = null;

    // The anonymous listeners capture the activity; detaching them removes the views' references
    // to it. These fields are non-null only between the constructor and the first unbind.
    gameInfoTitleBackBtnView.setOnClickListener(null);
    gameInfoTitleBackBtnView = null;
    gameInfoTitleView.setOnClickListener(null);
    gameInfoTitleView = null;
    gameFirmView.setOnClickListener(null);
    gameFirmView = null;
    gameRankLlView.setOnClickListener(null);
    gameRankLlView = null;
    gameInfoTitleShareView.setOnClickListener(null);
    gameInfoTitleShareView = null;
    gameInfoTitleDownloadView.setOnClickListener(null);
    gameInfoTitleDownloadView = null;
    gameAttentionView.setOnClickListener(null);
    gameAttentionView = null;

    // The superclass is released last, after this class's fields and listeners.
    super.unbind();
  }
}
