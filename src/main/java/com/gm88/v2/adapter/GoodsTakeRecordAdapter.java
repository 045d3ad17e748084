/*
 * Shows a list of GoodsTakeRecord entries as rows with category, name, description, exchange time
 * and image. It then sets the row's action button to one of several states: failed order, expired,
 * physical item, used, or usable. The adapter is its own click listener. The bind step tags the
 * action button with its record, so onClick can either open a two-field edit screen for "common"
 * records or copy the record's comma-separated content to the clipboard. Tapping the category
 * label finishes the top activity.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ToastUtils;

import com.gm88.game.user.model.UserManager;
import com.gm88.v2.bean.GoodsTakeRecord;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * 我的领取
 */
public class GoodsTakeRecordAdapter extends BaseRecycleViewAdapter<GoodsTakeRecord> implements View.OnClickListener {
    public GoodsTakeRecordAdapter(Context context, ArrayList<GoodsTakeRecord> items) {
        super(context, items);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderGoodsTakeRecord(LayoutInflater.from(context).
                inflate(R.layout.v2_item_goods_take_record, parent, false));
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder headerHolder) {
        // Gives the header row full width and content height, whatever layout params it was
        // inflated with.
        headerHolder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holderObj, GoodsTakeRecord item, int position) {
        ViewHolderGoodsTakeRecord holder = (ViewHolderGoodsTakeRecord) holderObj;

        holder.getTextView(R.id.goods_cate).setText(item.getGroup_name());
        holder.getTextView(R.id.goods_cate).setOnClickListener(this);
        holder.getTextView(R.id.goods_name).setText(item.getGood_name());
        // The name colour is reset on every bind because holders are recycled. A row that earlier
        // showed a failed order in red would otherwise keep the red text.
        holder.getTextView(R.id.goods_name).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
        holder.getTextView(R.id.goods_desc).setText(item.getContent());
        holder.getTextView(R.id.goods_exchange_time).setText("兑换时间: "+item.getAdd_time());
        ImageUtils.loadImage(context, holder.getImageView(R.id.goods_img), item.getImg(), 0, 0, 0);

        // The failed-order check ("2") comes first, so a failed order shows the failure title and
        // remark even if it is also expired or unused. Any "<>" sequences in the remark are
        // stripped before display.
        if(item.getOrder_status().equals("2")){
            holder.getTextView(R.id.action_btn).setVisibility(View.GONE);
            holder.getTextView(R.id.goods_name).setText("兑换失败");
            holder.getTextView(R.id.goods_desc).setText(item.getRemark().replaceAll("<>", ""));
            holder.getTextView(R.id.goods_name).setTextColor(context.getResources().getColor(R.color.red));
        }else if (item.getStatus().equals("0")
                || (TimeUtils.getServerTimeMillis()/1000 > item.getConvert_end_time() && item.getConvert_end_time() !=0)) { //已失效
            // Reached when status is "0", or when server time in seconds is past convert_end_time.
            // An end time of 0 means no expiry. Example: end 1000 with server time 1001000 ms
            // gives 1001 > 1000, so the row is expired. Clearing the listener stops a recycled
            // button from reacting to taps.
            holder.getTextView(R.id.action_btn).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.action_btn).setText("已失效");
            holder.getTextView(R.id.action_btn).setTextColor(context.getResources().getColor(R.color.v2_text_color_b3b3b3));
            holder.getTextView(R.id.action_btn).setOnClickListener(null);
        } else if(item.isActual()){
            //实物
            holder.getTextView(R.id.action_btn).setVisibility(View.GONE);
        } else{
            // Only non-physical, unexpired, non-failed records get here. Used ones show a grey,
            // non-clickable "已使用" label.
            if (item.getIs_used().equals("1")) { //已使用
                holder.getTextView(R.id.action_btn).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.action_btn).setText("已使用");
                holder.getTextView(R.id.action_btn).setTextColor(context.getResources().getColor(R.color.v2_text_color_b3b3b3));
                holder.getTextView(R.id.action_btn).setOnClickListener(null);
            } else {
                holder.getTextView(R.id.action_btn).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.action_btn).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                // The label follows is_common, and onClick branches on the same field: "1" opens
                // the edit screen, anything else copies content.
                if(item.getIs_common().equals("1")){
                    holder.getTextView(R.id.action_btn).setText("立即使用");
                }else{
                    holder.getTextView(R.id.action_btn).setText("复制");
                }
                holder.getTextView(R.id.action_btn).setOnClickListener(this);
                // The record and position are stored on the button so the single shared listener
                // can tell which row was tapped. onClick reads only tag_obj.
                holder.getTextView(R.id.action_btn).setTag(R.id.tag_obj, item);
                holder.getTextView(R.id.action_btn).setTag(R.id.tag_index, position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_btn:
                // The record comes from the tag set during bind. Only unused, usable rows attach
                // this listener to the button.
                final GoodsTakeRecord record = (GoodsTakeRecord) v.getTag(R.id.tag_obj);
                if(record.getIs_common().equals("1")){
                    // Opens the two-field edit screen with the logged-in user's name and this
                    // record's id.
                    ActivityNavigator.openEditNickWithTwoFields((Activity) context,
                            UserManager.getInstance().getUserInfo().getName(), record.getId());
                } else {
                    ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器：
                    String text = record.getCopy_popup_content();
                    ClipDescription mClipDescription = new ClipDescription("兑换内容", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
                    ClipData clipData = null;
                    // Each comma-separated piece becomes its own clip item, and the first piece
                    // creates the ClipData. For "A,B" the clip holds items "A" and "B". split
                    // always returns at least one element, so clipData is set before use.
                    String[] arr = text.split(",");
                    for (int i = 0; i < arr.length; i++) {
                        if (i == 0) {
                            clipData = new ClipData(mClipDescription, new ClipData.Item(arr[i]));
                        } else {
                            clipData.addItem(new ClipData.Item(arr[i]));
                        }
                    }
                    myClipboard.setPrimaryClip(clipData);
                    ToastUtils.showOnMainThread("复制成功！");
                }
                break;
            case R.id.goods_cate:
                // Tapping the category label closes the activity on top of the stack.
                ActivityStackManager.finishTop();
                break;
        }
    }

    /**
     * Adds nothing to the base holder. It exists so bindItemViewHolder can cast to a type specific
     * to this adapter.
     */
    public static class ViewHolderGoodsTakeRecord extends BaseRecyeViewViewHolder{
        public ViewHolderGoodsTakeRecord(View itemView) {
            super(itemView);
        }
    }
}
