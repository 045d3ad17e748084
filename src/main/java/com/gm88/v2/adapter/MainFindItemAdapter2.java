/*
 * Drives the find page's list of IndexBlock sections. getCustomItemViewType turns each block's
 * type string into its hashCode, and onCreateItemViewHolder maps that code to a holder class and
 * layout. bindItemViewHolder then fills the holder according to its class, building a nested
 * adapter and layout manager from the block's data. Most holders bind their child views with
 * ButterKnife in their constructors, while the banner holder looks them up by hand. Several bind
 * paths report a show event through UStatisticsUtil, and the more buttons open other screens or
 * post an EventBus event.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleIndicator;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.Kate4ViewPager;
import com.gm88.v2.view.RecycleViewDivider;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class MainFindItemAdapter2 extends BaseRecycleViewAdapter<IndexBlock> {

    /**
     * Screen width in pixels minus the pixel size of 40dp, computed once when the adapter is
     * created.
     */
    private final int itemWidth;

    public MainFindItemAdapter2(Context context, ArrayList<IndexBlock> items) {
        super(context, items);
        itemWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 40);
    }

    /**
     * Each branch compares viewType with the hashCode that getCustomItemViewType derived from a
     * block type. Any code not listed falls through to an empty holder, so an unknown block type
     * produces an empty row instead of an error.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType 为区块类型字符串的 hashCode
        if(viewType == -1396342996){
            return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_find_item_large, parent, false));
        }

        if (viewType == -1613029241) {
            return new ViewHolderEntranceList(LayoutInflater.from(context).inflate(R.layout.v2_find_item_entrance_list, parent, false));
        }

        // These eight codes share the plain game-list layout. Which nested adapter they get is
        // decided later in bindItemViewHolder by comparing the type string itself.
        if(viewType == 92214536 || viewType == 650080165
                || viewType == 1000916171 || viewType == 385600322
                || viewType == -1633951508 || viewType == 424242800
                || viewType == -1543788070
                || viewType == 795385470) {
            return new ViewHolderGameList(LayoutInflater.from(context).inflate(R.layout.v2_find_item_list_game, parent, false));
        }
        // This is the same holder class with a different layout, so binding still goes down the
        // ViewHolderGameList path.
        if (viewType == 2059259241) {
            return new ViewHolderGameList(LayoutInflater.from(context).inflate(R.layout.v2_find_item_list_game_test, parent, false));
        }
        if(viewType == 1558357902) {
            return new ViewHolderCateList(LayoutInflater.from(context).inflate(R.layout.v2_find_item_cate_list, parent, false));
        }
        if (viewType == 1060518161) {
            // Topic blocks reuse the game-list layout but get a holder whose more button opens the
            // topic list.
            return new ViewHolderTopicList(LayoutInflater.from(context).inflate(R.layout.v2_find_item_list_game, parent, false));
        }

        return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_index_item_empty, parent, false));
    }

    /**
     * Binding dispatches on the holder's class, not on the view type. Inside the game-list branch
     * it dispatches again on the block's type string. The start time is taken here so the debug
     * log at the end can report how long one block took to bind.
     */
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, IndexBlock data, int position) {
        long bindTime = System.currentTimeMillis();
        // curItem is read again from the item list at position, whereas the row tag and the
        // closing log use data.
        IndexBlock curItem = getItems().get(position);
        // Tags the row with the block id under the default tag, separate from the keyed tags set
        // further down.
        holder.itemView.setTag(data.getBlock_id());
        // 头部轮播
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder vh = (BannerViewHolder) holder;

            ViewUtils.bindIndexBlock(curItem, vh.titleLayout, vh.titleView);

            // A banner block with no data hides the whole row and returns early, which also skips
            // the timing log.
            if (ListUtils.isEmptyCollection(curItem.getData())) {
                ((BannerViewHolder) holder).itemView.setVisibility(View.GONE);
                return;
            } else {
                ((BannerViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                final FindBannerAdapter mAdapter = new FindBannerAdapter(context, curItem, position,true);
                BannerViewHolder mHolder = (BannerViewHolder) holder;
                // Setting the limit to the item count keeps every banner page alive off screen.
                mHolder.bannerPager.setOffscreenPageLimit(curItem.getData().size());
                mHolder.bannerPager.setAdapter(mAdapter);
                mHolder.bannerPager.setTag(R.id.tag_obj,curItem);
                mHolder.bannerPager.setAutoScroll(true);
                mHolder.bannerPager.setCircle(true);
                // On each page change, the pager's page is converted to a real index into the
                // block's data through the adapter. That index is then reported as a show event.
                mHolder.bannerPager.setOnPageChangeListener(new Kate4ViewPager.OnPageSelectedListener() {
                    @Override
                    public void onPageSelected2(int page, Object item) {
                        int realPos = mAdapter.getRealPosition(page);
                        UStatisticsUtil.onEventWhenShowInFind(context, null, curItem, position, realPos);
                    }
                });
                // The pager starts in the middle of a long virtual range so that the circular
                // pager can scroll in both directions. For example, with 4 banners it starts at
                // page 4 * 10000 / 2 = 20000.
                mHolder.bannerPager.setCurrentItem(curItem.getData().size() * 10000 / 2, false);
                mHolder.bannerPager.startAutoScroll();
            }

        }
        // 入口列表
        else if (holder instanceof ViewHolderEntranceList) {
            ViewHolderEntranceList vh = (ViewHolderEntranceList) holder;
            ViewUtils.bindIndexBlock(curItem, vh.indexItemTitleLl, vh.indexItemTitle);
            // The string form of the data list, stored under the tag_image_url tag, works as a
            // fingerprint. The four-column grid and its adapter are rebuilt only when a recycled
            // row receives data that prints differently, so rebinding the same block keeps the
            // existing adapter.
            if (!curItem.getData().toString().equals(vh.itemView.getTag(R.id.tag_image_url))) {
                vh.itemView.setTag(R.id.tag_image_url,curItem.getData().toString());
                vh.indexItemRecycleView.setLayoutManager(new GridLayoutManager(context, 4));
                FindEntranceListItemAdapter findItemAdapter = new FindEntranceListItemAdapter(context, curItem,position);
                vh.indexItemRecycleView.setAdapter(findItemAdapter);
            }

        }

        // 游戏列表
        else if(holder instanceof ViewHolderGameList){
            ViewHolderGameList vh = (ViewHolderGameList) holder;
            ViewUtils.bindIndexBlock(curItem, vh.indexItemTitleLl, vh.indexItemTitle);
            // The block is stored on the more label so that moreClick can read it back from the
            // clicked view.
            vh.indexItemMore.setTag(curItem);
            vh.indexItemRecycleView.setItemAnimator(new DefaultItemAnimator());

            // Every game-list type except comment_list reports a show event, using -1 as the
            // sub-index.
            if(!curItem.getType().equals("comment_list")){
                UStatisticsUtil.onEventWhenShowInFind(context, vh.itemLayoutRoot, curItem, position, -1);
            }

            // The type string chooses the layout manager and nested adapter. A type that matches
            // none of these branches leaves the row with whatever list setup it had before.
            if (curItem.getType().equals("vertical_game_list") || curItem.getType().equals("new_game_list")
                    || curItem.getType().equals("recommend_vertical_game_list")) {
                vh.indexItemRecycleView.setLayoutManager(new LinearLayoutManager(context));
                IndexGameAdapter mAdapter = new IndexGameAdapter(context, curItem, position, "FIND");
                vh.indexItemRecycleView.setAdapter(mAdapter);
            }else if (curItem.getType().equals("game_list") || curItem.getType().equals("recommend_game_list")
                    || curItem.getType().equals("horizontal_game_list")) {

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // Lets the nested horizontal list prefetch up to 100 items when it is about to
                // scroll into view.
                linearLayoutManager.setInitialPrefetchItemCount(100);
                vh.indexItemRecycleView.setLayoutManager(linearLayoutManager);
                IndexGameHAdapter mAdapter = new IndexGameHAdapter(context, curItem, position, "FIND");
                vh.indexItemRecycleView.setAdapter(mAdapter);
            }
            else if(curItem.getType().equals("recommend_game_list_bigimg")){
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                vh.indexItemRecycleView.setLayoutManager(linearLayoutManager);
                IndexGameAdapterWithBigIma mAdapter = new IndexGameAdapterWithBigIma(context, curItem,position, "FIND");
                vh.indexItemRecycleView.setAdapter(mAdapter);

            }else if(curItem.getType().equals("recommend_game_list_test")){
                GridLayoutManager linearLayoutManager = new GridLayoutManager(context,3);
                vh.indexItemRecycleView.setLayoutManager(linearLayoutManager);
                // A divider added on an earlier bind is removed from index 0 before a new one is
                // inserted there, so a recycled row does not collect extra dividers.
                if(vh.indexItemRecycleView.getItemDecorationCount()>0){
                    vh.indexItemRecycleView.removeItemDecorationAt(0);
                }

                // The divider is 10dp thick and uses the gray background color.
                RecycleViewDivider itemDes = new RecycleViewDivider(context, 0,
                        DensityUtil.dp2px(context,10),context.getResources().getColor(R.color.v2_bg_gray));
                vh.indexItemRecycleView.addItemDecoration(itemDes,0);
                // Zeroes the list's left margin. The cast requires the list's parent to be a
                // LinearLayout, and setting the layout params again applies the change.
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.indexItemRecycleView.getLayoutParams();
                params.leftMargin = 0;
                vh.indexItemRecycleView.setLayoutParams(vh.indexItemRecycleView.getLayoutParams());

                IndexGameAdapterWithTest mAdapter = new IndexGameAdapterWithTest(context, curItem,position, "FIND");
                vh.indexItemRecycleView.setAdapter(mAdapter);
            }else if(curItem.getType().equals("comment_list")){
                // Comment blocks hide the more label and arrow, and they skip the show event
                // reported above.
                vh.indexItemMore.setVisibility(View.GONE);
                vh.indexItemMoreIv.setVisibility(View.GONE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                vh.indexItemRecycleView.setLayoutManager(linearLayoutManager);
                IndexGameCommentAdapter mAdapter = new IndexGameCommentAdapter(context, curItem,position);
                vh.indexItemRecycleView.setAdapter(mAdapter);
            }
        }

        else if (holder instanceof ViewHolderTopicList) {
            ViewHolderTopicList vh = (ViewHolderTopicList) holder;
            ViewUtils.bindIndexBlock(curItem, vh.indexItemTitleLl, vh.indexItemTitle);

            vh.indexItemMore.setTag(curItem);
            vh.indexItemRecycleView.setItemAnimator(new DefaultItemAnimator());

            // Unlike the game list, topic blocks always report the show event.
            UStatisticsUtil.onEventWhenShowInFind(context, vh.itemLayoutRoot, curItem, position, -1);


            ((SimpleItemAnimator)vh.indexItemRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
                // Topic blocks always get a horizontal list, and a new topic adapter is created on
                // every bind.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                vh.indexItemRecycleView.setLayoutManager(linearLayoutManager);
                IndexGameAdapterWithTopic mAdapter = new IndexGameAdapterWithTopic(context,curItem, position);
                vh.indexItemRecycleView.setAdapter(mAdapter);

        }


        else if(holder instanceof  ViewHolderCateList){
            // The category grid gets a new adapter on every bind. ViewUtils.setGridViewHeight is
            // then called with 3 once that adapter is in place.
            ViewHolderCateList vh = (ViewHolderCateList) holder;
            ViewUtils.bindIndexBlock(curItem, vh.indexItemTitleLl, vh.indexItemTitle);
            vh.indexItemMore.setTag(curItem);

            CategoryAdapter mCateAdapter = new CategoryAdapter(context,curItem.getData());
            vh.indexItemRecycleView.setAdapter(mCateAdapter);

            ViewUtils.setGridViewHeight(vh.indexItemRecycleView, 3);

        }
        // Reports this block's bind time in milliseconds, measured from the start of the method.
        LogUtil.logDebug("FIND item" + data.getTitle() + " 渲染耗时:" + (System.currentTimeMillis() - bindTime) + "ms");
    }

    /**
     * Returns the hashCode of the type string, which onCreateItemViewHolder matches against fixed
     * codes. A block with a null type would throw here.
     */
    @Override
    protected int getCustomItemViewType(int position) {
        IndexBlock item = getItems().get(position);
        return item.getType().hashCode();
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    /**
     * Holds a topic section whose more button opens the topic list.
     */
    public static class ViewHolderTopicList extends RecyclerView.ViewHolder {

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
        Kate4StatisticsLayout itemLayoutRoot;

        /**
         * Rapid repeat taps are ignored through ClickGuard. The handler acts only when the view
         * carries an IndexBlock tag set during bind, and it opens the topic list without passing
         * the block on.
         */
        @OnClick(R.id.index_item_more)
        public void moreClick(View v) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (v.getTag() instanceof IndexBlock) {
                IndexBlock block = (IndexBlock) v.getTag();
                ActivityNavigator.openTopicList2(ViewUtils.findActivity(v));
            }
        }

        public ViewHolderTopicList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Nested scrolling is turned off so the outer list handles scrolling. Focus in touch
            // mode is turned off so the inner list does not take focus when it is laid out.
            indexItemRecycleView.setNestedScrollingEnabled(false);
            indexItemRecycleView.setFocusableInTouchMode(false);
        }
    }

    public static class ViewHolderGameList extends RecyclerView.ViewHolder {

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
        Kate4StatisticsLayout itemLayoutRoot;

        /**
         * Opens the game list for the exact block stored on the tapped view during bind. Without
         * that tag the tap does nothing.
         */
        @OnClick(R.id.index_item_more)
        public void moreClick(View v) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (v.getTag() instanceof IndexBlock) {
                IndexBlock block = (IndexBlock) v.getTag();
                ActivityNavigator.openGameListByBlock(ViewUtils.findActivity(v), block);
            }
        }

        /**
         * Besides the scrolling and focus settings, change animations are turned off so that
         * updated items do not crossfade. The cast relies on the list's item animator being a
         * SimpleItemAnimator.
         */
        public ViewHolderGameList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            indexItemRecycleView.setNestedScrollingEnabled(false);
            indexItemRecycleView.setFocusableInTouchMode(false);
            ((SimpleItemAnimator)indexItemRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }


    /**
     * Tapping the list-end view posts ChangeFragmentEvent(1) on the default EventBus, leaving the
     * response to whichever subscriber handles that event.
     */
    public static class ViewHolderListEnd extends RecyclerView.ViewHolder{

        public ViewHolderListEnd(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.list_end)
        public void moreClick(View v) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            EventBus.getDefault().post(new ChangeFragmentEvent(1));
        }
    }

    public static class ViewHolderCateList extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_title)
        TextView indexItemTitle;
        @BindView(R.id.index_item_more)
        TextView indexItemMore;
        @BindView(R.id.index_item_more_iv)
        ImageView indexItemMoreIv;
        @BindView(R.id.index_item_title_ll)
        LinearLayout indexItemTitleLl;
        @BindView(R.id.index_item_recycleView)
        GridView indexItemRecycleView;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        /**
         * Opens the category tab without needing a tag, unlike the game and topic holders.
         */
        @OnClick(R.id.index_item_more)
        public void moreClick(View v) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            ActivityNavigator.openGameCateTab(ViewUtils.findActivity(v));
        }
        public ViewHolderCateList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public static class ViewHolderEntranceList extends RecyclerView.ViewHolder {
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

        /**
         * Entrance rows never show the more label or arrow. Both are hidden once here, and no
         * click handler is bound for them.
         */
        public ViewHolderEntranceList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            indexItemMore.setVisibility(View.GONE);
            indexItemMoreIv.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up its views with findViewById instead of ButterKnife. The title bar, more label and
     * arrow are hidden once at construction, and bindItemViewHolder later passes titleLayout and
     * titleView to ViewUtils.bindIndexBlock on every bind.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        Kate4ViewPager bannerPager;
        ImageView moreIcon;
        CircleIndicator bannerIndicator;

        private TextView titleView;
        private TextView moreView;
        private LinearLayout titleLayout;


        public BannerViewHolder(View itemView) {
            super(itemView);
            this.titleLayout = itemView.findViewById(R.id.index_item_title_ll);
            this.titleLayout.setVisibility(View.GONE);
            this.moreView = itemView.findViewById(R.id.index_item_more);
            this.moreView.setVisibility(View.GONE);
            this.moreIcon = itemView.findViewById(R.id.index_item_more_iv);
            this.moreIcon.setVisibility(View.GONE);

            this.titleView = itemView.findViewById(R.id.index_item_title);
            bannerPager = itemView.findViewById(R.id.index_item_vp);
            bannerIndicator = itemView.findViewById(R.id.index_banner_indicator);
        }
    }

    /**
     * Inner class, so each instance keeps a reference to the adapter. It binds nothing and backs
     * every view type that onCreateItemViewHolder does not recognise.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
