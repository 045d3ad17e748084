// Stand-in for lzy ImagePicker (not served): the grid of videos, each with its thumbnail and length, reporting taps.
package com.lzy.imagepicker.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoRecyclerAdapter extends RecyclerView.Adapter<VideoRecyclerAdapter.Holder> {

    public interface OnVideoItemClickListener {
        void onVideoItemClick(View view, ImageItem item, int position);
    }

    private final Activity activity;
    private final int itemSize;
    private List<ImageItem> videos = new ArrayList<>();
    private OnVideoItemClickListener listener;

    public VideoRecyclerAdapter(Activity activity, List<ImageItem> videos) {
        this.activity = activity;
        this.itemSize = activity.getResources().getDisplayMetrics().widthPixels / 3;
        refreshData(videos);
    }

    public void refreshData(List<ImageItem> videos) {
        this.videos = videos == null ? new ArrayList<ImageItem>() : videos;
        notifyDataSetChanged();
    }

    public void setOnVideoItemClickListener(OnVideoItemClickListener listener) {
        this.listener = listener;
    }

    public ImageItem getItem(int position) {
        return videos.get(position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(activity);
        cell.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        int pad = itemSize / 40;
        cell.setPadding(pad, pad, pad, pad);
        ImageView thumb = new ImageView(activity);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setBackgroundColor(Color.DKGRAY);
        cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView length = new TextView(activity);
        length.setTextColor(Color.WHITE);
        length.setPadding(pad * 2, pad, pad * 2, pad);
        cell.addView(length, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        return new Holder(cell, thumb, length);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ImageItem item = videos.get(position);
        long seconds = item.duration / 1000;
        holder.length.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        ImagePicker picker = ImagePicker.getInstance();
        if (picker.getImageLoader() != null) {
            picker.getImageLoader().displayImage(activity, item.path, holder.thumb, itemSize, itemSize);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoItemClick(v, item, holder.getAdapterPosition());
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView length;

        Holder(View itemView, ImageView thumb, TextView length) {
            super(itemView);
            this.thumb = thumb;
            this.length = length;
        }
    }
}
