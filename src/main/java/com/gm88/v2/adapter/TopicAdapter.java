/*
 * Shows a list of topics as a RecyclerView, with one item layout per topic holding a cover image,
 * a title, a description and a horizontal carousel of the topic's games. onCreateItemViewHolder
 * inflates the row and ViewHolderTopic binds its views through ButterKnife. bindItemViewHolder
 * then fills those views from the Topic at that position. Image decode sizes are worked out once
 * in the constructor from the screen width and density. They are reused for every row.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.Topic;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.view.coverflow.CoverFlowAdapter;
import com.gm88.v2.view.coverflow.CoverFlowView;
import com.lanlara.game.R;

import java.util.ArrayList;

public class TopicAdapter extends BaseRecycleViewAdapter<Topic> {

    private final int coverWidth;
    private final int smallSize;
    private final int gameIconSize;


    public TopicAdapter(Context context, ArrayList<Topic> data) {
        super(context, data);
        // This is the decode width for cover images, 40dp narrower than the screen. For example,
        // on a 1080px screen at density 3 it is 1080 - 120 = 960px.
        this.coverWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 40);
        this.smallSize = DensityUtil.dp2px(context, 60);
        // This is a square decode size for game icons in the carousel, so 300px at density 3.
        this.gameIconSize = DensityUtil.dp2px(context, 100);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against parent without attaching it, so it gets the parent's layout
        // params. The RecyclerView adds it later itself.
        return new ViewHolderTopic(LayoutInflater.from(context).inflate(R.layout.v2_item_topic,parent,false));
    }

    /**
     * Header rows get no data bound here.
     */
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Topic data, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof ViewHolderTopic) {
            ViewHolderTopic viewHolderTopic = (ViewHolderTopic)holder;
            // The cover is requested at coverWidth by 270dp, with default_info_pic_one_big as the
            // fallback drawable.
            ImageUtils.loadImage(context, viewHolderTopic.indexItemImage,
                    data.getImage(), R.drawable.default_info_pic_one_big, coverWidth, DensityUtil.dp2px(context, 270));

            viewHolderTopic.indexItemTopicTitle.setText(data.getTitle());
            viewHolderTopic.indexItemTopicDesc.setText(data.getContent());
            ArrayList<View> gameViews = null;
            if (ListUtils.isEmptyCollection(data.getGame_list())) {
                // A recycled holder may still carry the carousel of an earlier topic, so it is
                // cleared when this topic has no games.
                viewHolderTopic.coverFlow.removeAllViews();
            } else {
                // Placeholder entry appended to the end of the game list
                GameV2 gameV2 = new GameV2();
                gameV2.setGame_name("22222");
                gameV2.setIcon("22222");
                // This adds to a copy of the topic's list, so the appended entry is also inflated by
                // the loop below.
                ArrayList<GameV2> games = new ArrayList<GameV2>(data.getGame_list());
                // With this entry appended, a topic with 3 games yields 4 carousel item views.
                games.add(gameV2);
                gameViews = new ArrayList<View>();
                // One params object is shared by every item view, each set to fill its parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                for (int i = 0; i < games.size(); i++) {
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.item_topic_recommend_game, null);
                    view.setLayoutParams(params);
                    TextView gameName = view.findViewById(R.id.item_game_name);
                    gameName.setText(games.get(i).getGame_name());
                    ImageUtils.loadImage(context,
                            (ImageView) view.findViewById(R.id.item_game_icon), games.get(i)
                                    .getIcon(), R.drawable.default_game_icon, gameIconSize, gameIconSize);
                    gameViews.add(view);
                }
                // A fresh CoverFlowView and adapter are built on every bind. They are not reused
                // from the holder.
                CoverFlowView coverFlowView = new CoverFlowView(context);
                // Both the carousel and its container stop clipping children, so child views may
                // draw outside their own bounds.
                coverFlowView.setClipChildren(false);
                coverFlowView.setAdapter(new CoverFlowAdapter(context, gameViews));
                viewHolderTopic.coverFlow.setClipChildren(false);
                // Clearing first keeps the container at a single carousel when the holder is
                // rebound.
                viewHolderTopic.coverFlow.removeAllViews();
                viewHolderTopic.coverFlow.addView(coverFlowView);

            }
        }
    }


    /**
     * The annotated fields start out null. They are set by the ButterKnife bind call in the
     * constructor, which must complete before bindItemViewHolder reads them.
     */
    static public class ViewHolderTopic extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_image)
        ImageView indexItemImage;
        @BindView(R.id.index_item_topic_title)
        TextView indexItemTopicTitle;
        @BindView(R.id.index_item_topic_desc)
        TextView indexItemTopicDesc;
        @BindView(R.id.coverFlow)
        LinearLayout coverFlow;

        public ViewHolderTopic(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
