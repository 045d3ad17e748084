/*
 * Shows categories as a vertical tab list in which the checked category is drawn highlighted. A
 * row's look comes only from Category.checked, so changing the selection means updating the flags
 * and notifying the adapter.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.Category;
import com.lanlara.game.R;

import java.util.ArrayList;

public class GameCateAdapter extends BaseRecycleViewAdapter<Category> {

    public GameCateAdapter(Context context, ArrayList<Category> items) {
        super(context, items);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row gets its layout params when it is bound.
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_tab, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Category category, int position) {
        BaseRecyeViewViewHolder vh = (BaseRecyeViewViewHolder) holder;
        // MATCH_PARENT width and WRAP_CONTENT height make each tab span the list.
        vh.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // Surrounding whitespace is trimmed from the category name.
        vh.getTextView(R.id.game_cate_tv).setText(category.getName().trim());
        // Both branches set background, text colour and indicator visibility, so a reused row
        // never keeps another tab's state.
        if (category.checked) {
            vh.getTextView(R.id.game_cate_tv).setBackgroundColor(context.getResources().getColor(R.color.white));
            vh.getTextView(R.id.game_cate_tv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            vh.findView(R.id.game_cate_anim).setVisibility(View.VISIBLE);
        } else {
            vh.getTextView(R.id.game_cate_tv).setBackgroundColor(context.getResources().getColor(R.color.transparent));
            vh.getTextView(R.id.game_cate_tv).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
            vh.findView(R.id.game_cate_anim).setVisibility(View.GONE);
        }
    }
}
