/*
 * Lists download entries (DownloadInfo) as rows with an icon, a name, a download progress control
 * and up to two linked post titles. Binding stores the entry and its position as view tags and
 * registers the adapter as the click listener. onClick reads those tags back and either opens a
 * post or shows an action window. That window reports back through onItemAction, which asks for
 * delete confirmation, then stops, deletes and removes the download and posts a list refresh
 * event. Recycling a row detaches its progress control from the download.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.NotificationHelper;
import app.database.DatabaseTables;

import com.gm88.game.event.DownloadListRefreshEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.GameUpdateChecker;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.DeleteDownloadingGameWindow;
import com.gm88.v2.window.DownloadInfoActionWindow;
import com.lanlara.game.R;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class DownloadGameAdapter extends BaseRecycleViewAdapter<DownloadInfo> implements
    View.OnClickListener, DownloadInfoActionWindow.ItemActionListener {

  private Dialog dialog;

  /**
   * Icon edge in pixels from dip2px(context, 60), used as both the width and the height when
   * loading icons.
   */
  private final int iconSize;

  public DownloadGameAdapter(Context context, ArrayList<DownloadInfo> mFIndexItemBlockData) {
    super(context, mFIndexItemBlockData);
    this.iconSize = DensityUtil.dip2px(context, 60);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    View inflate = LayoutInflater.from(context)
        .inflate(R.layout.v2_item_download_game, parent, false);

    return new ViewHolderVGame(inflate);
  }

  @Override
  protected void bindItemViewHolder(RecyclerView.ViewHolder holder, DownloadInfo item,
      int position) {
    if (holder instanceof ViewHolderVGame) {
      ViewHolderVGame viewHolderVGame = (ViewHolderVGame) holder;
      ImageUtils.loadImage(context, viewHolderVGame.indexItemGameIc, item.getGameIconUrl(),
          R.drawable.default_game_icon, iconSize, iconSize);
      viewHolderVGame.indexItemGameName
          .setText(item.getGameName());
      // The progress control receives the row's size, date type, state, action and red-point views
      // before setDownloadInfo(item) hands it the entry itself.
      viewHolderVGame.game_downloadBtn.setSizeInfo(viewHolderVGame.sizeInfo);
      viewHolderVGame.game_downloadBtn.setDateType(viewHolderVGame.dateType);
      viewHolderVGame.game_downloadBtn.setStateInfo(viewHolderVGame.stateInfo);
      viewHolderVGame.game_downloadBtn.setCooperationView(viewHolderVGame.actionView);
      viewHolderVGame.game_downloadBtn.setRedPoint(viewHolderVGame.redPoint);
      viewHolderVGame.game_downloadBtn.setDownloadInfo(item);
      // These tags carry the data for onClick: tag_obj holds this DownloadInfo and tag_index holds
      // the bound position. A recycled row overwrites both on every bind.
      viewHolderVGame.gameRoot.setOnClickListener(this);
      viewHolderVGame.gameRoot.setTag(R.id.tag_obj, item);
      viewHolderVGame.gameRoot.setTag(R.id.tag_index, position);
      // postsFl, dividerLine, posts1 and posts2 are not ButterKnife fields; they are fetched
      // through the base holder's findView and getTextView. Both branches set both views'
      // visibility, so a recycled row never keeps the previous entry's layout.
      if (ListUtils.isEmptyCollection(item.getPosts())) {
        viewHolderVGame.findView(R.id.postsFl).setVisibility(View.GONE);
        viewHolderVGame.findView(R.id.dividerLine).setVisibility(View.VISIBLE);
      } else {
        viewHolderVGame.findView(R.id.postsFl).setVisibility(View.VISIBLE);
        viewHolderVGame.findView(R.id.dividerLine).setVisibility(View.GONE);
        // With exactly one post, its title is shown in full and posts2 is hidden.
        if (item.getPosts().size() == 1) {
          viewHolderVGame.getTextView(R.id.posts2).setVisibility(View.GONE);
          viewHolderVGame.getTextView(R.id.posts1).setText(item.getPosts().get(0).getTitle());
          viewHolderVGame.getTextView(R.id.posts1).setOnClickListener(this);
          viewHolderVGame.getTextView(R.id.posts1).setTag(R.id.tag_obj, item.getPosts().get(0));
        } else {
          // With two or more posts, only the first two are shown, and each title longer than 15
          // characters is cut to 15 characters plus "...". For example, a 20-character title shows
          // its first 15 characters followed by "...", while a 15-character title is kept as it
          // is.
          viewHolderVGame.getTextView(R.id.posts2).setVisibility(View.VISIBLE);
          viewHolderVGame.getTextView(R.id.posts1)
              .setText(item.getPosts().get(0).getTitle().length() > 15 ? (item.getPosts().get(0)
                  .getTitle()
                  .substring(0, 15) + "...") : item.getPosts().get(0).getTitle());
          viewHolderVGame.getTextView(R.id.posts2)
              .setText(item.getPosts().get(1).getTitle().length() > 15 ? (item.getPosts().get(1)
                  .getTitle()
                  .substring(0, 15) + "...") : item.getPosts().get(1).getTitle());
          // Each post view stores its Posts object under tag_obj so onClick can open that post's
          // detail page.
          viewHolderVGame.getTextView(R.id.posts1).setOnClickListener(this);
          viewHolderVGame.getTextView(R.id.posts1).setTag(R.id.tag_obj, item.getPosts().get(0));
          viewHolderVGame.getTextView(R.id.posts2).setOnClickListener(this);
          viewHolderVGame.getTextView(R.id.posts2).setTag(R.id.tag_obj, item.getPosts().get(1));
        }
      }

    }
  }

  @Override
  public void onItemAction(String action, DownloadInfo downloadInfo) {
    // Builds a delete confirmation window for the chosen entry. The context is cast to Activity
    // here and to BaseActivityV2 when the window is shown, so the adapter must be created with
    // such an activity.
    DeleteDownloadingGameWindow downloadingGameWindow = new DeleteDownloadingGameWindow(
        (Activity) context, downloadInfo,
        new DeleteDownloadingGameWindow.DeleteListener() {
          @Override
          public void onConfirm(String password) {
            LogUtil.logErrorTag("DownloadGameAdapter", "删除游戏:" + downloadInfo.getGameName());
            // Teardown order on confirm: stop the transfer, delete the game row from the database,
            // cancel the notification keyed by game id, then remove the entry from
            // DownloadManager2.
            DownloadManager2.getInstance().stopDownload(downloadInfo);
            DatabaseTables.GameTable.deleteGame(context,
                downloadInfo, true);
            NotificationHelper.getInstance(context).cancelNotification(downloadInfo.getGameId());
            DownloadManager2.getInstance().removeDownload(downloadInfo);

            // The refresh event carries the adapter's item count, read from getItems() at confirm
            // time.
            EventBus.getDefault().post(new DownloadListRefreshEvent(getItems().size()));

            // The running-state refresh comes last, after the download has been removed from the
            // manager.
            GameUpdateChecker.refreshRunningState();
          }

        });
    downloadingGameWindow.getPopupWindow()
        .showAtLocation(((BaseActivityV2) context).getContentView(),
            Gravity.BOTTOM,
            0, 0);
  }

  @Override
  public void onClick(View v) {
    // Post-title clicks are handled first and return early, because those views carry a Posts tag
    // rather than a DownloadInfo and have no tag_index.
    if (v.getId() == R.id.posts1 || v.getId() == R.id.posts2) {
      Posts postsObj = (Posts) v.getTag(R.id.tag_obj);
      ActivityNavigator.openPostDetailById((Activity) context, postsObj.getPosts_id());
      return;
    }
    // Any other click comes from gameRoot, whose tags were set in bindItemViewHolder. Unboxing
    // tag_index to int would fail on a view without that tag.
    DownloadInfo downloadInfo = (DownloadInfo) v.getTag(R.id.tag_obj);
    int index = (int) v.getTag(R.id.tag_index);
    // The window gets this adapter as its ItemActionListener, so the user's choice comes back
    // through onItemAction. It is anchored at the bottom of the content view of the activity found
    // from the clicked view.
    DownloadInfoActionWindow downloadInfoActionWindow = new DownloadInfoActionWindow(
        ViewUtils.findActivity(v), downloadInfo, this,
        "游戏详情", "查看专区", "删除游戏");
    downloadInfoActionWindow.getPopupWindow()
        .showAtLocation(
            ((BaseActivityV2) ViewUtils.findActivity(v)).getContentView(),
            Gravity.BOTTOM,
            0, 0);
  }

  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    if (holder instanceof ViewHolderVGame) {
      ViewHolderVGame viewHolderVGame = (ViewHolderVGame) holder;
      // Detaches the progress control from its download when the row is recycled; the next bind
      // supplies a fresh DownloadInfo through setDownloadInfo.
      viewHolderVGame.game_downloadBtn.removeDownloadObserver();
    }
  }

  @Override
  protected int getCustomItemViewType(int position) {
    return super.getCustomItemViewType(position);
  }

  @Override
  protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

  }

  /**
   * Besides its bound fields, the row relies on the base class's findView and getTextView for the
   * post views, which are looked up by id at bind time.
   */
  public static class ViewHolderVGame extends BaseRecyeViewViewHolder {

    @BindView(R.id.gameRoot)
    LinearLayout gameRoot;
    @BindView(R.id.index_item_game_ic)
    ImageView indexItemGameIc;
    @BindView(R.id.index_item_game_name)
    TextView indexItemGameName;
    @BindView(R.id.game_downloadBtn)
    DownloadGameProgressInMineGameV2 game_downloadBtn;
    @BindView(R.id.actionView)
    TextView actionView;
    @BindView(R.id.red_point)
    View redPoint;
    @BindView(R.id.sizeInfo)
    TextView sizeInfo;
    @BindView(R.id.dateType)
    ImageView dateType;
    @BindView(R.id.stateInfo)
    TextView stateInfo;
    @BindView(R.id.action_more)
    ImageView actionMore;

    public ViewHolderVGame(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

  }
}
