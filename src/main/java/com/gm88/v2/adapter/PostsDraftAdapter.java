/*
 * Lists saved post drafts with title, content text, forum name and last update time, and offers a
 * delete action from each row's more button. Deleting removes the draft from the local database
 * and posts a DraftChangedEvent, leaving this adapter's list as it is, so refreshing relies on
 * whoever receives that event. The context must be a BaseActivityV2, since it is cast to get the
 * view the popup is shown over.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.DraftChangedEvent;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.PostsDraft;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.window.UserActionWindow;
import com.lanlara.game.R;

import java.util.ArrayList;

import app.database.DatabaseTables;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 帖子草稿列表
 */

public class PostsDraftAdapter extends BaseRecycleViewAdapter<PostsDraft> implements View.OnClickListener{
	public PostsDraftAdapter(Context context, ArrayList<PostsDraft> datas) {
		super(context, datas);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolderPostsDraft(LayoutInflater.from(context).inflate(R.layout.item_posts_draft,parent,false));
	}

	@Override
	protected void bindItemViewHolder(RecyclerView.ViewHolder holder, PostsDraft draft, int position) {
		if (holder instanceof ViewHolderPostsDraft){
			ViewHolderPostsDraft viewHolder =  (ViewHolderPostsDraft) holder;
			// An empty or null title shows the placeholder text instead.
			viewHolder.getTextView(R.id.title).setText(TextUtils.isEmpty(draft.getTitle())?"无标题草稿":draft.getTitle());
			// HTML tags are stripped from the draft content before it is set on the view.
			HtmlUtils.setHtmlText(HtmlUtils.stripHtmlTags(draft.getContent()),viewHolder.getTextView(R.id.content));
			viewHolder.getTextView(R.id.forum_name).setText(draft.getForum_name());
			viewHolder.getTextView(R.id.update_time).setText(TimeUtils.formatWithPattern(draft.getUpdate_time(),TimeUtils.dateMinuteFormat));
			viewHolder.getImageView(R.id.action_more).setOnClickListener(this);
			// The draft rides on the button's tag so one shared listener can tell rows apart.
			viewHolder.getImageView(R.id.action_more).setTag(R.id.tag_obj,draft);
		}
	}

	@Override
	public void onClick(View v) {
		final PostsDraft draft = (PostsDraft) v.getTag(R.id.tag_obj);
		UserActionWindow window = new UserActionWindow((Activity) context, new UserActionWindow.ActionListener() {
			@Override
			public void onActionSelected(String item) {
				// The chosen action is matched by its text, so it must equal the label passed to
				// the window below.
				if (item.equals("删除")) {
					DatabaseTables.PostsDraftTable.deleteDraft(context,draft);
					EventBus.getDefault().post(new DraftChangedEvent());
				}
			}
		},"删除");
		window.getPopupWindow().showAtLocation(((BaseActivityV2)context).getContentView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void bindHeaderViewHolder(BaseHeaderViewHolder headerViewHolder) {

	}

	public static class ViewHolderPostsDraft extends BaseRecyeViewViewHolder{

		public ViewHolderPostsDraft(View itemView) {
			super(itemView);
		}
	}
}
