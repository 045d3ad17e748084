/*
 * Shows game sheets in a RecyclerView, either in the default compact layout or in a layout
 * supplied by the caller. The supplied layout adds content text, a review-status badge, a checkbox
 * for edit mode and an action button. Binding stores each row's position and GameSheet as view
 * tags on the like, favorite and action views, and the single onClick handler reads those tags
 * back. Likes and favorites are flipped on the item and redrawn at once while the two presenters
 * send the request, and the presenters' result callbacks leave the item unchanged. editMode and
 * viewType are set by the caller and take effect the next time rows are bound.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.social.FavoritePresenter;
import app.social.LikeSheetPresenter;
import app.core.mvp.community.view.LikeView;
import app.core.mvp.community.view.SheetActionListener;

import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.util.ToastUtils;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * 玩家游戏单
 */

public class GameSheetAdapter extends BaseRecycleViewAdapter<GameSheet> implements View.OnClickListener, LikeView, SheetActionListener {



    /**
     * Zero selects R.layout.item_game_sheet. Any other value is inflated instead, and it also
     * switches binding to the extended branch that fills the content, status, checkbox and action
     * views.
     */
    private int layoutResId = 0;//0,公共的默认layout

    /**
     * These send the favorite and like requests for a sheet. Each constructor creates them with
     * this adapter as the callback view.
     */
    private FavoritePresenter favRequester;
    private LikeSheetPresenter likeRequester;

    private boolean editMode;//游戏单编辑模式

    /**
     * This is read only for the extended layout, and only when a row is not showing its checkbox.
     */
    private int viewType;//0，正常列表  1，添加游戏单
    public GameSheetAdapter(Context context, ArrayList<GameSheet> items) {
        super(context, items);
        likeRequester = new LikeSheetPresenter((Activity) context,this);
        favRequester = new FavoritePresenter((Activity) context,this);

    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        return new BaseRecyeViewViewHolder((LayoutInflater.from(context).inflate(layoutResId==0 ? R.layout.item_game_sheet : layoutResId, null)));

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameSheet item, int position) {

        BaseRecyeViewViewHolder mHolder = (BaseRecyeViewViewHolder) holder;
        // Falls back to the author's avatar when the sheet has no cover image.
        ImageUtils.loadImage(context,mHolder.getImageView(R.id.game_sheet_image), TextUtils.isEmpty(item.getImage()) ? item.getUser_avatar() : item.getImage(),R.drawable.default_info_pic_one,0,0);

        mHolder.getTextView(R.id.game_sheet_title).setText(item.getTitle());
        // Only custom layouts hold the extended views. The default layout instead has a hot tag,
        // which is shown for items marked as top.
        if (layoutResId != 0) {
            mHolder.getTextView(R.id.game_sheet_content).setText(item.getContent());

            //状态
            if (item.getStatus() == 0) {
                //待审核
                mHolder.findView(R.id.game_sheet_status).setVisibility(View.VISIBLE);
            } else {
                mHolder.findView(R.id.game_sheet_status).setVisibility(View.GONE);
            }

            // Pending sheets (status 0) never get a checkbox. In edit mode they fall to the else
            // branch, where with viewType 0 both the checkbox and the action view end up hidden.
            if (editMode && item.getStatus() != 0) {//编辑模式
                mHolder.findView(R.id.actionView).setVisibility(View.GONE);
                mHolder.getImageView(R.id.checkIv).setVisibility(View.VISIBLE);
                mHolder.getImageView(R.id.checkIv).setImageResource(item.checked ? R.drawable.ic_checkbox_checked_circle2 : R.drawable.ic_checkbox_normal_circle2);
            } else {

                // In add mode the add icon replaces the action button, and no click listener or
                // tags are set on the action view.
                if (viewType == 1) {//添加游戏单
                    mHolder.findView(R.id.checkIv).setVisibility(View.GONE);
                    mHolder.findView(R.id.actionView).setVisibility(View.GONE);
                    mHolder.findView(R.id.add_game_iv).setVisibility(View.VISIBLE);
                } else {//正常列表
                    mHolder.findView(R.id.checkIv).setVisibility(View.GONE);

                    // The action button appears only outside edit mode, for approved (1) or edited
                    // (3) sheets, with a different background for each. Status 0 or 2 hides it.
                    if (!editMode) {
                        //游戏单状态0为待审核，1为审核通过，2为审核未通过, 3:编辑

                        if (item.getStatus() == 1) {
                            //审核通过
                            mHolder.findView(R.id.actionView).setVisibility(View.VISIBLE);
                            mHolder.findView(R.id.actionView).setBackgroundResource(R.drawable.bg_primary_corner20);
                        } else if (item.getStatus() == 3) {
                            //编辑
                            mHolder.findView(R.id.actionView).setVisibility(View.VISIBLE);
                            mHolder.findView(R.id.actionView).setBackgroundResource(R.drawable.bg_primary_corner20_a4c);
                        } else {
                            mHolder.findView(R.id.actionView).setVisibility(View.GONE);
                        }

                    } else {
                        mHolder.findView(R.id.actionView).setVisibility(View.GONE);
                    }
                    // onClick reads the position and item back from these tags. They are reset on
                    // every bind because recycled views still carry the tags of their previous
                    // row.
                    mHolder.findView(R.id.actionView).setOnClickListener(this);
                    mHolder.findView(R.id.actionView).setTag(R.id.tag_index, position);
                    mHolder.findView(R.id.actionView).setTag(R.id.tag_obj, item);
                }

            }

        } else {
            mHolder.findView(R.id.hot_tag).setVisibility(item.isIs_top() ? View.VISIBLE : View.GONE);
        }

        //赞
        mHolder.getTextView(R.id.zanTv).setText(ViewUtils.formatCount(item.getLike_cnt()));
        //收藏
        mHolder.getTextView(R.id.favTv).setText(ViewUtils.formatCount(item.getFav_cnt()));

        //收藏
        if (item.isFaved()) {
            //已收藏
            mHolder.getImageView(R.id.favIv).setImageResource(R.drawable.ic_fav_primary_small);
        }  else {
            //未收藏
            mHolder.getImageView(R.id.favIv).setImageResource(R.drawable.ic_fav_white);
        }
        //赞
        if (item.isLiked()) {
            //已点赞
            mHolder.getImageView(R.id.zanIv).setImageResource(R.drawable.ic_zan_primary_small);
        } else {
            mHolder.getImageView(R.id.zanIv).setImageResource(R.drawable.ic_zan_white);
        }
        //赞
        mHolder.findView(R.id.zanLl).setOnClickListener(this);
        // Uses the same tag pattern as the action view, for the like and favorite containers.
        mHolder.findView(R.id.zanLl).setTag(R.id.tag_index, position);
        mHolder.findView(R.id.zanLl).setTag(R.id.tag_obj, item);
        //收藏
        mHolder.findView(R.id.favLl).setOnClickListener(this);
        mHolder.findView(R.id.favLl).setTag(R.id.tag_index, position);
        mHolder.findView(R.id.favLl).setTag(R.id.tag_obj, item);



    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * This only stores the flag. The caller has to refresh the list for visible rows to redraw.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Checks run in order. A logged-out user first triggers a statistics event with the sheet id
     * and the login dialog. A pending-review sheet (status 0) then blocks every action with a
     * toast. Only after both checks is the click dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        GameSheet item = (GameSheet) v.getTag(R.id.tag_obj);

        if (!UserManager.getInstance().isLoggedIn()) {
            UStatisticsUtil.onEvent("LOGIN_SOURCE",item.getId(),"game_sheet","游戏单列表");
            ActivityNavigator.showLoginDialog((Activity)context);
            return;
        }

        if (item.getStatus() == 0) {
            ToastUtils.showMessage("游戏单正在审核中");
            return;
        }

        // The position is read after the guards and indexes getItems() for the count updates
        // below.
        int position = (int) v.getTag(R.id.tag_index);
        switch (v.getId()) {
            case R.id.actionView:
                // Status 3 means an edit is already under review, so the editor is not reopened.
                // Any other status opens the create screen with the sheet's id.
                if (item.getStatus() == 3) {
                    ToastUtils.showMessage("您编辑的新内容已经在审核中");
                } else {
                    ActivityNavigator.openGameSheetCreateWithName((Activity) context,item.getId());
                }
                break;
            case R.id.zanLl:
                // The like toggle is optimistic, changing the count and flag before any response.
                // For example, a liked sheet with 12 likes sends unlikeTarget, drops to 11 and
                // becomes unliked. An unliked sheet with 12 likes rises to 13, becomes liked, and
                // then likeTarget is sent.
                if (item.isLiked()) {
                    likeRequester.unlikeTarget(item.getId(),"game_sheet",position,v);
                    int oldCount = getItems().get(position).getLike_cnt();

                    getItems().get(position).setLike_cnt(oldCount - (getItems().get(position).isLiked() ? 1 : 0));
                    getItems().get(position).setLiked(false);

                } else {

                    int oldCount = getItems().get(position).getLike_cnt();
                    getItems().get(position).setLike_cnt(oldCount + (getItems().get(position).isLiked() ? 0 : 1));
                    getItems().get(position).setLiked(true);

                    likeRequester.likeTarget(item.getId(), "game_sheet",position,v);//like
                }

                // Redraws the icon and count inside the clicked container directly, without
                // rebinding the row.
                if (item.isLiked()) {
                    ((ImageView)v.findViewById(R.id.zanIv)).setImageResource(R.drawable.ic_zan_primary_small);
                } else {
                    ((ImageView)v.findViewById(R.id.zanIv)).setImageResource(R.drawable.ic_zan_white);
                }
                ((TextView)v.findViewById(R.id.zanTv)).setText(ViewUtils.formatCount(item.getLike_cnt() != 0 ? item.getLike_cnt() : 0));
                break;
            case R.id.favLl:
                // Favorites use the same optimistic toggle. For example, 5 favorites become 4 on
                // unfavorite or 6 on favorite, with the flag flipped to match.
                if (item.isFaved()) {
                    favRequester.unfavorite(item.getId(),"game_sheet",position,v);
                    int oldCount = getItems().get(position).getFav_cnt();
                    getItems().get(position).setFav_cnt(oldCount - (getItems().get(position).isFaved() ? 1 : 0));
                    getItems().get(position).setFaved(false);

                } else {
                    int oldCount = getItems().get(position).getFav_cnt();
                    getItems().get(position).setFav_cnt(oldCount + (getItems().get(position).isFaved() ? 0 : 1));
                    getItems().get(position).setFaved(true);
                    favRequester.favorite(item.getId(), "game_sheet",position,v);
                }

                if (item.isFaved()) {
                    ((ImageView)v.findViewById(R.id.favIv)).setImageResource(R.drawable.ic_fav_primary_small);
                } else {
                    ((ImageView)v.findViewById(R.id.favIv)).setImageResource(R.drawable.ic_fav_white);
                }
                ((TextView)v.findViewById(R.id.favTv)).setText(ViewUtils.formatCount(item.getFav_cnt() != 0 ? item.getFav_cnt() : 0));
                break;
        }
    }
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {
        // The header layout may lack tv_hint. When it is present, it is indented 15 dp and titled
        // "我的游戏单".
        if(holder.getTextView(R.id.tv_hint) != null) {
            holder.getTextView(R.id.tv_hint).setPadding(DensityUtil.dip2px(context,15),0,0,0);
            holder.getTextView(R.id.tv_hint).setText("我的游戏单");
        }
    }
    /**
     * Works like the first constructor but with a custom layout. The context must be an Activity
     * because both presenters receive it cast to one.
     */
    public GameSheetAdapter(Context context, ArrayList<GameSheet> items, int layoutResId) {
        super(context, items);
        this.layoutResId = layoutResId;
        likeRequester = new LikeSheetPresenter((Activity) context,this);
        favRequester = new FavoritePresenter((Activity) context,this);


    }

    /**
     * Counts and icons are already updated in onClick, so the success callbacks below leave the
     * item unchanged.
     */
    @Override
    public void onLiked(String id, String resource, int position) {

    }

    @Override
    public void onFavorited(String id, String resource, int position) {

    }

    @Override
    public void onUnliked(String id, String resource, int position) {

    }

    @Override
    public void onUnfavorited(String id, String resource, int position) {

    }
}
