/*
 * Shows withdrawal records under a header that displays two coin totals. setCoinTotals stores the
 * totals as strings, and bindHeaderViewHolder writes them into the header. It must be called
 * before the header is bound, or the header shows whatever the fields held before. Each record row
 * shows title, time and settled amount, with the amount coloured by gold status.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.CoinTakeRecord;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * 提取记录
 */
public class CoinTakeRecordAdapter extends BaseRecycleViewAdapter<CoinTakeRecord> {
    public CoinTakeRecordAdapter(Context context, ArrayList<CoinTakeRecord> lists) {
        super(context, lists);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder viewHolder) {
        // The header root gets full width and wrapped height as RecyclerView layout params each
        // time it is bound.
        viewHolder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        viewHolder.getTextView(R.id.totalCoin).setText(totalCoin);
        viewHolder.getTextView(R.id.currentCoin).setText(currentCoin);
    }

    /**
     * Adds nothing to BaseRecyeViewViewHolder; bindItemViewHolder casts to it, so rows must come
     * from onCreateItemViewHolder.
     */
    public static class ViewHolderCoinTakeRecord extends BaseRecyeViewViewHolder {
        public ViewHolderCoinTakeRecord(View view) {
            super(view);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderCoinTakeRecord(LayoutInflater.from(context).inflate(R.layout.v2_item_coin_take_record, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, CoinTakeRecord record, int position) {
        ViewHolderCoinTakeRecord viewHolder = (ViewHolderCoinTakeRecord) holder;
        viewHolder.getTextView(R.id.coin_title).setText(record.getTitle());
        viewHolder.getTextView(R.id.coin_time).setText(record.getAdd_time());
        viewHolder.getTextView(R.id.coin_price).setText(record.getSettle());
        // Status "1" shows the amount in green, and any other value uses the first text colour.
        // The colour is set on every bind because rows are recycled.
        if (record.getGold_status().equals("1")) {
            viewHolder.getTextView(R.id.coin_price).setTextColor(context.getResources().getColor(R.color.green));
        } else {
            viewHolder.getTextView(R.id.coin_price).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));

        }
        viewHolder.getTextView(R.id.coin_time).setText(record.getAdd_time());
    }

    private String totalCoin;//总货币
    private String currentCoin;//当前货币

    /**
     * Only stores the two values; the header shows them the next time it is bound.
     */
    public void setCoinTotals(String totalCoin, String currentCoin) {
        this.totalCoin = totalCoin;
        this.currentCoin = currentCoin;
    }
}
