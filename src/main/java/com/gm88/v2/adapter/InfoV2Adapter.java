/*
 * Binds InfoV2 news entries to list rows showing the title, like and read counts, relative publish
 * time and a thumbnail. It builds on BaseRecycleViewAdapter, which hands each item and its
 * position to bindItemViewHolder. Header binding does nothing.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.game.views.DFImgAndTxtView;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.InfoV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * Desc: infolist展示
 */

public class InfoV2Adapter extends BaseRecycleViewAdapter<InfoV2> {
    private final int iconSize, imageWidth;
    private Category category;
    private int pageNumber;

    public InfoV2Adapter(Context context, ArrayList<InfoV2> items) {
        super(context, items);
        // 60dp converted to pixels, used as both sides of the square thumbnail load.
        iconSize = DensityUtil.dp2px(context, 60);
        imageWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context,40);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderInfoV2(LayoutInflater.from(context).inflate(R.layout.info_recycler_item_pic_one_v2, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, InfoV2 info, int position) {
        // Holders of any other type are left untouched by this method.
        if (holder instanceof ViewHolderInfoV2) {
            ViewHolderInfoV2 h = (ViewHolderInfoV2) holder;
            h.getTextView(R.id.txt_news_title).setText(info.getTitle());
            ((DFImgAndTxtView) h.findView(R.id.df_news_likecount)).setTxtContent(info.getLike_cnt() + "");
            ((DFImgAndTxtView) h.findView(R.id.df_news_readcount)).setTxtContent(info.getView_cnt() + "");
            // getTime is in seconds and is widened to long before the multiplication by 1000. In
            // int arithmetic, a value such as 1,700,000,000 times 1000 would overflow.
            h.getTextView(R.id.txt_news_time).setText(TimeUtils.formatRelativeTime(((long) info.getTime()) * 1000L));
            ImageUtils.loadImage(context, h.getImageView(R.id.img_info_default), info.getImage(), R.drawable.default_game_icon, iconSize, iconSize);
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {
        //DO nothing
    }

    /**
     * Adds nothing to BaseRecyeViewViewHolder; the separate type lets bindItemViewHolder recognise
     * the rows it should fill.
     */
    public static class ViewHolderInfoV2 extends BaseRecyeViewViewHolder {

        public ViewHolderInfoV2(View itemView) {
            super(itemView);
        }
    }
}
