/*
 * Lists game tools in a vertical RecyclerView, where each row shows an icon, name, tool
 * description, download button and an expandable install description. Tapping the
 * install-description area flips the game's show_install_desc flag and refreshes the whole list.
 * Binding then reads that flag to show or hide the text and rotate the arrow. The download button
 * gets the row's size, date-type, state and action views on every bind, and its download observer
 * is removed when the row is recycled.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtil;
import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;

import java.util.ArrayList;

public class GameToolsAdapter extends BaseRecycleViewAdapter<GameV2> implements View.OnClickListener {

    /**
     * This is the pixel size for 60 dp, passed as the target width and height when loading the
     * icon.
     */
    private final int iconSize;
    /**
     * Screen width less 40 dp, computed once when the adapter is built.
     */
    private final int itemWidth;

    public GameToolsAdapter(Context context, ArrayList<GameV2> items) {
        super(context, items);
        iconSize = DensityUtil.dip2px(context, 60);
        itemWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.v2_index_item_vertical_game_tool_item,parent,false);
        return new ViewHolderVGame(v);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameV2 item, int position) {
        // Only ViewHolderVGame rows are filled here, and any other holder is left untouched.
        if (holder instanceof  ViewHolderVGame) {
            ViewHolderVGame h = (ViewHolderVGame) holder;
            ImageUtils.loadImage(context,h.indexItemGameIc,item.getIcon(),R.drawable.default_game_icon,iconSize,iconSize);
            h.indexItemGameName.setText(item.getGame_name());

            h.indexItemGameToolDesc.setText(item.getTool_desc());

            // The text is set even when hidden, so expanding only has to change visibility.
            h.installDescTv.setText(item.getInstall_desc());
            // Expanded rows show the text and triangle with the arrow at 0 degrees. Collapsed rows
            // hide both and turn the arrow 180 degrees.
            if (item.show_install_desc) {
                h.installDescTv.setVisibility(View.VISIBLE);
                h.installDescTriangle.setVisibility(View.VISIBLE);
                h.indexItemGameInstallArrow.setRotation(0);
            } else {
                h.installDescTv.setVisibility(View.GONE);
                h.installDescTriangle.setVisibility(View.GONE);
                h.indexItemGameInstallArrow.setRotation(180);
            }


            // The helper views are handed over before setGameV2, so they are attached when the
            // game is set. Recycled holders get them reassigned on each bind.
            h.gameDownloadBtn.setSizeInfo(h.sizeInfo);
            h.gameDownloadBtn.setDateType(h.dateType);
            h.gameDownloadBtn.setStateInfo(h.stateInfo);
            h.gameDownloadBtn.setCooperationView(h.actionView);

            h.gameDownloadBtn.setGameV2(item);

            h.indexItemGameInstallDescLl.setOnClickListener(this);
            // onClick reads the game back from this tag.
            h.indexItemGameInstallDescLl.setTag(R.id.tag_obj,item);
        }

    }

    @Override
    public void onClick(View v) {
        GameV2 g = (GameV2) v.getTag(R.id.tag_obj);

        // The flag lives on the GameV2 item, so the expanded state survives scrolling and
        // recycling. notifyDataSetChanged rebinds every row, not only the tapped one.
        g.show_install_desc = !g.show_install_desc;

        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The button's download observer is removed when its holder is recycled, before the holder
        // is bound to another game.
        if (holder instanceof ViewHolderVGame) {
            ((ViewHolderVGame) holder).gameDownloadBtn.removeDownloadObserver();
        }
    }
    /**
     * ButterKnife.bind fills these fields in the constructor through the matching _ViewBinding
     * class.
     */
    public static class ViewHolderVGame extends RecyclerView.ViewHolder {

        @BindView(R.id.index_item_game_ic)
        RoundImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        Kate4TextView indexItemGameName;
        @BindView(R.id.index_item_game_tool_desc)
        TextView indexItemGameToolDesc;
        @BindView(R.id.index_item_game_install_desc)
        TextView indexItemGameInstallDesc;
        @BindView(R.id.index_item_game_install_arrow)
        ImageView indexItemGameInstallArrow;
        @BindView(R.id.index_item_game_install_desc_ll)
        LinearLayout indexItemGameInstallDescLl;
        @BindView(R.id.game_downloadBtn)
        DownloadGameProgressInMineGameV2 gameDownloadBtn;
        @BindView(R.id.actionView)
        TextView actionView;
        @BindView(R.id.gameInfoLL)
        LinearLayout gameInfoLL;
        @BindView(R.id.install_desc_tv)
        TextView installDescTv;
        @BindView(R.id.install_desc_triangle)
        ImageView installDescTriangle;
        @BindView(R.id.item_layout_root)
        RelativeLayout itemLayoutRoot;
        @BindView(R.id.sizeInfo)
        TextView sizeInfo;
        @BindView(R.id.dateType)
        ImageView dateType;
        @BindView(R.id.stateInfo)
        TextView stateInfo;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
