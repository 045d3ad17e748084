/*
 * Shows activity entries as list rows, each with title, a status icon chosen by comparing server
 * time to the start and end, a time range, the content with HTML tags stripped and a square 90dp
 * thumbnail. The base adapter supplies positions, headers and click handling, and this class only
 * creates and fills item rows. setCheckable switches every row between showing and hiding a
 * selection circle and redraws the whole list.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class ActivityAdapter extends BaseRecycleViewAdapter<ActivityBean> {


    public ActivityAdapter(Context context, ArrayList<ActivityBean> items) {
        super(context,items);

        // Computed once here so every bound row reuses the same 90dp pixel size for the image
        // request.
        imageSize = DensityUtil.dpToPx(context,90);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false));
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {
    }

    int imageSize;
    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder mHolder, ActivityBean bean, final int position) {
        BaseRecyeViewViewHolder holder  = (BaseRecyeViewViewHolder) mHolder;

        holder.getTextView(R.id.activity_name).setText(bean.getTitle());


        // Start and end times are in seconds and are multiplied by 1000L to compare with the
        // millisecond server clock, and the long literal keeps the product in long arithmetic;
        // with start 100 and end 200, a server time of 150000 ms takes the middle branch.
        if(TimeUtils.getServerTimeMillis()<bean.getStart_time()*1000L){
            //未开始
            holder.getImageView(R.id.activity_status).setImageResource(R.drawable.ic_state_notstart);
        }else if (TimeUtils.getServerTimeMillis()<bean.getEnd_time()*1000L){
            //进行中
            holder.getImageView(R.id.activity_status).setImageResource(R.drawable.ic_state_doing);
        }else{
            //已结束
            holder.getImageView(R.id.activity_status).setImageResource(R.drawable.ic_state_end);
        }

        holder.getTextView(R.id.activity_time).setText("活动时间:\r\n"+ TimeUtils.formatWithPattern(bean.getStart_time(),TimeUtils.dateMinuteFormat)+"-"+TimeUtils.formatWithPattern(bean.getEnd_time(),TimeUtils.dateMinuteFormat));
        holder.getTextView(R.id.activity_desc).setText(HtmlUtils.stripHtmlTags(bean.getContent()));


        ImageUtils.loadImage(context,holder.getImageView(R.id.activity_iv),bean.getImage(), R.drawable.default_info_pic_one,imageSize,imageSize);

        // Visibility and icon are set on every bind because holders are recycled; bean.chekced
        // picks the filled or empty circle.
        if(checkable){
            holder.getImageView(R.id.activity_iv_checked).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.activity_iv_checked).setImageResource(bean.chekced?R.drawable.ic_checkbox_checked_circle:R.drawable.ic_checkbox_normal_circle);
        }else{
            holder.getImageView(R.id.activity_iv_checked).setVisibility(View.GONE);
        }

    }



    private boolean checkable ;
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;

        notifyDataSetChanged();
    }


}
