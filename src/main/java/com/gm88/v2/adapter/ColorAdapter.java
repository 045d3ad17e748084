/*
 * Shows a list of colour strings as round swatches, painting each swatch with the colour parsed
 * from its string.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.view.richeditor.widget.RoundView;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * 颜色
 */
public class ColorAdapter extends BaseRecycleViewAdapter<String> {
    public ColorAdapter(Context context, ArrayList<String> lists) {
        super(context, lists);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder viewHolder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, String color, int position) {
        BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
        RoundView roundView = (RoundView) viewHolder.findView(R.id.roundView);
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on a string it cannot parse. So every entry in the list must be
        // in a parseable form, or binding that row fails.
        roundView.setBackgroundColor(Color.parseColor(color));
    }
}
