/*
 * Subclasses BaseRecycleViewAdapter and overrides its header-binding, item-creation and
 * item-binding hooks, each with an empty body or a null result.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ReplyDetailAdapter extends BaseRecycleViewAdapter {

    /**
     * Passes the context and the untyped list unchanged to the base constructor.
     */
    public ReplyDetailAdapter(Context context, ArrayList data) {
        super(context, data);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Gives null for every view type.
        return null;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Object itemData, int position) {

    }
}
