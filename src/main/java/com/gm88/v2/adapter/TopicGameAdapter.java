/*
 * Shows a list of GameV2 entries as topic rows, each with a banner or video area, an icon, a name,
 * a description, tags and a download button. Rows are inflated and bound through ViewHolderVGame,
 * whose view fields ButterKnife fills. bindItemViewHolder then copies one game's data into those
 * views and hands the game to the download button. When a row is recycled, its download listener
 * is removed before the holder is reused.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.AppHelper;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.VideoViewInList;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

import java.util.ArrayList;

public class TopicGameAdapter extends BaseRecycleViewAdapter<GameV2> {


    /**
     * Pixel size of the default game icon drawable. It is read once in the constructor and passed
     * as the width and height for every icon load.
     */
    private Point iconSize;


    public TopicGameAdapter(Context context, ArrayList<GameV2> items) {
        super(context, items);
        iconSize = AppHelper.getDrawableSize(context, R.drawable.default_game_icon);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.game_spcial_item, null);
        return new ViewHolderVGame(itemView);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameV2 itemData, int position) {
        ViewHolderVGame viewHolder = (ViewHolderVGame) holder;
        // The video view gets both the game's banner picture and its video URL.
        viewHolder.videoViewList.setPicUrl(itemData.getBanner());
        viewHolder.videoViewList.setVideoUrl(itemData.getVideo_url());
        ImageUtils.loadImage(context, viewHolder.indexItemGameIc, itemData.getImage(), R.drawable.default_game_icon, iconSize.x, iconSize.y);
        viewHolder.indexItemGameName.setText(itemData.getGame_name());
        // Name and description are set to white on every bind, so a recycled row is recoloured
        // each time it is bound.
        viewHolder.indexItemGameName.setTextColor(context.getResources().getColor(R.color.white));
        viewHolder.indexItemGameDesc.setText(itemData.getGame_desc());
        viewHolder.indexItemGameDesc.setTextColor(context.getResources().getColor(R.color.white));

        // Fills the flexbox with the game's special tags.
        ViewUtils.fillTopicTags(context, viewHolder.indexItemGameTags, itemData.getTagsSpecial());

        // The action view is linked to the download button as its companion view, and the button
        // is told not to change that view's style.
        viewHolder.gameDownloadBtn.setCooperationView(viewHolder.actionView);
        viewHolder.gameDownloadBtn.setNeedChangeCooperationViewStyle(false);

        // The description and tags are passed to the button as the views to hide during a
        // download. The tags and state info are passed as the views to show once the download
        // finishes.
        viewHolder.gameDownloadBtn.setNeedHideViewWhenDownload(viewHolder.indexItemGameDesc, viewHolder.indexItemGameTags);
        viewHolder.gameDownloadBtn.setNeedShowViewWhenDownloadFinish(viewHolder.indexItemGameTags, viewHolder.indexItemGameStateinfo);

        // The game is handed over last, after the companion view and the hide/show views have been
        // configured.
        viewHolder.gameDownloadBtn.setGameV2(itemData);

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Detaches the button's download listener when the row is recycled, before the holder can
        // be bound to another game.
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolderVGame) {
            ((ViewHolderVGame) holder).gameDownloadBtn.removeDownloadListener();
        }
    }

    /**
     * Row holder whose annotated fields are filled by ButterKnife.bind in the constructor. Each id
     * must exist in game_spcial_item with the declared type, or binding throws.
     */
    public static class ViewHolderVGame extends RecyclerView.ViewHolder {
        @BindView(R.id.videoViewList)
        VideoViewInList videoViewList;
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
        @BindView(R.id.add_game)
        TextView addGame;
        @BindView(R.id.attention_game)
        TextView attentionGame;

        @BindView(R.id.recycler_gameinfo_pics)
        HorizontalScrollView recycler_gameinfo_pics;

        @BindView(R.id.recycler_gameinfo_pics_wrapper)
        LinearLayout recycler_gameinfo_pics_wrapper;


        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
