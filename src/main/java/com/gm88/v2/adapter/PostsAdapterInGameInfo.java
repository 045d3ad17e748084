/*
 * Shows posts on a game's info page as rows with a title and a thumbnail. For each bound Posts
 * item it sets the title. An empty image string gets a placeholder; otherwise the first entry of a
 * comma-separated image list is loaded at a fixed size of 100 by 50 dp, converted to pixels once
 * in the constructor. No header content is bound.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class PostsAdapterInGameInfo extends BaseRecycleViewAdapter<Posts> {
    private final int imageWidth; // 图片宽度
    private final int imageHeight; // 图片高度

    public PostsAdapterInGameInfo(Context ctx, ArrayList<Posts> list) {
        super(ctx, list);

        // The pixel sizes come from this adapter's context and are passed to every image load, so
        // all thumbnails are requested at one size.
        imageWidth = DensityUtil.dp2px(ctx, 100);
        imageHeight = DensityUtil.dp2px(ctx, 50);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderEvaluate(LayoutInflater.from(context).inflate(R.layout.v2_item_game_info_posts,
                parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Posts data, int position) {
        if (holder instanceof ViewHolderEvaluate) {
            // A null item returns before any view is touched, so a recycled row keeps its previous
            // title and image.
            if (data == null) return;
            ViewHolderEvaluate vh = (ViewHolderEvaluate) holder;
            vh.getTextView(R.id.postTitle).setText(data.getTitle());

            // 图片
            if (TextUtils.isEmpty(data.getImage())) {
                // Null or empty image strings get the placeholder drawable without any image load.
                vh.getImageView(R.id.postImage).setImageResource(R.drawable.default_info_pic_one);
            } else {
                vh.getImageView(R.id.postImage).setVisibility(View.VISIBLE);
                if (data.getImage().contains(",")) { // 第一张图
                    // For example "a.jpg,b.jpg" splits into two parts and only "a.jpg" is loaded;
                    // the placeholder is also passed as the fallback for the load.
                    ImageUtils.loadImage(context, vh.getImageView(R.id.postImage), data.getImage().split(",")[0],
                            R.drawable.default_info_pic_one, imageWidth, imageHeight);
                } else {
                    ImageUtils.loadImage(context, vh.getImageView(R.id.postImage), data.getImage(),
                            R.drawable.default_info_pic_one, imageWidth, imageHeight);
                }
            }
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder {
        public ViewHolderEvaluate(View itemView) {
            super(itemView);
        }
    }
}
