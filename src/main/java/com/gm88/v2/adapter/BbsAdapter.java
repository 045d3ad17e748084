/*
 * Lists forums in one of two layouts chosen at construction: type 1 shows a large image and name
 * only, and any other type adds a fan count and a follow button. Tapping the button passes the
 * forum id, follow state and list index to a FollowPresenter, which answers through
 * onForumFollowChanged to update the item and refresh its row. setTopItems keeps at most three
 * items for the header.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

import app.social.FollowPresenter;
import app.core.mvp.community.view.FollowCallback;

import java.util.ArrayList;

/*
*
 type == 1   使用横向布局 item_bbs_h
 其他         使用布局 item_bbs
* */
public class BbsAdapter extends BaseRecycleViewAdapter<Bbs> implements View.OnClickListener,FollowCallback {


    private final int type;
    private final int smallImageSize;
    private final int largeImageHeight;
    private final int largeImageWidth;

    public BbsAdapter(Context context, ArrayList<Bbs> items,int type) {
        super(context, items);
        this.type = type;
        // Pixel sizes are computed once; the small square serves the default layout and the 96 by
        // 112 size serves type 1.
        smallImageSize = DensityUtil.dpToPx(context,68);
        largeImageWidth = DensityUtil.dpToPx(context,96);
        largeImageHeight = DensityUtil.dpToPx(context,112);

        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        followPresenter = new FollowPresenter((android.app.Activity) context, this);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated with no parent, so their root layout params from XML are not
        // applied.
        if(type == 1){
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs_h, null));
        }else {
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs, null));
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {
        // The header was inflated with no parent, so it is given full-width, wrap-height params
        // here.
        holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if(ListUtils.isEmptyCollection(topItems)){
            holder.findView(R.id.header_bbs_title).setVisibility(View.GONE);
            holder.findView(R.id.header_bbs_list).setVisibility(View.GONE);
            holder.findView(R.id.header_bbs_divider).setVisibility(View.GONE);
        }else{

            holder.findView(R.id.header_bbs_title).setVisibility(View.GONE);
            holder.findView(R.id.header_bbs_list).setVisibility(View.GONE);
            holder.findView(R.id.header_bbs_divider).setVisibility(View.GONE);

        }

    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder mHolder, Bbs bbs, final int position) {
        BaseRecyeViewViewHolder holder  = (BaseRecyeViewViewHolder) mHolder;
        if(type == 1){
            ImageUtils.loadImage(context,holder.getImageView(R.id.bbs_image),bbs.getIcon(), R.drawable.default_game_icon,largeImageWidth,largeImageHeight);
            holder.getTextView(R.id.bbs_name).setText(bbs.getForum_name());
        }else {
            ImageUtils.loadImage(context,holder.getImageView(R.id.bbs_image),bbs.getIcon(), R.drawable.default_game_icon,smallImageSize,smallImageSize);
            holder.getTextView(R.id.bbs_name).setText(bbs.getForum_name());

            holder.getTextView(R.id.bbs_feed_count).setText(bbs.formatFans_cnt());


            ViewUtils.setFollowButtonState(holder.getTextView(R.id.bbs_attention),bbs.isFollowed());
            // One shared listener serves every button; the tags carry the item and its data index,
            // which onClick reads back.
            holder.getTextView(R.id.bbs_attention).setOnClickListener(this);
            holder.getTextView(R.id.bbs_attention).setTag(R.id.tag_obj,bbs);
            holder.getTextView(R.id.bbs_attention).setTag(R.id.tag_index,position);
        }
    }

    private ArrayList<Bbs> topItems;

    public void setTopItems(ArrayList<Bbs> topItems) {
        // A null list leaves the previous topItems unchanged; a list of 5 yields a new list of its
        // first 3, and a list of 3 or fewer is stored as is, not copied.
        if(topItems==null)return;

        if(topItems.size()>3){
            this.topItems = new ArrayList<>();
            for (int i=0;i<3;i++){
                this.topItems.add(topItems.get(i));
            }
        }else{

            this.topItems = topItems;
        }
    }

    @Override
    public void onClick(View v) {
        if(ClickGuard.isFastClick()){
            return;
        }
        Bbs  bbs = (Bbs) v.getTag(R.id.tag_obj);
        int position = (int) v.getTag(R.id.tag_index);

        followPresenter.toggleForumFollow(bbs.getForum_id(),bbs.isFollowed(),position,v);
    }

   private final FollowPresenter  followPresenter;

    @Override
    public void onUserFollowChanged(String id, boolean cancel, int position) {

    }

    @Override
    public void onForumFollowChanged(String id, boolean cancel, int position) {
        // position is the data index from the button's tag; the id comparison skips the update if
        // the item at that index is no longer the same forum.
        Bbs  bbs = getItems().get(position);
        //检错

        if(id.equals(bbs.getForum_id())){

            // When cancel is true the forum is marked followed and its fan count goes up by one,
            // otherwise it is unmarked and goes down by one, so a count of 10 becomes 11 or 9.
            bbs.setFollowed(cancel);
            if(cancel){
                bbs.setFans_cnt(NumberUtils.parseIntSafe(bbs.getFans_cnt()) + 1 +   "");
            }else {
                bbs.setFans_cnt(NumberUtils.parseIntSafe(bbs.getFans_cnt()) - 1 +   "");
            }

            // headerCount is added back to turn the data index into the adapter position.
            notifyItemChanged(position+headerCount);

        }


    }

    @Override
    public void onGameFollowChanged(String id, boolean cancel, int position) {

    }

    @Override
    public void onTopicFollowChanged(String id, boolean cancel, int position) {

    }
}
