/*
 * Binds RewardItem choices into rows that show either a fixed-amount label or an input field, and
 * draws the checked item with a primary-coloured stroke. Which of the coinTv and coinEt views is
 * visible depends on the item's checked flag and its coin value. Rows are marked non-recyclable,
 * so each row only ever shows one item.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.RewardItem;
import com.lanlara.game.R;

import java.util.ArrayList;

public class RewardItemAdapter extends BaseRecycleViewAdapter<RewardItem>  {
    public RewardItemAdapter(Context context, ArrayList<RewardItem> items) {
        super(context, items);
    }
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the layout params on the root of item_reward_coin are not applied.
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reward_coin, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, RewardItem item, int position) {
        // Marking the holder non-recyclable makes RecyclerView discard it rather than reuse it, so
        // styles set here never carry over to another item.
        holder.setIsRecyclable(false);
        BaseRecyeViewViewHolder rewardHolder = (BaseRecyeViewViewHolder)holder;
        // Checked with coin -1 shows coinEt, with the title as its hint and a stroked background.
        // Checked with any other coin shows coinTv in the primary colour with a stroked
        // background. Unchecked shows coinTv with the plain background and normal text colour.
        if(item.checked){
            if(item.getCoin()==-1){
                rewardHolder.getTextView(R.id.coinEt).setVisibility(View.VISIBLE);
                rewardHolder.getTextView(R.id.coinTv).setVisibility(View.GONE);
                rewardHolder.getTextView(R.id.coinEt).setHint(item.getTitle());
                rewardHolder.getTextView(R.id.coinEt).setBackgroundResource(R.drawable.bg_gray_fofofo_c3_primary_stroke);
            }
            else {
                rewardHolder.getTextView(R.id.coinTv).setVisibility(View.VISIBLE);
                rewardHolder.getTextView(R.id.coinEt).setVisibility(View.GONE);
                rewardHolder.getTextView(R.id.coinTv).setText(item.getTitle());
                rewardHolder.getTextView(R.id.coinTv).setBackgroundResource(R.drawable.bg_gray_fofofo_c3_primary_stroke);
                rewardHolder.getTextView(R.id.coinTv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        }
        else {
            rewardHolder.getTextView(R.id.coinTv).setVisibility(View.VISIBLE);
            rewardHolder.getTextView(R.id.coinEt).setVisibility(View.GONE);
            rewardHolder.getTextView(R.id.coinTv).setText(item.getTitle());
            rewardHolder.getTextView(R.id.coinTv).setBackgroundResource(R.drawable.bg_gray_fofofo_c3);
            rewardHolder.getTextView(R.id.coinTv).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
        }
    }
}
