/*
 * Shows the installed-games list, choosing one of three row layouts from each GameV2's game id.
 * The sentinel id "empty" gives a state page, "favorite_game" gives a nested two-column grid of
 * recommended games, and any other id gives a full game row. A full row has a download widget,
 * forum and video links, and up to two post titles. getCustomItemViewType and
 * onCreateItemViewHolder must agree on the codes 20 and 21 so each bind method receives the holder
 * type it casts to. The adapter is the click listener for every game-row control and recovers the
 * bound GameV2 or Posts from the R.id.tag_obj tag. Empty-state buttons report 1, 2 or 3 to the
 * callback supplied by the caller.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.gm88.v2.window.GameActionWindow;
import com.lanlara.game.R;

import java.util.ArrayList;

public class MineInstalledGameAdapter extends BaseRecycleViewAdapter<GameV2>
        implements View.OnClickListener {

    /**
     * Set once from 60dp to pixels; used as both width and height when loading each icon.
     */
    private int iconSize;
    /**
     * May be null; every empty-state button checks it before reporting.
     */
    private ResultCallback<Integer> actionListener;

    public MineInstalledGameAdapter(Context context, ArrayList<GameV2> arrayList, ResultCallback<Integer> callback) {
        super(context, arrayList);
        iconSize = DensityUtil.dp2px(context, 60);
        this.actionListener = callback;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // 20 and 21 are the sentinel codes returned by getCustomItemViewType; any other type
        // inflates the full game row.
        if (viewType == 20) {
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.state_unusual_in_list,
                    parent, false));
        } else if (viewType == 21) {
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_with_title, parent, false));
        } else {
            return new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_item_update_game,
                    parent, false));
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    /**
     * Calls equals on the game id, so every item must have a non-null id. The casts in the first
     * two branches rely on getCustomItemViewType having mapped the same ids to the plain holder
     * layouts.
     */
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameV2 item, int position) {
        if(item.getGame_id().equals("empty")){
            bindEmptyState((BaseRecyeViewViewHolder) holder, item, position);
        } else if(item.getGame_id().equals("favorite_game")){
            bindFavoriteGames((BaseRecyeViewViewHolder) holder, item, position);
        } else {
            // Guards the cast, so a row that somehow received another holder type is left unbound.
            if (holder instanceof ViewHolderVGame) {
                ViewHolderVGame viewHolderVGame = (ViewHolderVGame) holder;
                ImageUtils.loadImage(context, viewHolderVGame.indexItemGameIc, item.getIcon(),
                        R.drawable.default_game_icon, iconSize, iconSize);
                viewHolderVGame.indexItemGameName.setText(item.getGame_name());
                viewHolderVGame.sizeInfo.setText(item.getGroup_name());
                // The item is stored as a tag so onClick can recover which game was tapped on this
                // recycled view.
                viewHolderVGame.gameRoot.setOnClickListener(this);
                viewHolderVGame.gameRoot.setTag(R.id.tag_obj, item);
                // Colour, visibility and width are all set on every bind, because a reused holder
                // may carry state from the game it showed before.
                viewHolderVGame.indexItemGameName.setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
                viewHolderVGame.outState.setVisibility(View.GONE);
                viewHolderVGame.startPlay.setVisibility(View.VISIBLE);
                viewHolderVGame.startPlay.getLayoutParams().width = DensityUtil.dp2px(context, 56);
                // The red point is visible while isStartHint() is false and hidden once it is
                // true.
                if(!item.isStartHint()){
                    viewHolderVGame.redPoint.setVisibility(View.VISIBLE);
                } else {
                    viewHolderVGame.redPoint.setVisibility(View.GONE);
                }
                // Gives the download widget the row's size, date, state, play and red-point views
                // so it can update them itself. The game is set after all of those views are
                // handed over.
                viewHolderVGame.game_downloadBtn.setUseIn("USE_IN_UPDATE");
                viewHolderVGame.game_downloadBtn.setSizeInfo(viewHolderVGame.sizeInfo);
                viewHolderVGame.game_downloadBtn.setDateType(viewHolderVGame.dateType);
                viewHolderVGame.game_downloadBtn.setStateInfo(viewHolderVGame.stateInfo);
                viewHolderVGame.game_downloadBtn.setCooperationView(viewHolderVGame.startPlay);
                viewHolderVGame.game_downloadBtn.setRedPoint(viewHolderVGame.redPoint);
                viewHolderVGame.game_downloadBtn.setGameV2(item);
                viewHolderVGame.infoLL1.setVisibility(View.GONE);
                viewHolderVGame.infoLL2.setVisibility(View.VISIBLE);
                viewHolderVGame.forum_ll.setOnClickListener(this);
                viewHolderVGame.forum_ll.setTag(R.id.tag_obj, item);
                viewHolderVGame.video_ll.setOnClickListener(this);
                viewHolderVGame.video_ll.setTag(R.id.tag_obj, item);
                // With no posts, the posts frame is hidden and the divider line is shown;
                // otherwise the frame replaces the divider.
                if(ListUtils.isEmptyCollection(item.getPosts())){
                    viewHolderVGame.findView(R.id.postsFl).setVisibility(View.GONE);
                    viewHolderVGame.findView(R.id.dividerLine).setVisibility(View.VISIBLE);
                } else {
                    viewHolderVGame.findView(R.id.postsFl).setVisibility(View.VISIBLE);
                    viewHolderVGame.findView(R.id.dividerLine).setVisibility(View.GONE);
                    // With exactly one post, its full title goes in posts1 and posts2 is hidden.
                    // With two or more posts, only the first two are shown, each cut to 15
                    // characters plus "...". For example, a 20-character title shows its first 15
                    // characters followed by "...", while a 15-character title is shown unchanged.
                    if(item.getPosts().size()==1){
                        viewHolderVGame.getTextView(R.id.posts2).setVisibility(View.GONE);
                        viewHolderVGame.getTextView(R.id.posts1).setText(item.getPosts().get(0).getTitle());
                        viewHolderVGame.getTextView(R.id.posts1).setOnClickListener(this);
                        viewHolderVGame.getTextView(R.id.posts1).setTag(R.id.tag_obj, item.getPosts().get(0));
                    }else{
                        viewHolderVGame.getTextView(R.id.posts2).setVisibility(View.VISIBLE);
                        viewHolderVGame.getTextView(R.id.posts1).setText(item.getPosts().get(0).getTitle().length()>15
                                ? item.getPosts().get(0).getTitle().substring(0,15) +"..."
                                : item.getPosts().get(0).getTitle());
                        viewHolderVGame.getTextView(R.id.posts2).setText(item.getPosts().get(1).getTitle().length()>15
                                ? item.getPosts().get(1).getTitle().substring(0,15) +"..."
                                : item.getPosts().get(1).getTitle());
                        viewHolderVGame.getTextView(R.id.posts1).setOnClickListener(this);
                        viewHolderVGame.getTextView(R.id.posts1).setTag(R.id.tag_obj, item.getPosts().get(0));
                        viewHolderVGame.getTextView(R.id.posts2).setOnClickListener(this);
                        viewHolderVGame.getTextView(R.id.posts2).setTag(R.id.tag_obj, item.getPosts().get(1));
                    }
                }
            }
        }
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // Sentinel items map to 20 (state page) and 21 (recommended grid); all others fall back to
        // the base class type.
        if(getItems().get(position).getGame_id().equals("empty")){
            return 20;
        } else if(getItems().get(position).getGame_id().equals("favorite_game")){
            return 21;
        } else {
            return super.getCustomItemViewType(position);
        }
    }

    /**
     *
     * 空页面显示
     */
    private void bindEmptyState(final BaseRecyeViewViewHolder holder, GameV2 item, int position) {
        // Show type 2 is a network failure whose button reports 1, show type 4 is a missing
        // permission reporting 2, and any other value means no installed games and reports 3.
        int state = item.getShowType();
        if (state == 2) {
            holder.getImageView(R.id.img_state_unusual).setImageResource(R.drawable.bg_empty_error);
            holder.getTextView(R.id.tv_state_unusual).setText("网络连接失败，点击重新加载");
            holder.findView(R.id.btn_state_unusual_rl).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setText("重新加载");
            holder.getTextView(R.id.btn_state_unusual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps in quick succession are dropped so the callback is not fired
                    // several times.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if(actionListener!=null){
                        actionListener.onResult(1);
                    }
                }
            });
        } else if (state == 4) {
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
                    if(actionListener!=null){
                        actionListener.onResult(2);
                    }
                }
            });
        } else {
            holder.getImageView(R.id.img_state_unusual).setImageResource(R.drawable.bg_empty_favtory);
            holder.getTextView(R.id.tv_state_unusual).setText("您还没有安装过任何游戏");
            holder.findView(R.id.btn_state_unusual_rl).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setText("去首页逛逛");
            holder.getTextView(R.id.btn_state_unusual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if(actionListener!=null){
                        actionListener.onResult(3);
                    }
                }
            });
        }
    }

    /**
     *   游戏列表
     */
    private void bindFavoriteGames(final BaseRecyeViewViewHolder holder, GameV2 item, int position) {
        // 内层列表
        RecyclerView recycleViewGame = (RecyclerView) holder.findView(R.id.recyclerView);
        // The holder and its inner RecyclerView are reused across binds, so the 20dp divider is
        // added only when none exists. Without this check, every rebind would stack another
        // decoration.
        if(recycleViewGame.getItemDecorationCount()==0){
            recycleViewGame.addItemDecoration(new RecycleViewGridSameDivider(DensityUtil.dp2px(context, 20)));
        }
        recycleViewGame.setFocusableInTouchMode(false);
        // Nested scrolling is turned off so the inner grid moves with the outer list instead of
        // scrolling on its own.
        recycleViewGame.setNestedScrollingEnabled(false);
        // A new two-column layout manager and a new GameGridAdapter over the item's recommended
        // games are created on each bind.
        recycleViewGame.setLayoutManager(new GridLayoutManager(context, 2));
        GameGridAdapter adapter = new GameGridAdapter(context, item.getRecommendGames(), "安装");
        recycleViewGame.setAdapter(adapter);
    }

    @Override
    protected void bindBottomViewHolder(BaseBottomViewHolder holder) {
        // The footer count uses the size of the whole item list, including any sentinel rows. For
        // example, five items give "共5款游戏". The null check allows footer layouts that have no
        // game_count view.
        super.bindBottomViewHolder(holder);
        if(holder.getTextView(R.id.game_count)!=null){
            holder.getTextView(R.id.game_count).setText("共"+getItems().size()+"款游戏");
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Detaches the download widget's observer when the row is recycled, before the holder is
        // bound to another game.
        if(holder instanceof ViewHolderVGame){
            ((ViewHolderVGame)holder).game_downloadBtn.removeDownloadObserver();
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated clicks are ignored before any tag is read.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Post titles carry a Posts tag rather than a GameV2, so they are handled and returned
        // from before the GameV2 cast below.
        if(v.getId() == R.id.posts1 || v.getId() == R.id.posts2){
            Posts tag = (Posts) v.getTag(R.id.tag_obj);
            ActivityNavigator.openPostDetailById((Activity) context,tag.getPosts_id());
            return;
        }
        GameV2 tag = (GameV2) v.getTag(R.id.tag_obj);
        switch (v.getId()){
            case R.id.gameRoot:
                // The game row opens an action window with the given labels, anchored at the
                // bottom of the activity's content view. This requires the view's context to be a
                // BaseActivityV2.
                GameActionWindow window = new GameActionWindow(ViewUtils.findActivity(v), tag,
                        null, "游戏详情","卸载游戏");
                window.getPopupWindow().showAtLocation(((BaseActivityV2)v.getContext()).getContentView(),
                        Gravity.BOTTOM,0,0);
                break;
            case R.id.forum_ll:
                // The forum and video links both use the game's forum id and the adapter's context
                // cast to Activity.
                ActivityNavigator.openBbs((Activity) context,tag.getForum_id());
                break;
            case R.id.video_ll:
                ActivityNavigator.openForumVideo((Activity) context,tag.getForum_id());
                break;
        }
    }

    /**
     * Holder for the full game row; its annotated fields are filled by ButterKnife.bind in the
     * constructor and are cleared by the matching ViewBinding's unbind.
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
        @BindView(R.id.gameRoot)
        RelativeLayout gameRoot;

        @BindView(R.id.infoLL1)
        LinearLayout infoLL1;
        @BindView(R.id.infoLL2)
        LinearLayout infoLL2;
        @BindView(R.id.forum_ll)
        LinearLayout forum_ll;
        @BindView(R.id.video_ll)
        LinearLayout video_ll;

        public ViewHolderVGame(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
