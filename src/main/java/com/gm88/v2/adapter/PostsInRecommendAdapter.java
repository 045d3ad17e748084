/*
 * Shows recommended posts as rows with title, forum name, comment count and an optional thumbnail,
 * and routes taps: a row click opens the post, the forum name opens its forum, and the thumbnail
 * opens either the post or a one-image preview. Binding and clicking pick the thumbnail source in
 * the same order (video cover, then cover image, then the first of the comma-separated images), so
 * the picture shown is the one previewed. Row clicks also log a statistics event when a prefix was
 * given.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class PostsInRecommendAdapter extends BaseRecycleViewAdapter<IndexItem> implements View.OnClickListener {

	/**
	 * Thumbnail size in pixels, 107dp by 68dp, passed to every image load.
	 */
	private final int imageWidth;
	private final int imageHeight;
	private String eventPrefix;

	public PostsInRecommendAdapter(Context context, ArrayList<IndexItem> datas, final String eventPrefix) {
		super(context, datas);
		this.eventPrefix = eventPrefix;
		imageWidth = DensityUtil.dp2px(context, 107);
		imageHeight = DensityUtil.dp2px(context, 68);
		// For example, a prefix "HOME" and position 2 give "HOME_3_CLICK", since positions are
		// counted from 1 in the name.
		setOnItemClickListener(new OnItemClickListener<IndexItem>() {
			@Override
			public void onItemClick(View v, IndexItem data, int position) {
				ActivityNavigator.openPostDetailById((Activity) context,data.getPosts_id());
				// 统计事件
				if(!TextUtils.isEmpty(eventPrefix)){
					//事件名格式：前缀_第几个_CLICK
					UStatisticsUtil.onEvent(eventPrefix+"_"+(position+1)+"_CLICK",data.getPosts_id(),"posts",data.getTitle());
				}
			}
		});
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the layout attributes on the row's root element are not
		// applied.
		return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_posts_v2, null));
	}

	@Override
	protected void bindItemViewHolder(RecyclerView.ViewHolder holder, IndexItem t, int position) {
		BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
		viewHolder.getTextView(R.id.title).setText(t.getTitle());
		viewHolder.getTextView(R.id.forum_name).setText(t.getForum_name());
		viewHolder.getTextView(R.id.action_discuss).setText(ViewUtils.formatCountText(t.getComment_cnt()));

		viewHolder.getTextView(R.id.forum_name).setTag(R.id.tag_obj,t);
		viewHolder.getTextView(R.id.forum_name).setOnClickListener(this);

		viewHolder.getImageView(R.id.image).setTag(R.id.tag_obj,t);
		viewHolder.getImageView(R.id.image).setOnClickListener(this);

		// The video badge depends only on video_url, whichever thumbnail source is picked below.
		if(!TextUtils.isEmpty(t.getVideo_url())){
			viewHolder.getImageView(R.id.video_tag).setVisibility(View.VISIBLE);
		}else {
			viewHolder.getImageView(R.id.video_tag).setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(t.getVideo_face_url())){
			viewHolder.findView(R.id.image_info).setVisibility(View.VISIBLE);
			ImageUtils.loadImage(context,viewHolder.getImageView(R.id.image),t.getVideo_face_url(),R.drawable.default_info_pic_one,imageWidth,imageHeight);
		}else if(t.getCover_info()!=null && !TextUtils.isEmpty(t.getCover_info().getCover_url())){
			viewHolder.findView(R.id.image_info).setVisibility(View.VISIBLE);
			ImageUtils.loadImage(context,viewHolder.getImageView(R.id.image),t.getCover_info().getCover_url(),R.drawable.default_info_pic_one,imageWidth,imageHeight);

		}else if (!TextUtils.isEmpty(t.getImage())) {
			//取逗号分隔的第一张图片
			viewHolder.findView(R.id.image_info).setVisibility(View.VISIBLE);
			String[] imgs = t.getImage().split(",");
			ImageUtils.loadImage(context, viewHolder.getImageView(R.id.image), imgs[0], R.drawable.default_info_pic_one, imageWidth, imageHeight);
		} else {
			// With no image source the thumbnail area is hidden but keeps its space, and the image
			// is cleared so a recycled row does not show an old picture.
			viewHolder.findView(R.id.image_info).setVisibility(View.INVISIBLE);
			viewHolder.getImageView(R.id.image).setImageResource(0);
		}
	}

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastClick()) {
			return;
		}
		IndexItem t=(IndexItem)v.getTag(R.id.tag_obj);
		switch (v.getId()){
			case R.id.forum_name://贴吧
				ActivityNavigator.openBbs((Activity) context, t.getForum_id());
				break;
			case R.id.image:
				ArrayList<ImageItem> images = new ArrayList<>();
				ImageItem image=new ImageItem();
				// A post with a video cover opens the post rather than a preview; if no source
				// matches, the tap does nothing.
				if(!TextUtils.isEmpty(t.getVideo_face_url())){
					ActivityNavigator.openPostDetailById((Activity) context,t.getPosts_id());
				}else if(t.getCover_info()!=null && !TextUtils.isEmpty(t.getCover_info().getCover_url())){
					image.path=t.getCover_info().getCover_url();
					images.add(image);
					// The preview gets a list of exactly one image at index 0, together with the
					// tapped view and the Activity found from it.
					ActivityNavigator.openImagePreview(ViewUtils.findActivity(v),images, 0, v);
				}else if (!TextUtils.isEmpty(t.getImage())){
					image.path=t.getImage().split(",")[0];
					images.add(image);
					ActivityNavigator.openImagePreview(ViewUtils.findActivity(v),images, 0, v);
				}
				break;
		}
	}

	@Override
	protected void bindHeaderViewHolder(BaseHeaderViewHolder headerViewHolder) {

	}
}
