/*
 * Binds each GameEvaluate into a row inflated from the hot evaluation layout. Each row shows the
 * author name with VIP colouring, a circular avatar, the trimmed content text, a star rating, a
 * good tag and the personal-info strip. The constructor computes the avatar pixel size once, and
 * every bind passes it to the image loader. Header binding does nothing.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.lanlara.game.R;
import com.xl.ratingbar.MyRatingBar;

import java.util.ArrayList;

public class GameEvaluateAdapterWithHot extends BaseRecycleViewAdapter<GameEvaluate>{

    private String keyword;

    private int avatarSize;

    public GameEvaluateAdapterWithHot(Context context, ArrayList<GameEvaluate> data) {
        super(context, data);
        // Converting 24dp once here means the density conversion is not repeated on every bind.
        avatarSize = DensityUtil.dpToPx(context,24);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the XML root's layout params resolve
        // against the RecyclerView, while leaving the RecyclerView to attach the view itself.
        ViewHolderEvaluate holder = new ViewHolderEvaluate(LayoutInflater.from(context).inflate(R.layout.v2_item_game_evaluate_hot,parent,false));

        return holder;
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameEvaluate data, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof ViewHolderEvaluate){
            ViewHolderEvaluate h = (ViewHolderEvaluate) holder;

            h.getTextView(R.id.user_name).setText(data.getName());
            ViewUtils.setVipNameColor(h.getTextView(R.id.user_name), data, R.color.v2_text_color_first);

            ImageUtils.loadImage(context,h.getImageView(R.id.user_avatar),data.getAvatar(),R.drawable.default_user,avatarSize,avatarSize);
            ((CircleImageView) h.getImageView(R.id.user_avatar))
                    .loadAvatar(data, h.getImageView(R.id.vip_avatar_iv));

            // Leading and trailing whitespace is trimmed, so padded content does not add blank
            // lines to the row.
            h.getTextView(R.id.game_evaluate_content).setText(data.getContent().trim());

            ((MyRatingBar)h.findView(R.id.game_rate)).setStar(data.getScore());

            // Both branches set visibility because holders are recycled. INVISIBLE keeps the tag's
            // space, so row layout stays the same whether or not the evaluation is marked good.
            if (data.isIs_good()){
                h.findView(R.id.good_tag_iv).setVisibility(View.VISIBLE);
            }else {
                h.findView(R.id.good_tag_iv).setVisibility(View.INVISIBLE);
            }

            ViewUtils.bindPersonalInfo(h.findView(R.id.personal_info_ll),
                    h.getTextView(R.id.personal_title), h.getImageView(R.id.personal_icon),
                    data);
        }
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Adds nothing to the base holder; its type is what bindItemViewHolder checks before binding.
     */
    public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder {

        public ViewHolderEvaluate(View itemView) {
            super(itemView);
        }
    }
}
