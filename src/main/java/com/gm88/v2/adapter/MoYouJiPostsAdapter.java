/*
 * Binds each Posts item to a card showing a background image, a title and a date followed by its
 * weekday; the base adapter supplies the list and creates and binds each row, and no header
 * content is bound.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class MoYouJiPostsAdapter extends BaseRecycleViewAdapter<Posts> {
	public MoYouJiPostsAdapter(Context context, ArrayList<Posts> datas) {
		super(context, datas);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated without a parent, so the layout attributes on the layout's root
		// element are not applied when it is attached.
		return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_posts_moyouji, null));
	}

	@Override
	protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Posts t, int position) {
		BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
		ImageUtils.loadImage(context, viewHolder.getImageView(R.id.moyouji_bg), t.getImage(),R.drawable.default_info_pic_one,0,0);
		viewHolder.getTextView(R.id.moyouji_title).setText(t.getTitle());
		// The same getTime value feeds both the date pattern and the weekday, joined by two
		// spaces.
		viewHolder.getTextView(R.id.moyouji_time).setText(TimeUtils.formatWithPattern(t.getTime(),TimeUtils.dateFormat) +"  " + TimeUtils.weekdayOf(t.getTime()));
	}

	@Override
	protected void bindHeaderViewHolder(BaseHeaderViewHolder headerViewHolder) {

	}
}
