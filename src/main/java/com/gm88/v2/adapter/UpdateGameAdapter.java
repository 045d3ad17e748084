/*
 * Lists games with pending updates from one list of GameV2 items that also holds sentinel entries.
 * A game id of "empty" marks a status row, and "favorite_game" marks a block of recommended games.
 * getCustomItemViewType maps these ids to view types 20 and 21, onCreateItemViewHolder inflates
 * one layout per type, and bindItemViewHolder dispatches on the same ids, so all three must stay
 * in step. Ordinary rows wire a download button, an update marker and up to two post links. Row
 * clicks and the ignore-update choice come back to this adapter as the listener.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.event.GameInstalledEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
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
import com.gm88.v2.window.ConfirmActionWindow;
import com.gm88.v2.window.GameActionWindow;
import com.lanlara.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UpdateGameAdapter extends BaseRecycleViewAdapter<GameV2> implements View.OnClickListener, GameActionWindow.ActionListener {


    /**
     * Told which status-row button was pressed: 1 for reload after a network failure, 2 for
     * granting the installed-apps permission. It may be null, and then those taps do nothing.
     */
    private ResultCallback<Integer> stateActionListener;
    /**
     * Icon edge in pixels: 60dp converted once for the device density and used for both width and
     * height.
     */
    private int iconSize;

    public UpdateGameAdapter(Context context, ArrayList<GameV2> items, ResultCallback<Integer> stateActionListener) {
        super(context, items);
        iconSize = DensityUtil.dpToPx(context, 60);
        this.stateActionListener = stateActionListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        //20:空状态, 21:推荐游戏列表
        if (viewType == 20) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.state_unusual_in_list, parent, false);
            return new BaseRecyeViewViewHolder(itemView);
        } else if (viewType == 21) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_with_title, parent, false);
            return new BaseRecyeViewViewHolder(itemView);
        } else {
            // Any view type other than 20 or 21 falls through to the update-row layout and its
            // bound holder.
            View itemView = LayoutInflater.from(context).inflate(R.layout.v2_item_update_game, parent, false);
            return new ViewHolderVGame(itemView);
        }

    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    /**
     * Fills the status row by the item's showType. Type 2 shows a network error with a reload
     * button, and type 4 asks for the installed-apps permission with a button to grant it. Any
     * other value shows a no-updates message with the button area hidden.
     */
    private void bindUnusualState(BaseRecyeViewViewHolder holder, GameV2 itemData, int position) {
        int showType = itemData.getShowType();
        if (showType == 2) {
            holder.getImageView(R.id.img_state_unusual).setImageResource(R.drawable.bg_empty_error);
            holder.getTextView(R.id.tv_state_unusual).setText("网络连接失败，点击重新加载");
            holder.findView(R.id.btn_state_unusual_rl).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setText("重新加载");
            holder.getTextView(R.id.btn_state_unusual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when ClickGuard reports a fast click, so the callback is
                    // skipped for that tap.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    //点击事件
                    if (stateActionListener != null) {
                        stateActionListener.onResult(1);
                    }
                }
            });
        } else if (showType == 4) {
            holder.getImageView(R.id.img_state_unusual).setImageResource(R.drawable.bg_empty_favtory);
            holder.getTextView(R.id.tv_state_unusual).setText("检测到您未授予\"读取已安装应信息\"权限，\n请授权后重试");
            holder.findView(R.id.btn_state_unusual_rl).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setText("去授权");
            holder.getTextView(R.id.btn_state_unusual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    //点击事件
                    if (stateActionListener != null) {
                        stateActionListener.onResult(2);
                    }
                }
            });
        } else {
            holder.getImageView(R.id.img_state_unusual).setImageResource(R.drawable.bg_empty_favtory);
            holder.getTextView(R.id.tv_state_unusual).setText("您还没有游戏需要更新");
            // Only the button container is hidden here; the button's own visibility and text from
            // an earlier bind stay as they were.
            holder.findView(R.id.btn_state_unusual_rl).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the item's recommended games in a nested two-column grid inside this row.
     */
    private void bindFavoriteGames(BaseRecyeViewViewHolder holder, GameV2 itemData, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.recyclerView);
        // The decoration is added only while none exists. The same RecyclerView is rebound, and
        // without this check it would gain another 20dp divider on each bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            RecycleViewGridSameDivider divider = new RecycleViewGridSameDivider(DensityUtil.dpToPx(context, 20));
            recyclerView.addItemDecoration(divider);
        }
        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        // A new layout manager, and a new GameGridAdapter labelled "更新", replace the previous ones
        // on every bind.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        GameGridAdapter gameGridAdapter = new GameGridAdapter(context, itemData.getRecommendGames(), "更新");
        recyclerView.setAdapter(gameGridAdapter);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameV2 itemData, int position) {
        // Sentinel rows are recognised by game id before the holder type is checked, matching the
        // ids used by getCustomItemViewType.
        if (itemData.getGame_id().equals("empty")) {
            //如果是空状态,填充状态数据
            bindUnusualState((BaseRecyeViewViewHolder) holder, itemData, position);
        } else if (itemData.getGame_id().equals("favorite_game")) {
            bindFavoriteGames((BaseRecyeViewViewHolder) holder, itemData, position);
        } else if (holder instanceof ViewHolderVGame) {
            ViewHolderVGame viewHolder = (ViewHolderVGame) holder;
            ImageUtils.loadImage(context, viewHolder.indexItemGameIc, itemData.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
            viewHolder.indexItemGameName.setText(itemData.getGame_name());

            viewHolder.sizeInfo.setText(itemData.getGroup_name());

            // Both views use this adapter as their click listener and carry the game in the
            // tag_obj tag, which onClick reads back.
            viewHolder.action_more.setOnClickListener(this);
            viewHolder.startPlay.setOnClickListener(this);
            viewHolder.action_more.setTag(R.id.tag_obj, itemData);
            viewHolder.startPlay.setTag(R.id.tag_obj, itemData);

            viewHolder.indexItemGameName.setTextColor(context.getResources().getColor(R.color.v2_text_color_first));

            // Visibility, colour and width are reset on every bind, so a recycled row takes on the
            // current game's state.
            viewHolder.outState.setVisibility(View.GONE);
            viewHolder.startPlay.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = viewHolder.startPlay.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(context, 56);
            // The red point shows while the update has not been started for this game, and is
            // hidden once it has.
            if (!itemData.isStartUpdate()) {
                viewHolder.redPoint.setVisibility(View.VISIBLE);
            } else {
                viewHolder.redPoint.setVisibility(View.GONE);
            }
            // The download button is told it is used in the update list and gets the size, date
            // type, state, play and red point views it works with. The game is set last, after
            // those views.
            viewHolder.game_downloadBtn.setUseIn("USE_IN_UPDATE");

            viewHolder.game_downloadBtn.setSizeInfo(viewHolder.sizeInfo);
            viewHolder.game_downloadBtn.setDateType(viewHolder.dateType);
            viewHolder.game_downloadBtn.setStateInfo(viewHolder.stateInfo);
            viewHolder.game_downloadBtn.setCooperationView(viewHolder.startPlay);
            viewHolder.game_downloadBtn.setRedPoint(viewHolder.redPoint);
            viewHolder.game_downloadBtn.setGameV2(itemData);

            // With no posts, the post area is hidden and the divider line shown; with posts, it is
            // the other way round.
            if (ListUtils.isEmptyCollection(itemData.getPosts())) {
                viewHolder.findView(R.id.postsFl).setVisibility(View.GONE);
                viewHolder.findView(R.id.dividerLine).setVisibility(View.VISIBLE);
            } else {
                viewHolder.findView(R.id.postsFl).setVisibility(View.VISIBLE);
                viewHolder.findView(R.id.dividerLine).setVisibility(View.GONE);
                // A single post fills posts1 with its full title and hides posts2.
                if (itemData.getPosts().size() == 1) {
                    viewHolder.getTextView(R.id.posts2).setVisibility(View.GONE);
                    viewHolder.getTextView(R.id.posts1).setText(itemData.getPosts().get(0).getTitle());
                    viewHolder.getTextView(R.id.posts1).setOnClickListener(this);
                    viewHolder.getTextView(R.id.posts1).setTag(R.id.tag_obj, itemData.getPosts().get(0));
                } else {
                    // With two or more posts, only the first two are shown. Each title longer than
                    // 15 characters is cut to its first 15 plus "...", so a 20-character title
                    // shows 15 characters and the dots, while a title of exactly 15 stays whole.
                    viewHolder.getTextView(R.id.posts2).setVisibility(View.VISIBLE);
                    viewHolder.getTextView(R.id.posts1).setText(itemData.getPosts().get(0).getTitle().length() > 15 ? itemData.getPosts().get(0).getTitle().substring(0, 15) + "..." : itemData.getPosts().get(0).getTitle());
                    viewHolder.getTextView(R.id.posts2).setText(itemData.getPosts().get(1).getTitle().length() > 15 ? itemData.getPosts().get(1).getTitle().substring(0, 15) + "..." : itemData.getPosts().get(1).getTitle());
                    // Each post view carries its Posts object in tag_obj so onClick can open that
                    // post.
                    viewHolder.getTextView(R.id.posts1).setOnClickListener(this);
                    viewHolder.getTextView(R.id.posts1).setTag(R.id.tag_obj, itemData.getPosts().get(0));
                    viewHolder.getTextView(R.id.posts2).setOnClickListener(this);
                    viewHolder.getTextView(R.id.posts2).setTag(R.id.tag_obj, itemData.getPosts().get(1));
                }
            }
        }

    }


    @Override
    public void onAction(String action, final GameV2 game) {
        // Only the ignore-update action from the action window leads to a confirmation window.
        if (action == "忽略更新") {
            // The adapter's context is cast to Activity here and to BaseActivityV2 below, so the
            // adapter must be created with such an activity.
            ConfirmActionWindow dialog = new ConfirmActionWindow((Activity) context, "", "忽略本次更新后,\n还可以前往搜索该游戏,\n在搜索列表或详情页更新游戏哦", "忽略更新",
                    "取消", new ConfirmActionWindow.ActionListener() {
                @Override
                public void onAction(String action) {
                    // action_left is the ignore button and carries out the ignore; action_right,
                    // the cancel button, leaves everything as it is.
                    if (action.equals("action_left")) {
                        //忽略当前更新
                        SharedPrefs.putGlobalBoolean(game.getGame_id() + "_" + game.getVersion_code(), true);
                        // The game is removed from the shared item list and the whole list is
                        // redrawn, because its position is not known here.
                        getItems().remove(game);
                        notifyDataSetChanged();
                        // A GameInstalledEvent is posted on the default EventBus, so subscribers
                        // to that event are notified.
                        EventBus.getDefault().post(new GameInstalledEvent());
                    } else if (action.equals("action_right")) {
                    }
                }
            });
            dialog.getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Post links carry a Posts object and open its detail page. Every other clicked view is
        // expected to carry a GameV2 in the same tag.
        if (v.getId() == R.id.posts1 || v.getId() == R.id.posts2) {
            Posts posts = (Posts) (v.getTag(R.id.tag_obj));
            ActivityNavigator.openPostDetailById((Activity) context, posts.getPosts_id());
            return;
        }
        GameV2 game = (GameV2) (v.getTag(R.id.tag_obj));
        // Only the more button acts. It opens the action window with this adapter as listener and
        // "忽略更新" as the offered action, and the choice returns through onAction.
        if (v.getId() == R.id.action_more) {
            GameActionWindow dialog = new GameActionWindow(ViewUtils.findActivity(v), game, this, "忽略更新");
            dialog.getPopupWindow().showAtLocation(((BaseActivityV2) v.getContext()).getContentView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // Maps the sentinel game ids to view types 20 and 21; real games keep the base adapter's
        // type.
        if (getItems().get(position).getGame_id().equals("empty")) {
            return 20;
        } else if (getItems().get(position).getGame_id().equals("favorite_game")) {
            return 21;
        } else {
            return super.getCustomItemViewType(position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The download observer is removed when the row is recycled, before the holder can be
        // bound to another game.
        if (holder instanceof ViewHolderVGame) {
            ((ViewHolderVGame) holder).game_downloadBtn.removeDownloadObserver();
        }
    }

    /**
     * Update-row holder. ButterKnife fills the annotated fields in the constructor, and the base
     * holder's findView and getTextView serve the post views that have no field of their own.
     */
    public static class ViewHolderVGame extends BaseRecyeViewViewHolder {
        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.startPlay)
        TextView startPlay;
        @BindView(R.id.red_point)
        View redPoint;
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


        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
}
