/*
 * Binds quick-search suggestion rows, each showing one item's title; the title is set plainly and
 * then passed with the item's match text to ViewUtils.setHighlightedText. No click handling lives
 * here.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.QuickSearch;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class QuickSearchItemAdapter extends BaseRecycleViewAdapter<QuickSearch.QuickSearchItem> {

    public QuickSearchItemAdapter(Context context, ArrayList<QuickSearch.QuickSearchItem> items) {
        super(context,items);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same item_quick_search_item layout, inflated without a parent.
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_quick_search_item,null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, QuickSearch.QuickSearchItem item, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) viewHolder;
        holder.getTextView(R.id.search_title).setText(item.getTitle());
        ViewUtils.setHighlightedText(holder.getTextView(R.id.search_title), item.getTitle(), item.getMatch_text());
    }
}
