/*
 * Lays out the community page as a list of IndexBlock sections, each chosen by its type string.
 * Hot activities get a horizontal activity strip, and forum and post types get an inner list whose
 * layout manager and adapter depend on the type. Any other type, or a liked, history or hot block
 * with no data, becomes a blank row. getCustomItemViewType and onCreateItemViewHolder agree
 * through the hash codes of the type strings, and bindItemViewHolder then branches on the holder
 * class and the type. Follow callbacks update fan counts of user_list items, and statisticsEnabled
 * switches every row's show statistic on or off.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.social.FollowPresenter;
import app.core.mvp.community.view.FollowCallback;

import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ViewUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.lanlara.game.R;

import java.util.ArrayList;

public class MainCommunityItemAdapter2 extends BaseRecycleViewAdapter<IndexBlock> implements FollowCallback {

    /**
     * Created with this adapter as its FollowCallback; of the four callback methods only
     * onUserFollowChanged has a body.
     */
    private FollowPresenter followHelper;
    /**
     * Passed unchanged as the last argument of every show-statistic call.
     */
    private int sourceType;

    public static final int ITEM_TYPE_FIRST = 318;
    public static final int ITEM_TYPE_SECOND = 319;

    /**
     * False until setStatisticsEnabled(true) is called. While it is false, each bind cancels the
     * row's statistic instead of registering it.
     */
    private boolean statisticsEnabled;

    public MainCommunityItemAdapter2(Context context, ArrayList<IndexBlock> items, int sourceType) {
        super(context, items);
        // The context must be an Activity, both for this presenter and for the casts used later in
        // click handling and onUserFollowChanged.
        followHelper = new FollowPresenter((Activity)context, this);
        this.sourceType = sourceType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // View types are String.hashCode values of block types, matching what
        // getCustomItemViewType returns.
        if (viewType == "hot_activity".hashCode()) {
            return new ViewHolderHotActivity(LayoutInflater.from(context).inflate(R.layout.v2_community_item_recycleview, parent, false));
        } else if (viewType == "history_forum".hashCode()
                || viewType == "horizontal_forum".hashCode()
                || viewType == "table_forum".hashCode()
                || viewType == "liked_forum".hashCode()
                || viewType == "recommend_forum".hashCode()
                || viewType == "official_forum".hashCode()
                || viewType == "recommend_more".hashCode()
                || viewType == "recommend_forum_4".hashCode()
                || viewType == "posts".hashCode()) {
            return new ViewHolderHistoryForum(LayoutInflater.from(context).inflate(R.layout.v2_community_item_recycleview, parent, false));
        } else {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_index_item_empty,parent,false));
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder baseHeaderViewHolder) {

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, IndexBlock item, int position) {
        // block is read from getItems() at position and declared final. item, supplied by the
        // caller, is used for the tag and the statistics.
        final IndexBlock block = getItems().get(position);
        // The block id goes on the row's root view, separate from the IndexBlock that the more
        // label carries under tag_obj.
        viewHolder.itemView.setTag(item.getBlock_id());
        if (viewHolder instanceof ViewHolderHotActivity) {
            ViewHolderHotActivity holderActivity = (ViewHolderHotActivity) viewHolder;
            ViewUtils.bindIndexBlock(block, holderActivity.indexItemTitleLl, holderActivity.indexItemTitle);
            // The more label of this section shows the activity count, formatted from a string
            // resource and rendered as HTML in a fixed dark grey.
            holderActivity.indexItemMore.setTextColor(Color.parseColor("#434343"));
            HtmlUtils.setHtmlText(String.format(context.getResources().getString(R.string.index_activity_cnt), block.getActivity_cnt()), holderActivity.indexItemMore);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holderActivity.indexItemRecycleView.setNestedScrollingEnabled(false);
            holderActivity.indexItemRecycleView.setFocusableInTouchMode(false);
            holderActivity.indexItemRecycleView.setItemAnimator(new DefaultItemAnimator());
            holderActivity.indexItemRecycleView.setLayoutManager(layoutManager);
            // A new inner adapter and listener are built on each bind, so a reused holder shows
            // the current block's items.
            BaseRecycleViewAdapter<IndexItem> adapter = new ActivityHAdapter(context, block.getData());
            adapter.setOnItemClickListener(new OnItemClickListener<IndexItem>() {
                @Override
                public void onItemClick(View view, IndexItem data, int position) {
                    // The event name carries the one-based place in the strip, so the first card
                    // (position 0) sends COMMUNITY_HOT_ACTIVITY_1_CLICK. This position is the
                    // inner list's, shadowing the row position.
                    UStatisticsUtil.onEvent("COMMUNITY_HOT_ACTIVITY_" + (position + 1) + "_CLICK",
                            data.getId(), "activity", data.getTitle());
                    // The cast needs the adapter's context to be an Activity, as the constructor
                    // already requires.
                    ActivityNavigator.openActivityDetail((Activity) context, data, view);
                }
            });
            holderActivity.indexItemRecycleView.setAdapter(adapter);
            // One branch or the other runs on every bind, so a reused row follows the current
            // flag.
            if (statisticsEnabled) {
                UStatisticsUtil.onEventWhenShowInCommunity(holderActivity.kate4StatisticsLayout, item, position, -1, sourceType);
            } else {
                UStatisticsUtil.cancelStatistic(holderActivity.kate4StatisticsLayout);
            }
        } else if (viewHolder instanceof  ViewHolderHistoryForum) {
            ViewHolderHistoryForum holderForum = (ViewHolderHistoryForum) viewHolder;
            ViewUtils.bindIndexBlock(block, holderForum.indexItemTitleLl, holderForum.indexItemTitle);
            holderForum.recyclerView.setItemAnimator(new DefaultItemAnimator());
            holderForum.recyclerView.setNestedScrollingEnabled(false);
            holderForum.recyclerView.setFocusableInTouchMode(false);
            // The type picks the layout manager and adapter. History, horizontal and liked forums
            // use a horizontal list; recommend_forum_4, official and recommend_more use a
            // four-column grid; recommend_forum and posts use a vertical list; table_forum uses a
            // two-column grid.
            if (block.getType().equals("history_forum") || block.getType().equals("horizontal_forum") || block.getType().equals("liked_forum")) {
                holderForum.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                holderForum.recyclerView.setAdapter(new BbsAdapterInIndex(context, block.getData(), 1));
            } else if (block.getType().equals("recommend_forum_4")) {

                ((ViewGroup.MarginLayoutParams) holderForum.recyclerView.getLayoutParams()).leftMargin = DensityUtil.dip2px(context, 8);
                ((ViewGroup.MarginLayoutParams) holderForum.recyclerView.getLayoutParams()).rightMargin = DensityUtil.dip2px(context, 8);
                // The 8dp side margins are set only in the three four-column branches; the other
                // branches leave the layout params as they are.
                holderForum.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                holderForum.recyclerView.setAdapter(new BbsRecommedn4Adapter(context, block.getData(), "COMMUNITY_RECOMMEND_FORUM_4"));
            } else if (block.getType().equals("recommend_forum")) {
                holderForum.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                holderForum.recyclerView.setAdapter(new BbsVerticalAdapter(context, block.getData(), "COMMUNITY_RECOMMEND_FORUM"));
            } else if (block.getType().equals("official_forum")) {
                ((ViewGroup.MarginLayoutParams) holderForum.recyclerView.getLayoutParams()).leftMargin = DensityUtil.dip2px(context, 8);
                ((ViewGroup.MarginLayoutParams) holderForum.recyclerView.getLayoutParams()).rightMargin = DensityUtil.dip2px(context, 8);
                holderForum.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                holderForum.recyclerView.setAdapter(new IndexItemGridAdapter(context, block.getData(), "COMMUNITY_OFFICIAL_FORUM"));
            } else if (block.getType().equals("recommend_more")) {
                ((ViewGroup.MarginLayoutParams) holderForum.recyclerView.getLayoutParams()).leftMargin = DensityUtil.dip2px(context, 8);
                ((ViewGroup.MarginLayoutParams) holderForum.recyclerView.getLayoutParams()).rightMargin = DensityUtil.dip2px(context, 8);
                holderForum.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                holderForum.recyclerView.setAdapter(new IndexItemGridAdapter(context, block.getData(), "COMMUNITY_RECOMMEND_MORE_FORUM"));
            } else if (block.getType().equals("table_forum")) {
                holderForum.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                holderForum.recyclerView.setAdapter(new BbsAdapterInIndex(context, block.getData(), 3));
            } else if (block.getType().equals("posts")) {
                holderForum.recyclerView.setNestedScrollingEnabled(false);
                holderForum.recyclerView.setFocusableInTouchMode(false);
                holderForum.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                holderForum.recyclerView.setAdapter(new PostsInRecommendAdapter(context, block.getData(), "COMMUNITY_RECOMMEND_POSTS"));
                // Posts add 16dp of top and 8dp of bottom padding on the statistics layout, and an
                // 8dp gap under the title row.
                holderForum.kate4StatisticsLayout.setPadding(0, DensityUtil.dip2px(context, 16), 0, DensityUtil.dip2px(context, 8));
                ((LinearLayout.LayoutParams) holderForum.indexItemTitleLl.getLayoutParams()).bottomMargin = DensityUtil.dip2px(context, 8);
            }
            // Only these three types show the more label and arrow, with the block stored under
            // tag_obj for moreClick to read back. Every other type hides both, so a label without
            // that tag cannot be tapped.
            if (block.getType().equals("horizontal_forum") || block.getType().equals("liked_forum") || block.getType().equals("recommend_forum")) {
                holderForum.indexItemMore.setVisibility(View.VISIBLE);
                holderForum.indexItemMore.setText("查看更多");
                holderForum.indexItemMore.setTag(R.id.tag_obj, block);
                holderForum.indexItemMoreIv.setVisibility(View.VISIBLE);
            }else{
                holderForum.indexItemMore.setVisibility(View.GONE);
                holderForum.indexItemMoreIv.setVisibility(View.GONE);
            }
            if (statisticsEnabled) {
                UStatisticsUtil.onEventWhenShowInCommunity(holderForum.kate4StatisticsLayout, item, position, -1, sourceType);
            } else {
                UStatisticsUtil.cancelStatistic(holderForum.kate4StatisticsLayout);
            }
        }
    }

    /**
     * Rebinds every row so the new flag takes effect at once, registering or cancelling each row's
     * statistic.
     */
    public void setStatisticsEnabled(boolean enable) {
        this.statisticsEnabled = enable;
        notifyDataSetChanged();
    }

    /**
     * Forum, game and topic follow changes leave the data as it is; only user follows are applied.
     */
    @Override
    public void onForumFollowChanged(String id, boolean isSubscribe, int position) {

    }

    @Override
    public void onGameFollowChanged(String uid, boolean isFocus, int position) {

    }

    @Override
    public void onUserFollowChanged(final String uid, final boolean isFocus, int position) {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every user_list item whose user_id equals uid has its fan count moved by one:
                // following a user with 10 fans gives 11, and unfollowing gives 9. A user who
                // appears in several blocks is updated in each.
                for (IndexBlock block : getItems()) {
                    if (block.getType().equals("user_list")) {
                        for (IndexItem indexItem : block.getData()) {
                            if (indexItem.getUser_id().equals(uid)) {
                                if (isFocus) {
                                    indexItem.setFans_cnt(indexItem.getFans_cnt() + 1);
                                } else {
                                    indexItem.setFans_cnt(indexItem.getFans_cnt() - 1);
                                }
                            }
                        }
                    }
                }
                // The position argument is not used; the whole list is redrawn.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onTopicFollowChanged(String id, boolean isLike, int position) {

    }

    /**
     * Holder for the blank row. Binding leaves it untouched because neither instanceof branch
     * matches it.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Holder for hot_activity sections. Its fields are filled by view id when the constructor
     * binds.
     */
    public static class ViewHolderHotActivity extends RecyclerView.ViewHolder {

        @BindView(R.id.index_item_title)
        TextView indexItemTitle;
        @BindView(R.id.index_item_more)
        TextView indexItemMore;
        @BindView(R.id.index_item_more_iv)
        ImageView indexItemMoreIv;
        @BindView(R.id.index_item_title_ll)
        LinearLayout indexItemTitleLl;
        @BindView(R.id.index_item_recycleView)
        RecyclerView indexItemRecycleView;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout kate4StatisticsLayout;

        public ViewHolderHotActivity(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * Repeat taps inside the guard's window are ignored. Otherwise the event is sent and the
         * activity tab pager opens from the Activity found for the tapped view.
         */
        @OnClick(R.id.index_item_more)
        public void moreClick(View include) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            UStatisticsUtil.onEvent("COMMUNITY_HOT_ACTIVITY_MORE_CLICK");
            ActivityNavigator.openActivityTabPager(ViewUtils.findActivity(include));
        }
    }

    public static class ViewHolderHistoryForum extends RecyclerView.ViewHolder {

        @BindView(R.id.index_item_title)
        TextView indexItemTitle;
        @BindView(R.id.index_item_more)
        TextView indexItemMore;
        @BindView(R.id.index_item_more_iv)
        ImageView indexItemMoreIv;
        @BindView(R.id.index_item_title_ll)
        LinearLayout indexItemTitleLl;
        @BindView(R.id.index_item_recycleView)
        RecyclerView recyclerView;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout kate4StatisticsLayout;

        public ViewHolderHistoryForum(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.index_item_more)
        public void moreClick(View include) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            // The block comes from the tag that bindItemViewHolder sets, and only the three types
            // with a visible label set it.
            IndexBlock block = (IndexBlock) include.getTag(R.id.tag_obj);
            // liked_forum opens the followed-forums screen. horizontal_forum and recommend_forum
            // open the forum list sorted by sort_cnt, and recommend_forum also sends a click
            // event.
            if (block.getType().equals("liked_forum")) {
                ActivityNavigator.openMineAttentionForum(ViewUtils.findActivity(include));
            }else{
                ActivityNavigator.openBbsList(ViewUtils.findActivity(include), "sort_cnt");
            }

            if (block.getType().equals("recommend_forum")) {
                UStatisticsUtil.onEvent("COMMUNITY_RECOMMEND_FORUM_MORE_CLICK");
            }

        }
    }

    @Override
    protected int getCustomItemViewType(int position) {
        if (getItems().get(position).getType().equals("liked_forum") || getItems().get(position).getType().equals("history_forum") || getItems().get(position).getType().equals("hot_activity")) {
            if (ListUtils.isEmptyCollection(getItems().get(position).getData())) {
                return "empty".hashCode();
            }
        }
        return getItems().get(position).getType().hashCode();
    }
}
