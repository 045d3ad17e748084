/*
 * Shows posts in search results as rows with a title, a thumbnail and a views-and-replies line. It
 * follows the same rules as the game-info post rows: a null item leaves the row untouched, an
 * empty image string shows a placeholder, and a comma-separated image list loads only its first
 * entry. Here thumbnails are sized 100 by 64 dp, converted to pixels once in the constructor. No
 * header content is bound.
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

public class PostsAdapterInSearch extends BaseRecycleViewAdapter<Posts> {
    private final int imageWidth; // 图片宽度
    private final int imageHeight; // 图片高度

    public PostsAdapterInSearch(Context ctx, ArrayList<Posts> list) {
        super(ctx, list);

        imageWidth = DensityUtil.dp2px(ctx, 100);
        imageHeight = DensityUtil.dp2px(ctx, 64);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderEvaluate(LayoutInflater.from(context).inflate(R.layout.v2_item_search_posts,
                parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Posts data, int position) {
        if (holder instanceof ViewHolderEvaluate) {
            // A null item returns before any view is set, so a recycled row keeps the title, image
            // and counts of its previous item.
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
                    // For example "a.jpg,b.jpg" splits into two parts and only "a.jpg" is loaded
                    // at the fixed pixel size.
                    ImageUtils.loadImage(context, vh.getImageView(R.id.postImage), data.getImage().split(",")[0],
                            R.drawable.default_info_pic_one, imageWidth, imageHeight);
                } else {
                    ImageUtils.loadImage(context, vh.getImageView(R.id.postImage), data.getImage(),
                            R.drawable.default_info_pic_one, imageWidth, imageHeight);
                }
            }

            // 浏览数与回复数
            vh.getTextView(R.id.postInfos).setText(data.getView_cnt() +"浏览·" +data.getComment_cnt() +"回复");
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
