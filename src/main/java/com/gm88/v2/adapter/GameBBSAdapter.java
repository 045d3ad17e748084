/*
 * Lists games as forum entries in one of two layouts chosen at construction. layoutType 1 shows an
 * image, a name and a fan count. Any other value shows a row with post and fan counts and a follow
 * button. Follow clicks go through a FollowPresenter created here, which needs an Activity
 * context. Results come back through onGameFollowChanged, which updates the item's flag and
 * redraws its row.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;
import app.social.FollowPresenter;
import app.core.mvp.community.view.FollowCallback;

import java.util.ArrayList;

public class GameBBSAdapter extends BaseRecycleViewAdapter<GameV2> implements View.OnClickListener,FollowCallback {
    /**
     * Fixed for the adapter's lifetime; it selects both the inflated layout and the binding
     * branch.
     */
    private final int layoutType;
    /**
     * Pixel sizes requested when loading images: 68dp square for the follow layout, 96x112dp for
     * layout 1.
     */
    private final int bigImageWidth;
    private final int imageWidth;
    private final int imageHeight;
    private final FollowPresenter followPresenter;

    public GameBBSAdapter(Context context, ArrayList<GameV2> items, int layoutType) {
        super(context, items);
        this.layoutType = layoutType;
        bigImageWidth = DensityUtil.dp2px(context, 68);
        imageWidth = DensityUtil.dp2px(context, 96);
        imageHeight = DensityUtil.dp2px(context, 112);
        // Created even for layout 1, where no follow button is bound; the cast fails unless
        // context is an Activity.
        followPresenter = new FollowPresenter((Activity) context, this);
    }

    /**
     * No header content is bound by this adapter.
     */
    @Override
    protected void bindHeaderViewHolder(final BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (layoutType == 1) {
            // Inflating with a null parent drops the root's layout params from the XML.
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gamebbs_h, null));
        }
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gamebbs, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameV2 gameV2, int position) {
        BaseRecyeViewViewHolder vh = (BaseRecyeViewViewHolder) holder;
        // Layout 1 binds no click listener, so only the other layout can start a follow toggle.
        if (layoutType == 1) {
            ImageUtils.loadImage(context, vh.getImageView(R.id.bbs_image), gameV2.getImage(), R.drawable.default_game_icon, imageWidth, imageHeight);

            vh.getTextView(R.id.bbs_name).setText(gameV2.getGame_name());
            vh.getTextView(R.id.bbs_likecnt).setText("关注：" + gameV2.getFans_cnt());
        } else {
            ImageUtils.loadImage(context, vh.getImageView(R.id.bbs_image), gameV2.getImage(), R.drawable.default_game_icon, bigImageWidth, bigImageWidth);

            vh.getTextView(R.id.bbs_title).setText(gameV2.getGame_name());
            vh.getTextView(R.id.bbs_feed_count).setText("发帖数：" + gameV2.getPost_cnt());
            vh.getTextView(R.id.bbs_attention_count).setText("关注人数：" + gameV2.getFans_cnt());
            // The button shows the item's current followed flag, which onGameFollowChanged updates
            // after a toggle.
            ViewUtils.setFollowButtonState(vh.getTextView(R.id.bbs_attention), gameV2.isFollowed());
            vh.getTextView(R.id.bbs_attention).setOnClickListener(this);
            vh.getTextView(R.id.bbs_attention).setTag(R.id.tag_obj, gameV2);
            // The bind position is stored so the presenter can return it with the result.
            vh.getTextView(R.id.bbs_attention).setTag(R.id.tag_index, position);
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores the click when ClickGuard reports it as a too-fast repeat.
        if (ClickGuard.isFastClick()) return;
        GameV2 gameV2 = (GameV2) view.getTag(R.id.tag_obj);
        int index = (int) view.getTag(R.id.tag_index);
        followPresenter.toggleGameFollow(gameV2.getGame_id(), gameV2.isFollowed(), index, view);
    }


    @Override
    public void onUserFollowChanged(String gameId, boolean isFollowed, int position) {

    }

    @Override
    public void onGameFollowChanged(String gameId, boolean isFollowed, int position) {
        // The position comes back from the presenter; the id check skips the update if another
        // game now sits there.
        GameV2 gameV2 = getItems().get(position);
        if (gameId.equals(gameV2.getGame_id())) {
            gameV2.setFollowed(isFollowed);
            // The row at that position is redrawn so the follow button shows the new flag.
            notifyItemChanged(position);
        }
    }

    @Override
    public void onForumFollowChanged(String gameId, boolean isFollowed, int position) {

    }

    @Override
    public void onTopicFollowChanged(String gameId, boolean isFollowed, int position) {

    }
}
