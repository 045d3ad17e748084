/*
 * Binds a list of forum videos into rows. Each row holds a VideoViewInForum player, the post title
 * and the forum icon. A map from item id to the player bound for it lets outside code find and
 * control playback through getVideoView. The forumMode flag, fixed at construction, picks the
 * header texts and arrows a row shows and what a tap on the forum info reports to the callback. A
 * tap on the post area pauses that row's player and then opens the post detail screen.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.ForumVideo;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.ResultCallback;
import com.gm88.v2.view.VideoViewInForum;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumVideoAdapter extends BaseRecycleViewAdapter<ForumVideo> implements View.OnClickListener {

    /**
     * Set once in the constructor; it decides both the row header layout and whether forum-info
     * taps hand the item or null to the listener.
     */
    private boolean forumMode;
    /**
     * May be null, in which case forum-info taps do nothing.
     */
    private ResultCallback<ForumVideo> listener;

    public ForumVideoAdapter(Context context, ArrayList<ForumVideo> datas, ResultCallback<ForumVideo> listener, boolean forumMode) {
        super(context, datas);
        this.listener = listener;
        this.forumMode = forumMode;
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LogUtil.logError("ForumVideoAdapter:onSubCreateViewHolder");
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_videos, parent, false));
    }

    public void clearViews() {
        videoViews.clear();
    }

    /**
     * Keyed by ForumVideo id; each bind overwrites the entry for its item, so the latest view
     * bound for an id wins. Read by getVideoView and onClick and emptied by clearViews.
     */
    HashMap<String, VideoViewInForum> videoViews = new HashMap<>();

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final ForumVideo item, int position) {
        LogUtil.logError("ForumVideoAdapter:convert" + position);
        BaseRecyeViewViewHolder holder1 = (BaseRecyeViewViewHolder) holder;

        VideoViewInForum videoView = (VideoViewInForum) holder1.findView(R.id.video_in_forum);
        holder1.getTextView(R.id.posts_title).setText(item.getPosts_title());
        ImageUtils.loadImage(context, holder1.getImageView(R.id.forum_iv), item.getForum_icon(), R.drawable.default_game_icon, 0, 0);
        // The player is registered as soon as the row binds, so getVideoView can reach it without
        // waiting for a tap.
        videoViews.put(item.getId(), videoView);

        // Both branches set the visibility of the text and of both arrows, so a reused holder
        // never keeps the other mode's arrow; only forum mode fills in the forum name.
        if (forumMode) {
            holder1.getTextView(R.id.forum_title).setText("来自【" + item.getForum_name_format() + "】专区");
            holder1.getTextView(R.id.enter_posts_tv).setVisibility(View.VISIBLE);
            holder1.getTextView(R.id.enter_posts_tv).setText("进入视频专区");
            holder1.getImageView(R.id.enter_posts).setVisibility(View.VISIBLE);
            holder1.getImageView(R.id.enter_posts1).setVisibility(View.GONE);
        } else {
            holder1.findView(R.id.forum_title).setVisibility(View.GONE);
            holder1.getTextView(R.id.enter_posts_tv).setVisibility(View.VISIBLE);
            holder1.getTextView(R.id.enter_posts_tv).setText("回到全部视频合集");
            holder1.getImageView(R.id.enter_posts).setVisibility(View.GONE);
            holder1.getImageView(R.id.enter_posts1).setVisibility(View.VISIBLE);
        }

        // The item rides on each clickable area as a tag so the single shared onClick can tell
        // which row was tapped; it is reset on every bind because holders are reused.
        holder1.findView(R.id.forum_info_ll).setOnClickListener(this);
        holder1.findView(R.id.forum_info_ll).setTag(R.id.tag_obj, item);
        holder1.findView(R.id.posts_info_ll).setOnClickListener(this);
        holder1.findView(R.id.posts_info_ll).setTag(R.id.tag_obj, item);
    }


    /**
     * Returns null for a null or empty id, and also for an id that has no bound view.
     */
    public VideoViewInForum getVideoView(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return videoViews.get(id);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before anything reads the tag.
        if (ClickGuard.isFastClick()) {
            return;
        }
        final ForumVideo forumVideo = (ForumVideo) v.getTag(R.id.tag_obj);

        int id = v.getId();
        if (id == R.id.forum_info_ll) {
            // The callback gets the item in forum mode and null otherwise, so null stands for the
            // non-forum case.
            if (listener != null) {
                listener.onResult(forumMode ? forumVideo : null);
            }
        } else if (id == R.id.posts_info_ll) {
            // The row's player is paused before leaving so playback does not continue behind the
            // post screen; a missing map entry just skips the pause. The context is cast to
            // Activity, so the adapter must be built with one.
            VideoViewInForum videoView = videoViews.get(forumVideo.getId());
            if (videoView != null) {
                videoView.pause();
            }
            ActivityNavigator.openPostDetailById((Activity) context, forumVideo.getPosts_id());
        }
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtil.logError("ForumVideoAdapter:onViewRecycled" + holder);
        videoViews.remove(Integer.valueOf(holder.getAdapterPosition()));
    }
}
