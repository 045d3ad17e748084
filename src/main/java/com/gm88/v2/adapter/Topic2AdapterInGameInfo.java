/*
 * Lists topics for a game page, each row showing a bracketed title, optional content text and a
 * horizontal list of games. The games come from the topic's game list through a nested
 * GameAdapterInGameInfo, and tapping one opens that game's info page. Holder views are bound by
 * ButterKnife when each ViewHolderTopic is created.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.Topic;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;

public class Topic2AdapterInGameInfo extends BaseRecycleViewAdapter<Topic> {

    private final int contentWidth;
    private final int smallWidth;
    private final int largeWidth;

    public Topic2AdapterInGameInfo(Context context, ArrayList<Topic> data) {
        super(context, data);
        // Screen width minus 40dp, in pixels.
        contentWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 40);
        smallWidth = DensityUtil.dp2px(context, 110) ;
        largeWidth = DensityUtil.dp2px(context, 220) ;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply to
        // the row.
        return new ViewHolderTopic(LayoutInflater.from(context).inflate(R.layout.v2_item_topic_in_gameinfo, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, Topic topic, int index) {
        if (viewHolder instanceof ViewHolderTopic) {
            ViewHolderTopic holderTopic = (ViewHolderTopic) viewHolder;
            // The title is wrapped in full-width brackets.
            holderTopic.topicTitle.setText("【 " + topic.getTitle() + " 】");
            if (TextUtils.isEmpty(topic.getContent())) {
                holderTopic.topicContent.setVisibility(View.GONE);
            } else {
                holderTopic.topicContent.setVisibility(View.VISIBLE);
                holderTopic.topicContent.setText(topic.getContent());
            }
            // A new layout manager and adapter are set on every bind, so a recycled holder shows
            // only the current topic's games.
            holderTopic.topicGameList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            GameAdapterInGameInfo topicGameAdapter = new GameAdapterInGameInfo(context, topic.getGame_list());
            topicGameAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    // Items in the nested list are cast to GameV2, and only the game id is passed
                    // on to open its info page.
                    openGame(view, (GameV2) data);
                }

                public void openGame(View v, GameV2 game) {
                    ActivityNavigator.openGameInfo((Activity) context, game.getGame_id());
                }
            });
            holderTopic.topicGameList.setAdapter(topicGameAdapter);
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder headerHolder) {

    }

    public static class ViewHolderTopic extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_title)
        TextView topicTitle;
        @BindView(R.id.topic_content)
        TextView topicContent;
        @BindView(R.id.topic_game_list)
        RecyclerView topicGameList;

        public ViewHolderTopic(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; bindItemViewHolder relies on them being
            // set here.
            ButterKnife.bind(this, itemView);
        }
    }
}
