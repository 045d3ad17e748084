/*
 * Lists the user's claimed gift packs, each with a "复制" (copy) button that is styled by whether
 * the pack is still valid at server time. Binding compares end_time, in seconds, with the server
 * clock converted from milliseconds to seconds, and shows either the validity range or an expired
 * label. A tap checks expiry again, then either copies the coupon code to the clipboard or shows
 * an expired toast. The adapter has no header content.
 */
package com.gm88.v2.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ToastUtils;

import com.gm88.game.SampleApplication;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class MineGiftAdapter extends BaseRecycleViewAdapter<Gift> implements View.OnClickListener {

    public MineGiftAdapter(Context context, ArrayList<Gift> items) {
        super(context, items);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_gift, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holderBase, final Gift data, final int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) holderBase;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, because the row was inflated without a
        // parent and has no layout params of its own.
        holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        holder.getTextView(R.id.gift_game_name).setText(data.getGame_name());
        holder.getTextView(R.id.gift_name).setText(data.getTitle());
        holder.getTextView(R.id.gift_content).setText("礼包内容: " + data.getContent());

        holder.getTextView(R.id.gift_button).setTag(R.id.tag_obj, data);
        holder.getTextView(R.id.gift_button).setTag(R.id.tag_index, position);
        holder.getTextView(R.id.gift_button).setOnClickListener(this);
        holder.getTextView(R.id.gift_button).setText("复制");

        // For example, an end_time of 5000 against a server time of 4,999,000 ms (4999 s) counts
        // as valid, and an end_time equal to the current second counts as expired.
        if(data.getEnd_time() > TimeUtils.getServerTimeMillis()/1000){
            holder.getTextView(R.id.gift_button).setBackgroundResource(R.drawable.bg_primary_corner20);
            holder.getTextView(R.id.gift_user_guide).setText("有效期: "
                    + TimeUtils.formatWithPattern(data.getStart_time(), TimeUtils.dateMinuteFormat)
                    + "至"
                    + TimeUtils.formatWithPattern(data.getEnd_time(), TimeUtils.dateMinuteFormat));
        }else{
            holder.getTextView(R.id.gift_user_guide).setText("已过期");
            holder.getTextView(R.id.gift_button).setBackgroundResource(R.drawable.bg_grayb3b3b3_corner20);
        }

    }

    @Override
    public void onClick(View LonginView) {
        // In simple mode every gift button tap is ignored.
        if (SampleApplication.simpleMode)
            return;
        if (ClickGuard.isFastClick())
            return;
        final Gift data = (Gift) (LonginView.getTag(R.id.tag_obj));
        int index = (int) LonginView.getTag(R.id.tag_index);
        TextView v = (TextView)LonginView;

        // Expiry is checked again at tap time because a row bound while valid may have expired
        // since, and a tap on an expired pack only shows the toast.
        if (v.getText().equals("复制") && data.getEnd_time() > TimeUtils.getServerTimeMillis()/1000) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the coupon code is copied, under the plain-text clip label "coupon".
            ClipData mClipData = ClipData.newPlainText("coupon", data.getCoupon_sn());
            cm.setPrimaryClip(mClipData);
            ToastUtils.showOnMainThread("复制成功！");
        } else {
            ToastUtils.showOnMainThread("该礼包已过期");
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holderBase) {
    }

}
