/*
 * Shows DayRecommend entries as cards in a RecyclerView on top of BaseRecycleViewAdapter, which
 * supplies the context and the item list. onCreateItemViewHolder inflates one card layout, and
 * ViewHolderDayRecommend fills its view fields through ButterKnife. bindItemViewHolder then loads
 * the image at a width fixed once in the constructor and writes the tag, title and optional
 * content into the card.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.DayRecommend;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class DayRecommendAdapter extends BaseRecycleViewAdapter<DayRecommend> {

    private final int imageWidth;

    public DayRecommendAdapter(Context context, ArrayList<DayRecommend> mFIndexItemBlockData) {
        super(context, mFIndexItemBlockData);
        // Computed once per adapter as screen width minus dip2px(context, 40). For example, a 1080
        // px screen with dip2px returning 120 gives 960, which is passed as the image load width.
        this.imageWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.v2_item_today_recommend, parent, false);

        return new ViewHolderDayRecommend(inflate);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, DayRecommend item, int position) {

        // Holders of any other type are left untouched.
        if (holder instanceof ViewHolderDayRecommend) {
            ViewHolderDayRecommend viewHolderDayRecommend = (ViewHolderDayRecommend) holder;

            ImageUtils.loadImage(context, ((ViewHolderDayRecommend) holder).indexItemTodayRecommedImage, item.getImage(),
                    R.drawable.default_info_pic_one_big, imageWidth, 145);

            viewHolderDayRecommend.indexItemTodayRecommedDate.setText(item.getTag());

            viewHolderDayRecommend.indexItemTodayRecommedTitle.setText(item.getTitle());
            // Visibility is set in both branches because a recycled card may still carry the
            // previous item's state. Null or empty content hides the subtitle with GONE, so it
            // takes no space in the card.
            if (!TextUtils.isEmpty(item.getContent())) {
                viewHolderDayRecommend.indexItemTodayRecommedSubTitle.setVisibility(View.VISIBLE);
                viewHolderDayRecommend.indexItemTodayRecommedSubTitle.setText(item.getContent());
            } else {
                viewHolderDayRecommend.indexItemTodayRecommedSubTitle.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    public static class ViewHolderDayRecommend extends RecyclerView.ViewHolder {

        @BindView(R.id.index_item_today_recommed_image)
        ImageView indexItemTodayRecommedImage;
        @BindView(R.id.index_item_today_recommed_date)
        TextView indexItemTodayRecommedDate;
        @BindView(R.id.index_item_today_recommed_title)
        TextView indexItemTodayRecommedTitle;
        @BindView(R.id.index_item_today_recommed_subTitle)
        TextView indexItemTodayRecommedSubTitle;

        public ViewHolderDayRecommend(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching ViewBinding class and fills the four @BindView
            // fields; this must happen before bindItemViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }

    }
}
