/*
 * Lists a game's update log entries. Each row shows "版本 ", the version, four spaces and the
 * formatted update time, then the entry's content rendered from HTML. Header binding does nothing.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.GameUpdateLog;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class GameUpdateLogAdapter extends BaseRecycleViewAdapter<GameUpdateLog>{
    public GameUpdateLogAdapter(Context context, ArrayList<GameUpdateLog> items) {
        super(context, items);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderGameUpdateLog(LayoutInflater.from(context).inflate(R.layout.v2_item_game_update_logs,parent,false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameUpdateLog item, int position) {
        if (holder instanceof ViewHolderGameUpdateLog) {
            BaseRecyeViewViewHolder h = (ViewHolderGameUpdateLog) holder;

            h.getTextView(R.id.versionAndDate).setText("版本 "+item.getVersion()+"    "+ TimeUtils.formatStringWithPattern(item.getUpdate_time(),TimeUtils.dateFormat));
            // Html.fromHtml turns the content's markup into styled text, so tags show as
            // formatting rather than literally.
            h.getTextView(R.id.content).setText(Html.fromHtml(item.getContent()));
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    /**
     * Adds nothing to BaseRecyeViewViewHolder. Its type lets bindItemViewHolder pick out item rows
     * with instanceof.
     */
    public static class ViewHolderGameUpdateLog extends BaseRecyeViewViewHolder {
        public ViewHolderGameUpdateLog(View itemView) {
            super(itemView);
        }
    }
}
