/*
 * Shows a list of GameV2 entries in three row kinds, chosen by the game id. An id of "empty" gives
 * a placeholder row with one button, "favorite_game" gives a nested two-column grid of recommended
 * games, and any other id gives a game row. getCustomItemViewType, onCreateItemViewHolder and
 * bindItemViewHolder all check the same ids, which keeps the view type and the holder class in
 * step. In a game row, game_status picks a reserve button, a download-progress widget that takes
 * over sibling views, or a greyed-out label. Taps on the row open a GameActionWindow whose choice
 * returns through onAction. Reserve, cancel and delete requests go to ReserveActionListener, and
 * placeholder taps go to ResultCallback as codes 1 to 3.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtil;
import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.RecycleViewGridSameDivider;
import com.gm88.v2.view.ResultCallback;
import com.gm88.v2.window.DeleteDownloadingGameWindow;
import com.gm88.v2.window.GameActionWindow;
import com.lanlara.game.R;

import java.util.ArrayList;

import app.common.NotificationHelper;
import app.database.DatabaseTables;
import com.jalravex.utils.download.DownloadManager2;

public class MineOrderGameAdapter extends BaseRecycleViewAdapter<GameV2> implements View.OnClickListener,
        GameActionWindow.ActionListener {


    /**
     * Pixel size of 60dp, worked out once and used for both the width and the height of every icon
     * load.
     */
    private int iconSize;
    /**
     * May be null; each use checks for null before calling it.
     */
    private ReserveActionListener reserveListener;
    /**
     * Receives code 1, 2 or 3 from the placeholder button, depending on showType; may be null.
     */
    private ResultCallback stateActionListener;

    public MineOrderGameAdapter(Context context, ArrayList<GameV2> items, ReserveActionListener reserveListener, ResultCallback stateActionListener) {
        super(context, items);
        this.reserveListener = reserveListener;
        iconSize = DensityUtil.dp2px(context, 60);
        this.stateActionListener = stateActionListener;
    }

    /**
     * Picks the image, message, button label and result code from showType: 2 gives code 1, 4
     * gives code 2, and any other value gives code 3. Every branch sets a new listener, so a
     * reused holder never keeps the old code.
     */
    private void bindStateView(BaseRecyeViewViewHolder holder, final GameV2 item, int position) {
        if (item.getShowType() == 2) {
            holder.getImageView(R.id.img_state_unusual).setImageResource(R.drawable.bg_empty_error);
            holder.getTextView(R.id.tv_state_unusual).setText("网络连接失败，点击重新加载");
            holder.findView(R.id.btn_state_unusual_rl).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setText("重新加载");
            holder.getTextView(R.id.btn_state_unusual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickGuard reports as fast clicks are ignored before the callback.
                    if (ClickGuard.isFastClick()) return;
                    if (stateActionListener != null) {
                        stateActionListener.onResult(1);
                    }
                }
            });
        } else if (item.getShowType() == 4){
            holder.getImageView(R.id.img_state_unusual).setImageResource(R.drawable.bg_empty_favtory);
            holder.getTextView(R.id.tv_state_unusual).setText("检测到您未授予\"读取已安装应信息\"权限，\n请授权后重试");
            holder.findView(R.id.btn_state_unusual_rl).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setText("去授权");
            holder.getTextView(R.id.btn_state_unusual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) return;
                    if (stateActionListener != null) {
                        stateActionListener.onResult(2);
                    }
                }
            });
        } else {
            holder.getImageView(R.id.img_state_unusual).setImageResource(R.drawable.bg_empty_favtory);
            holder.getTextView(R.id.tv_state_unusual).setText("您还没有预约过任何游戏");
            holder.findView(R.id.btn_state_unusual_rl).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setText("去首页逛逛");
            holder.getTextView(R.id.btn_state_unusual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) return;
                    if (stateActionListener != null) {
                        stateActionListener.onResult(3);
                    }
                }
            });
        }
    }

    /**
     * Fills the nested grid with a new GameGridAdapter over the item's recommended games. The
     * layout manager and adapter are replaced on every bind, but the 20dp divider is added only
     * when none exists. Without that check, each rebind of a reused holder would add another
     * divider.
     */
    private void bindFavoriteGames(BaseRecyeViewViewHolder holder, GameV2 item, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.recyclerView);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecycleViewGridSameDivider(DensityUtil.dp2px(context, 20)));
        }
        recyclerView.setFocusableInTouchMode(false);
        // Turns off nested scrolling so the inner grid moves with the outer list instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        GameGridAdapter mineOrderGameAdapter = new GameGridAdapter(context, item.getRecommendGames(), "预约");
        recyclerView.setAdapter(mineOrderGameAdapter);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        // Types 20 and 21 come from getCustomItemViewType; every other type inflates a game row.
        if (viewType == 20) {
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.state_unusual_in_list, parent, false));
        } else if (viewType == 21) {
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_with_title, parent, false));
        } else {
            return new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_item_mine_order_game, parent, false));
        }
    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, final GameV2 item, int position) {
        // The game id must be non-null: equals() is called on it, so a null id throws
        // NullPointerException.
        if (item.getGame_id().equals("empty")) {
            bindStateView((BaseRecyeViewViewHolder) holder, item, position);
        } else if (item.getGame_id().equals("favorite_game")) {
            bindFavoriteGames((BaseRecyeViewViewHolder) holder, item, position);
        } else if (holder instanceof ViewHolderVGame) {
            ViewHolderVGame hold = (ViewHolderVGame) holder;
            ImageUtils.loadImage(context, hold.indexItemGameIc, item.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
            hold.indexItemGameName.setText(item.getGame_name());
            hold.sizeInfo.setText(item.getGroup_name());
            // The adapter is the click listener, and the GameV2 stored under tag_obj is how
            // onClick finds out which game was tapped.
            hold.gameRoot.setOnClickListener(this);
            hold.startPlay.setOnClickListener(this);
            hold.gameRoot.setTag(R.id.tag_obj, item);
            hold.startPlay.setTag(R.id.tag_obj, item);
            // Status "2" shows only the reserve button and the group name. If isReserved(), the
            // button is 78dp wide and reads "取消预约"; otherwise it is 56dp wide and reads "预 约".
            if (item.getGame_status().equals("2")) {
                // A reused holder may still be bound to a downloading game, so its observer is
                // removed before the widget is hidden.
                hold.game_downloadBtn.removeDownloadObserver();

                hold.indexItemGameName.setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
                hold.outState.setVisibility(View.GONE);
                hold.dateType.setVisibility(View.GONE);
                hold.stateInfo.setVisibility(View.GONE);
                hold.sizeInfo.setVisibility(View.VISIBLE);
                hold.sizeInfo.setText(item.getGroup_name());
                hold.game_downloadBtn.setVisibility(View.GONE);
                hold.sizeInfo.setTextColor(context.getResources().getColor(R.color.v2_text_color_909090));
                hold.startPlay.setVisibility(View.VISIBLE);
                if (item.isReserved()) {//已预约
                    // The width is written into the existing layout params and takes effect when
                    // the view is next laid out.
                    hold.startPlay.getLayoutParams().width = DensityUtil.dp2px(context, 78);
                    hold.startPlay.setText("取消预约");
                    hold.startPlay.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    hold.startPlay.setBackgroundResource(R.drawable.bg_white_corner20_primary_stroke);
                } else {
                    hold.startPlay.getLayoutParams().width = DensityUtil.dp2px(context, 56);
                    hold.startPlay.setText("预 约");
                    hold.startPlay.setTextColor(context.getResources().getColor(R.color.white));
                    hold.startPlay.setBackgroundResource(R.drawable.bg_primary_corner20);
                }
            } else if (item.getGame_status().equals("1")) {
                hold.indexItemGameName.setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
                hold.outState.setVisibility(View.GONE);
                hold.startPlay.setVisibility(View.VISIBLE);
                hold.startPlay.getLayoutParams().width = DensityUtil.dp2px(context, 56);
                hold.game_downloadBtn.setUseIn("USE_IN_ORDER");
                hold.game_downloadBtn.setSizeInfo(hold.sizeInfo);
                hold.game_downloadBtn.setDateType(hold.dateType);
                hold.game_downloadBtn.setStateInfo(hold.stateInfo);
                hold.game_downloadBtn.setCooperationView(hold.startPlay);
                hold.game_downloadBtn.setGameV2(item);
            } else {
                hold.game_downloadBtn.removeDownloadObserver();
                hold.indexItemGameName.setTextColor(context.getResources().getColor(R.color.v2_text_color_909090));
                hold.outState.setVisibility(View.VISIBLE);
                hold.startPlay.setVisibility(View.GONE);
                hold.sizeInfo.setVisibility(View.GONE);
                hold.dateType.setVisibility(View.GONE);
                hold.game_downloadBtn.setVisibility(View.GONE);
                hold.stateInfo.setVisibility(View.GONE);
            }

            // With no posts, the posts area is hidden and the divider is shown; with posts, the
            // posts area takes the divider's place.
            if (ListUtils.isEmptyCollection(item.getPosts())) {
                hold.findView(R.id.postsFl).setVisibility(View.GONE);
                hold.findView(R.id.dividerLine).setVisibility(View.VISIBLE);
            } else {
                hold.findView(R.id.postsFl).setVisibility(View.VISIBLE);
                hold.findView(R.id.dividerLine).setVisibility(View.GONE);
                // One post shows its full title. Two or more show only the first two, each cut to
                // 15 characters plus "...". For example, a 20-character title shows its first 15
                // characters and then "...".
                if (item.getPosts().size() == 1) {
                    hold.getTextView(R.id.posts2).setVisibility(View.GONE);
                    hold.getTextView(R.id.posts1).setText(item.getPosts().get(0).getTitle());
                    hold.getTextView(R.id.posts1).setOnClickListener(this);
                    hold.getTextView(R.id.posts1).setTag(R.id.tag_obj, item.getPosts().get(0));
                } else {
                    hold.getTextView(R.id.posts2).setVisibility(View.VISIBLE);
                    hold.getTextView(R.id.posts1).setText(item.getPosts().get(0).getTitle().length() > 15 ?
                            item.getPosts().get(0).getTitle().substring(0, 15) + "..." : item.getPosts().get(0).getTitle());
                    hold.getTextView(R.id.posts2).setText(item.getPosts().get(1).getTitle().length() > 15 ?
                            item.getPosts().get(1).getTitle().substring(0, 15) + "..." : item.getPosts().get(1).getTitle());
                    hold.getTextView(R.id.posts1).setOnClickListener(this);
                    hold.getTextView(R.id.posts1).setTag(R.id.tag_obj, item.getPosts().get(0));
                    hold.getTextView(R.id.posts2).setOnClickListener(this);
                    hold.getTextView(R.id.posts2).setTag(R.id.tag_obj, item.getPosts().get(1));
                }
            }
        }
    }

    /**
     * Detaches the download widget's observer when a row leaves the screen, so the recycled widget
     * stops following its old game.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolderVGame) {
            ViewHolderVGame hold = (ViewHolderVGame) holder;
            hold.game_downloadBtn.removeDownloadObserver();
        }
    }

    /**
     * Handles the label picked in GameActionWindow. "删除游戏" goes to onDelete for status "0" and
     * opens a confirm window for status "1". "取消预约" and "预约" go to the listener. Any other label,
     * such as "游戏详情", is not handled here.
     */
    @Override
    public void onAction(String action, GameV2 gameV2) {
        if (action.equals("删除游戏") && gameV2.getGame_status().equals("0")) {
            if (reserveListener != null) {
                reserveListener.onDelete(gameV2);
            }
        } else if (action.equals("删除游戏") && gameV2.getGame_status().equals("1")) {
            // The context is cast to Activity here and to BaseActivityV2 below, so this adapter
            // needs a BaseActivityV2 context.
            DeleteDownloadingGameWindow window = new DeleteDownloadingGameWindow((Activity) context, gameV2.downloadInfo, new DeleteDownloadingGameWindow.DeleteListener() {
                @Override
                public void onConfirm(String str) {
                    // On confirm, the download is stopped, its database row deleted, its
                    // notification cancelled and the download removed. downloadInfo is then
                    // cleared and the list redrawn, so the row's menu no longer offers "删除游戏".
                    DownloadManager2.getInstance().stopDownload(gameV2.downloadInfo);
                    DatabaseTables.GameTable.deleteGame(context, gameV2.downloadInfo, true);
                    NotificationHelper.getInstance(context).cancelNotification(gameV2.getGame_id());
                    DownloadManager2.getInstance().removeDownload(gameV2.downloadInfo);
                    gameV2.downloadInfo = null;
                    notifyDataSetChanged();
                }
            });
            window.getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentView(), Gravity.BOTTOM, 0, 0);
        } else if (action.equals("取消预约")) {
            if (reserveListener != null) {
                reserveListener.onCancelReserve(gameV2);
            }
        } else if (action.equals("预约")) {
            if (reserveListener != null) {
                reserveListener.onReserve(gameV2);
            }
        }
    }

    /**
     * Post-title taps open that post by id. Every other tap reads the GameV2 from tag_obj.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.posts1 || v.getId() == R.id.posts2) {
            Posts posts = (Posts) v.getTag(R.id.tag_obj);
            ActivityNavigator.openPostDetailById((Activity) context, posts.getPosts_id());
        } else {
            GameV2 game = (GameV2) v.getTag(R.id.tag_obj);
            switch (v.getId()) {
                case R.id.gameRoot:
                    GameActionWindow mActionSheetWindow;
                    // Status "0" offers only delete. Status "2" offers details, zone and a reserve
                    // toggle based on isReserved(). Any other status offers details and zone, plus
                    // delete only when downloadInfo is non-null.
                    if (game.getGame_status().equals("0")) {
                        mActionSheetWindow = new GameActionWindow(ViewUtils.findActivity(v), game, this, "删除游戏");
                    } else {
                        if (game.getGame_status().equals("2")) {
                            mActionSheetWindow = new GameActionWindow(ViewUtils.findActivity(v), game, this, "游戏详情", "查看专区", game.isReserved() ? "取消预约" : "预约");
                        } else {//看是否下载
                            if (game.downloadInfo == null) {//没有下载信息
                                mActionSheetWindow = new GameActionWindow(ViewUtils.findActivity(v), game, this, "游戏详情", "查看专区");
                            } else {//有下载信息
                                mActionSheetWindow = new GameActionWindow(ViewUtils.findActivity(v), game, this, "游戏详情", "查看专区", "删除游戏");
                            }
                        }
                    }
                    // The window is shown at the bottom of the content view of the activity that
                    // owns the tapped view.
                    mActionSheetWindow.getPopupWindow().showAtLocation(((BaseActivityV2) v.getContext()).getContentView(), Gravity.BOTTOM, 0, 0);
                    break;
                // Only asks the listener to reserve or cancel. isReserved() is not changed here,
                // so the button changes only after the item changes and is bound again.
                case R.id.startPlay:
                    if (game.isReserved()) {//已预约
                        if (reserveListener != null) {
                            reserveListener.onCancelReserve(game);
                        }
                    } else {
                        if (reserveListener != null) {
                            reserveListener.onReserve(game);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Uses the same id checks as bindItemViewHolder. Values 20 and 21 must match those in
     * onCreateItemViewHolder.
     */
    @Override
    protected int getCustomItemViewType(int position) {
        if (getItems().get(position).getGame_id().equals("empty")) {
            return 20;
        } else if (getItems().get(position).getGame_id().equals("favorite_game")) {
            return 21;
        } else {
            return super.getCustomItemViewType(position);
        }
    }

    /**
     * Header rows get no extra binding in this adapter.
     */
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder vHolder) {

    }

    /**
     * ButterKnife fills the annotated fields in the constructor. The posts views and the divider
     * are reached through the base holder's findView and getTextView.
     */
    public static class ViewHolderVGame extends BaseRecyeViewViewHolder {

        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.startPlay)
        TextView startPlay;
        @BindView(R.id.action_more)
        ImageView action_more;
        @BindView(R.id.outState)
        TextView outState;
        @BindView(R.id.game_downloadBtn)
        DownloadGameProgressInMineGameV2 game_downloadBtn;
        @BindView(R.id.sizeInfo)
        TextView sizeInfo;
        @BindView(R.id.dateType)
        ImageView dateType;
        @BindView(R.id.stateInfo)
        TextView stateInfo;
        @BindView(R.id.gameRoot)
        RelativeLayout gameRoot;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onReserve and onCancelReserve are called from both the row button and the menu; onDelete is
     * called only for status "0" games.
     */
    public interface ReserveActionListener {

        void onReserve(GameV2 gameV2);

        void onCancelReserve(GameV2 gameV2);

        void onDelete(GameV2 gameV2);
    }
}
