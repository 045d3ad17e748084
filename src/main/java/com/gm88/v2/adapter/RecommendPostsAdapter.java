/*
 * Binds Posts into recommendation rows with a title, author name, view count and cover image, and
 * greys the title of posts already clicked. Every row is a plain BaseRecyeViewViewHolder inflated
 * from item_recommend_posts, and bindItemViewHolder reaches its views by id through that holder.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class RecommendPostsAdapter extends BaseRecycleViewAdapter<Posts> {
    private int selectedPosition;
    private final int iconSize;
    private final int coverWidth;
    private Category category;
    public RecommendPostsAdapter(Context context, ArrayList<Posts> items) {
        super(context, items);
        iconSize = DensityUtil.dpToPx(context, 60);
        coverWidth = DensityUtil.getScreenWidth(context)-DensityUtil.dpToPx(context, 40);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_posts, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Posts item, int position) {

        // The cast is unchecked, but it holds because onCreateItemViewHolder only ever creates
        // BaseRecyeViewViewHolder.
        BaseRecyeViewViewHolder newsHolder = (BaseRecyeViewViewHolder) holder;
        // Literal "&nbsp;" entities are stripped from the title text.
        newsHolder.getTextView(R.id.title).setText(item.getTitle().replaceAll("&nbsp;",""));
        newsHolder.getTextView(R.id.user_name).setText(item.getName());
        newsHolder.getTextView(R.id.view_cnt).setText(item.getView_cnt()+"阅读");
        // The cover uses default_info_pic_one as its placeholder and passes 0 for width and
        // height, whereas the icon adapters pass their dp-derived size.
        ImageUtils.loadImage(context, newsHolder.getImageView(R.id.image), item.getCover_info().getCover_url(), R.drawable.default_info_pic_one,
                0, 0);
        // Both branches set a colour, so a recycled row never keeps the grey title of a post bound
        // to it earlier.
        if (item.isClicked()) {
            newsHolder.getTextView(R.id.title).setTextColor(context.getResources().getColor(R.color.v2_text_color_909090));
        } else {
            newsHolder.getTextView(R.id.title).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
        }

    }

}
