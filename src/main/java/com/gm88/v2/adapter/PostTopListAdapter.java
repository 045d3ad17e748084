/*
 * Shows each Posts item as a row made of a type tag and the post title, with the tag filled by
 * ViewUtils.bindPostTypeTag from the post's tags; no click handling or header binding is done
 * here.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class PostTopListAdapter extends BaseRecycleViewAdapter<Posts> {

	public PostTopListAdapter(Context context, ArrayList<Posts> datas) {
		super(context, datas);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolderPosts(LayoutInflater.from(context).inflate(R.layout.v2_posts_toplist_item, parent, false));
	}

	@Override
	protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Posts t, int position) {
		if (holder instanceof ViewHolderPosts) {
			ViewHolderPosts viewHolder = (ViewHolderPosts) holder;
			// The tag view's content comes entirely from the post's tags through the shared
			// helper, so the same tag rules apply as elsewhere.
			ViewUtils.bindPostTypeTag(viewHolder.getTextView(R.id.posts_tag),t.getTags(), true);
			viewHolder.getTextView(R.id.posts_content).setText(t.getTitle());
		}
	}

	@Override
	protected void bindHeaderViewHolder(BaseHeaderViewHolder headerViewHolder) {

	}

	/**
	 * A holder with no extra members; the instanceof check in bindItemViewHolder skips binding for
	 * any other holder type.
	 */
	public static class ViewHolderPosts extends BaseRecyeViewViewHolder {

		public ViewHolderPosts(View itemView) {
			super(itemView);
		}
	}
}
