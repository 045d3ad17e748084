/*
 * Shows a ranked list of GameV2 rows: icon, name, rank badge, description, tags and a
 * DownloadGameProgressV2 button. Positions 0 to 2 get medal images and later rows show their rank
 * as a number. Fields in ViewHolderVGame are filled through ButterKnife when each holder is
 * created. The download button is told which row views to hide while downloading and show when
 * done, and its download listener is removed when RecyclerView recycles the holder, before the row
 * is bound to another game.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtil;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

import java.util.ArrayList;

public class RangkingAdapter extends BaseRecycleViewAdapter<GameV2> {
    private final int iconSize;
    public RangkingAdapter(Context context, ArrayList<GameV2> items) {
        super(context,items);
        // 60dp in pixels, used as the icon's requested width and height.
        iconSize = DensityUtil.dp2px(context,60);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RangkingAdapter.ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_vertical_game_item_rank, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameV2 item, int position) {
        if (holder instanceof RangkingAdapter.ViewHolderVGame) {
            final RangkingAdapter.ViewHolderVGame mholder = (RangkingAdapter.ViewHolderVGame) holder;
            ImageUtils.loadImage(context, mholder.indexItemGameIc, item.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
            mholder.indexItemGameName.setText(item.getGame_name());

            // The badge container is always shown; which of its two children is visible depends on
            // position, and both are set every time because holders are recycled.
            mholder.indexItemGameIndexLayout.setVisibility(View.VISIBLE);
            if (position == 0) {
                mholder.indexItemGameIndexIv.setVisibility(View.VISIBLE);
                mholder.indexItemGameIndex.setVisibility(View.GONE);
                mholder.indexItemGameIndexIv.setImageResource(R.drawable.ic_posiiton1);
            } else if (position == 1) {
                mholder.indexItemGameIndexIv.setVisibility(View.VISIBLE);
                mholder.indexItemGameIndex.setVisibility(View.GONE);
                mholder.indexItemGameIndexIv.setImageResource(R.drawable.ic_posiiton2);
            } else if (position == 2) {
                mholder.indexItemGameIndexIv.setVisibility(View.VISIBLE);
                mholder.indexItemGameIndex.setVisibility(View.GONE);
                mholder.indexItemGameIndexIv.setImageResource(R.drawable.ic_posiiton3);
            } else {
                mholder.indexItemGameIndexIv.setVisibility(View.GONE);
                mholder.indexItemGameIndex.setVisibility(View.VISIBLE);
                // Addition runs left to right, so position 5 gives 6 before string conversion and
                // shows "6", not "51".
                mholder.indexItemGameIndex.setText(position + 1 + "");
            }
            mholder.indexItemGameDesc.setText(item.getContent());
            // The FlexboxLayout is refilled from getTagsSpecial on each bind.
            ViewUtils.fillGameTags(context, mholder.indexItemGameTags, item.getTagsSpecial());
            //设置Kate4GameDownload
            mholder.gameDownloadBtn.setNeedHideViewWhenDownload(mholder.indexItemGameDesc, mholder.indexItemGameTags);
            mholder.gameDownloadBtn.setNeedShowViewWhenDownloadFinish(mholder.indexItemGameTags, mholder.indexItemGameStateinfo);
            mholder.gameDownloadBtn.setCooperationView(mholder.actionView);
            // The root layout gets the "RANK" label and the game; the button then receives it as
            // its recommend view and, last of all, the game itself.
            mholder.itemLayoutRoot.bind("RANK", item);
            //设置推荐数据
            mholder.gameDownloadBtn.setRecommendGameView(mholder.itemLayoutRoot);
            // 动态设置游戏
            mholder.gameDownloadBtn.setGameV2(item);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The base behaviour runs first; game holders then have their button's download listener
        // removed before the holder can be rebound to another game.
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolderVGame) {
            ((ViewHolderVGame) holder).gameDownloadBtn.removeDownloadListener();
        }
    }

    /**
     * Fields are package-private so the binding class in the same package can assign and clear
     * them.
     */
    public static class ViewHolderVGame extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;
        @BindView(R.id.index_item_game_index_layout)
        RelativeLayout indexItemGameIndexLayout;
        @BindView(R.id.index_item_game_index)
        TextView indexItemGameIndex;
        @BindView(R.id.index_item_game_index_iv)
        ImageView indexItemGameIndexIv;
        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.index_item_game_desc)
        TextView indexItemGameDesc;
        @BindView(R.id.index_item_game_stateinfo)
        TextView indexItemGameStateinfo;
        @BindView(R.id.index_item_game_tags)
        FlexboxLayout indexItemGameTags;
        @BindView(R.id.game_downloadBtn)
        DownloadGameProgressV2 gameDownloadBtn;
        @BindView(R.id.actionView)
        TextView actionView;
        @BindView(R.id.game_download_count)
        TextView gameDownloadCount;

        public ViewHolderVGame(View view) {
            super(view);
            // Fills every @BindView field from view, so the fields are ready before
            // bindItemViewHolder first reads them.
            ButterKnife.bind(this, view);
        }
    }
}
