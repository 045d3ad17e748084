/*
 * Shows the home index as a RecyclerView of blocks, where each IndexBlock becomes one row whose
 * layout is chosen by the hash code of the block's type string. getCustomItemViewType returns that
 * code, and onCreateItemViewHolder maps known codes to a holder class and layout.
 * bindItemViewHolder then fills the holder from the block, tags clickable views with the block and
 * row position, and sends a show event. The holders' click handlers later cast those tags back to
 * open detail pages and record a click stat, so the tags set in bind must match what each handler
 * expects.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleIndicator;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.Kate4ViewPager;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.ResultCallback;
import com.gm88.v2.view.VideoViewInList;
import com.gm88.v2.view.coverflow.CoverFlowAdapter;
import com.gm88.v2.view.coverflow.CoverFlowView;
import com.gm88.v2.view.listener.VideoViewProvider;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页列表
 */
public class MainIndexItemAdapter2 extends BaseRecycleViewAdapter<IndexBlock> {

	/**
	 * Pixel width for full-width cover images: the screen width minus 40dp. For example, on a 1080
	 * px wide screen where 40dp converts to 120 px, this is 960.
	 */
	private final int coverWidth;
	/**
	 * Pixel edge of the game icon in the single-game row, converted from 60dp.
	 */
	private final int iconSize;
	/**
	 * Pixel edge of each game icon in the topic cover-flow, converted from 100dp.
	 */
	private final int topicIconSize;

	/**
	 * All sizes are computed once from the context given here and reused for every row bound later
	 * by this adapter.
	 */
	public MainIndexItemAdapter2(Context context, ArrayList<IndexBlock> datas) {
		super(context, datas);
		coverWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40);
		iconSize = DensityUtil.dip2px(context, 60);
		topicIconSize = DensityUtil.dip2px(context, 100);
	}


	/**
	 * Maps a view type code to a holder and layout. Several codes share one holder class: nine
	 * codes build ViewHolderGameList with the list layout and one more builds it with a different
	 * layout, so both layouts must contain every view that holder binds.
	 */
	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		// viewType 为区块类型字符串的 hashCode
		if(viewType == 102742843){
			// The banner holder, whose constructor hides the title row and the more text and icon.
			return new ViewHolderBanner(LayoutInflater.from(context).inflate(R.layout.v2_index_item_large, parent, false));
		}
		if(viewType == 3165170){
			return new ViewHolderSingleGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_single_game, parent, false));
		}
		if(viewType == -107895641){
			return new ViewHolderTopicCover(LayoutInflater.from(context).inflate(R.layout.view_topic_cover, parent, false));
		}
		if(viewType == -1636931156){
			return new ViewHolderTopicRecommed(LayoutInflater.from(context).inflate(R.layout.v2_index_item_topic_recommend, parent, false));

		}
		if(viewType == 1402491224){
			return new ViewHolderTopicSingle(LayoutInflater.from(context).inflate(R.layout.v2_index_item_topic_single, parent, false));

		}
		if(viewType == 629612379){
			return new ViewHolderUnionGameList(LayoutInflater.from(context).inflate(R.layout.v2_index_item_union_game_list, parent, false));

		}
		if(viewType == -26981058){
			return new ViewHolderTodayRecommend(LayoutInflater.from(context).inflate(R.layout.v2_index_item_today_recommend, parent, false));

		}
		if(viewType == 92214536
				|| viewType == 650080165
				|| viewType == 1000916171
				|| viewType == 385600322
				|| viewType == -1633951508
				|| viewType == 424242800
				|| viewType == -1543788070
				|| viewType == -1920712430
				|| viewType == 335853017){
			// These nine codes share one layout. Which inner layout manager and adapter they use
			// is decided later in bindItemViewHolder from the type string, not here.
			return new ViewHolderGameList(LayoutInflater.from(context).inflate(R.layout.v2_index_item_list_game, parent, false));
		}

		if(viewType == 2059259241){
			// Same holder class with another layout. ButterKnife throws at construction if any
			// view it binds is missing from this layout.
			return new ViewHolderGameList(LayoutInflater.from(context).inflate(R.layout.v2_index_item_list_game_test, parent, false));
		}

		if(viewType == 1062911705){
			// A plain holder with no bound fields. Its children are looked up by id during
			// bindRecommendEntrance.
			return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_index_item_recommend_entrance, parent, false));
		}

		if (viewType == 1345972666){
			// End-of-list row. A tap on it posts an EventBus event from the holder.
			return new ViewHolderListEnd(LayoutInflater.from(context).inflate(R.layout.v2_list_end, parent, false));
		}

		// Any code not listed above, including 96634189, which getCustomItemViewType returns for
		// an empty "game" block, gets an empty placeholder row. None of the holder branches in
		// bindItemViewHolder matches it.
		return new ViewHolderEmpty(LayoutInflater.from(context).inflate(R.layout.v2_index_item_empty, parent, false));
	}

	/**
	 * Fills one holder from its block. The branch is chosen by the holder's class, except for the
	 * recommend entrance, which is checked first by type string.
	 */
	@Override
	protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final IndexBlock block, final int position) {
		// The branches below read the block again from the list at this position, while the row
		// tag and entrance check use the block parameter. Both are expected to be the same entry.
		final IndexBlock indexBlock = getItems().get(position);
		// Tags the whole row with the block id, so code that holds only the itemView can tell
		// which block it shows.
		holder.itemView.setTag(block.getBlock_id());

		// getType() is dereferenced, so every block needs a non-null type. The cast in the next
		// line relies on this type's view code having produced a BaseRecyeViewViewHolder.
		if(block.getType().equals("recommend_entrance")){
			bindRecommendEntrance((BaseRecyeViewViewHolder) holder, block, position);
			return;
		}

		if (holder instanceof ViewHolderBanner) {
 			ViewHolderBanner holder1 = (ViewHolderBanner) holder;
			ViewUtils.bindIndexBlock(indexBlock, holder1.titleLayout, holder1.titleText);

			// An empty banner block hides the row instead of showing a blank pager. The VISIBLE
			// branch restores a recycled row that an earlier bind hid.
			if(ListUtils.isEmptyCollection(indexBlock.getData())){
				holder1.itemView.setVisibility(View.GONE);
				return;
			}else{
				holder1.itemView.setVisibility(View.VISIBLE);
			}

			// A new pager adapter is made on every bind and is given the row position along with
			// the block.
			final MainBannerAdapter pagerAdapter = new MainBannerAdapter(context, indexBlock, position, true);
			// Keeps every banner page alive offscreen, with the limit set to the banner count; 5
			// banners give a limit of 5.
			holder1.bannerPager.setOffscreenPageLimit(indexBlock.getData().size());
			holder1.bannerPager.setAdapter(pagerAdapter);
			holder1.bannerPager.setTag(R.id.tag_obj, indexBlock);
			holder1.bannerPager.setAutoScroll(true);
			holder1.bannerPager.setCircle(true);
			holder1.bannerPager.setOnPageChangeListener(new Kate4ViewPager.OnPageSelectedListener() {
				@Override
				public void onPageSelected2(int pagePosition, Object tag) {
					// Turns the pager's large virtual page index back into an index into the
					// banner list before the impression is logged.
					int realPosition = pagerAdapter.getRealPosition(pagePosition);
					UStatisticsUtil.onEventWhenShowInIndex(context, null, indexBlock, position, realPosition);
				}
			});
			// Starts in the middle of a range of size*10000 virtual pages, so circular scrolling
			// can run a long way in either direction. For example, 4 banners give 40000 pages and
			// start at page 20000.
			holder1.bannerPager.setCurrentItem(indexBlock.getData().size() * 10000 / 2, false);
			holder1.bannerIndicator.attachViewPager(holder1.bannerPager, true);
			// Auto scroll begins only after the adapter, listener, start page and indicator are
			// all in place.
			holder1.bannerPager.startAutoScroll();
		}else if (holder instanceof ViewHolderSingleGame) {
			ViewHolderSingleGame holder1 = (ViewHolderSingleGame) holder;
			ViewUtils.bindIndexBlock(indexBlock, holder1.indexItemTitleLl, holder1.indexItemTitle);
			// The root carries the block and row position that gotoGameInfo reads back.
			// gotoGameInfo checks that tag_obj is an IndexBlock before using it.
			holder1.gameLayoutRoot.setTag(R.id.tag_obj, indexBlock);
			holder1.gameLayoutRoot.setTag(R.id.tag_index, position);

			// The show event is sent before the empty-data check, so an empty single-game block is
			// still reported, with item index 0.
			UStatisticsUtil.onEventWhenShowInIndex(context, holder1.gameLayoutRoot, indexBlock, position, 0);

			// With no data, only the title row, the tags and the show event are applied to this
			// row.
			if(ListUtils.isEmptyCollection(indexBlock.getData())){
				return;
			}

			// Only the block's first item is shown in this row.
			final IndexItem indexItem = indexBlock.getData().get(0);
			holder1.indexItemVideoview.setPicUrl(indexItem.getImage());
            holder1.indexItemVideoview.setVideoUrl(indexItem.getVideo_url());
			ImageUtils.loadImage(context, holder1.indexItemGameIc, indexItem.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
			holder1.indexItemGameName.setText(indexItem.getGame_name());
			holder1.indexItemGameDesc.setText(indexItem.getGame_small_desc());
			ViewUtils.fillGameTags(context, holder1.indexItemGameTags, indexItem.getTagsSpecial());
			holder1.actionView.setTag(indexItem.getGame_id());
			// The download button is linked to actionView, which was just tagged with the game id.
			// It is also told which views to hide during download and which to show when download
			// finishes; indexItemGameTags appears in both lists.
			holder1.gameDownloadBtn.setCooperationView(holder1.actionView);
			holder1.gameDownloadBtn.setNeedHideViewWhenDownload(holder1.indexItemGameDesc, holder1.indexItemGameTags);
			holder1.gameDownloadBtn.setNeedShowViewWhenDownloadFinish(holder1.indexItemGameTags, holder1.indexItemGameStateinfo);
			holder1.gameDownloadBtn.setIndexItem(indexItem);

			// Binds the root statistics layout to this item under the "INDEX" page name. The
			// download button is then given that same root.
			holder1.gameLayoutRoot.bind("INDEX", indexItem);
			holder1.gameDownloadBtn.setRecommendGameView(holder1.gameLayoutRoot);

			// Each stat callback from the download button records the item with this row's
			// position and item index 0. The callback captures indexBlock and position from this
			// bind.
			holder1.gameDownloadBtn.setStatCallBack(new ResultCallback<Integer>() {
				@Override
				public void onResult(Integer data) {
					indexItem.onStat(indexBlock, position, 0, "INDEX");
				}
			});
		}else if (holder instanceof ViewHolderTopicRecommed){
			// Topic-recommend row. The tags are set before the empty check, so detailClick always
			// finds them; with no data it opens nothing.
			ViewHolderTopicRecommed holder1 = (ViewHolderTopicRecommed) holder;
			ViewUtils.bindIndexBlock(indexBlock, holder1.indexItemTitleLl, holder1.indexItemTitle);

			UStatisticsUtil.onEventWhenShowInIndex(context, holder1.itemLayoutRoot, indexBlock, position, 0);

			holder1.itemLayoutRoot.setTag(R.id.tag_obj, indexBlock);
			holder1.itemLayoutRoot.setTag(R.id.tag_index, position);

			if(ListUtils.isEmptyCollection(indexBlock.getData())){
				return;
			}

			IndexItem indexItem = indexBlock.getData().get(0);

			// Loads the topic image at coverWidth by 270dp.
			ImageUtils.loadImage(context, holder1.indexItemImage, indexItem.getImage(), R.drawable.default_info_pic_one, coverWidth, DensityUtil.dip2px(context, 270));
			holder1.indexItemTopicTitle.setText(indexItem.getTitle());
			holder1.indexItemTopicDesc.setText(indexItem.getContent());

			// The FrameLayout is reused across binds, so its old cover-flow view is removed first.
			// Without this, each rebind would add another CoverFlowView on top of the last.
			holder1.corverFlow.removeAllViews();
			if(ListUtils.isEmptyCollection(indexItem.getGame_list())){
				return;
			}

			ArrayList<View> coverViews = new ArrayList<>();

			// One LayoutParams instance, -1 by -1 (MATCH_PARENT both ways), is shared by every
			// inflated game view.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);

			// Inflates one view per game in the topic's game list, each with its name and an icon
			// of topicIconSize. The whole list is built before the cover-flow adapter receives it.
			for(int i=0;i<indexItem.getGame_list().size();i++){
				// Inflating with a null parent skips the layout root's own layout parameters, so
				// the shared params above are set by hand.
				View coverView = LayoutInflater.from(context).inflate(R.layout.item_topic_recommend_game, null);
				coverView.setLayoutParams(params);
				TextView text = (TextView) coverView.findViewById(R.id.item_game_name);
				text.setText(indexItem.getGame_list().get(i).getGame_name());
				coverViews.add(coverView);

				ImageUtils.loadImage(context, (ImageView) coverView.findViewById(R.id.item_game_icon), indexItem.getGame_list().get(i).getIcon(), R.drawable.default_game_icon, topicIconSize, topicIconSize);
			}

			// A new CoverFlowView is built on every bind. Clipping is turned off on it and on the
			// container so its children can draw past their bounds.
			CoverFlowView coverFlowView = new CoverFlowView(context);
			coverFlowView.setClipChildren(false);
			coverFlowView.setAdapter(new CoverFlowAdapter(context, coverViews));

			holder1.corverFlow.setClipChildren(false);
			holder1.corverFlow.addView(coverFlowView);

		}else if (holder instanceof ViewHolderTopicSingle){
			// Single-topic row: the same tag and show-event steps as the recommend row, then just
			// one image.
			ViewHolderTopicSingle holder1 = (ViewHolderTopicSingle) holder;
			ViewUtils.bindIndexBlock(indexBlock, holder1.indexItemTitleLl, holder1.indexItemTitle);

			UStatisticsUtil.onEventWhenShowInIndex(context, holder1.itemLayoutRoot, indexBlock, position, 0);

			holder1.itemLayoutRoot.setTag(R.id.tag_obj, indexBlock);
			holder1.itemLayoutRoot.setTag(R.id.tag_index, position);

			if(ListUtils.isEmptyCollection(indexBlock.getData())){
				return;
			}

			IndexItem indexItem = indexBlock.getData().get(0);
			// Loads the first item's image at coverWidth by 270dp.
			ImageUtils.loadImage(context, holder1.indexItemImage, indexItem.getImage(), R.drawable.default_info_pic_one, coverWidth, DensityUtil.dip2px(context, 270));

		}else if (holder instanceof ViewHolderTopicCover){
			// Multi-image topic row.
			ViewHolderTopicCover holder1 = (ViewHolderTopicCover) holder;
			ViewUtils.bindIndexBlock(indexBlock, holder1.indexItemTitleLl, holder1.indexItemTitle);

			UStatisticsUtil.onEventWhenShowInIndex(context, holder1.itemLayoutRoot, indexBlock, position, 0);

			holder1.itemLayoutRoot.setTag(R.id.tag_obj, indexBlock);
			holder1.itemLayoutRoot.setTag(R.id.tag_index, position);

			// bindCoverImages checks for empty data and empty game lists itself, so no check is
			// needed here.
			holder1.bindCoverImages(context, indexBlock);
		}else if (holder instanceof ViewHolderUnionGameList){
			// Union game list row.
			ViewHolderUnionGameList holder1 = (ViewHolderUnionGameList) holder;
			ViewUtils.bindIndexBlock(indexBlock, holder1.indexItemTitleLl, holder1.indexItemTitle);

			holder1.itemLayoutRoot.setTag(R.id.tag_obj, indexBlock);
			holder1.itemLayoutRoot.setTag(R.id.tag_index, position);

			UStatisticsUtil.onEventWhenShowInIndex(context, holder1.itemLayoutRoot, indexBlock, position, 0);

			// The image comes from the block itself, not from its first item, so it is loaded even
			// when data is empty. detailClick still needs data before it opens anything.
			ImageUtils.loadImage(context, holder1.indexItemImage, indexBlock.getImage(), R.drawable.default_info_pic_one, coverWidth, DensityUtil.dip2px(context, 270));

		}else if (holder instanceof ViewHolderTodayRecommend){
			// Today-recommend row: tags and show event first, then the first item's content if
			// there is one.
			ViewHolderTodayRecommend holder1 = (ViewHolderTodayRecommend) holder;
			ViewUtils.bindIndexBlock(indexBlock, holder1.indexItemTitleLl, holder1.indexItemTitle);

			UStatisticsUtil.onEventWhenShowInIndex(context, holder1.itemLayoutRoot, indexBlock, position, 0);

			holder1.itemLayoutRoot.setTag(R.id.tag_obj, indexBlock);
			holder1.itemLayoutRoot.setTag(R.id.tag_index, position);

			if(ListUtils.isEmptyCollection(indexBlock.getData())){
				return;
			}
			IndexItem indexItem = indexBlock.getData().get(0);

			// Loads the image at coverWidth by 142dp, a shorter box than the 270dp used for topic
			// images.
			ImageUtils.loadImage(context, holder1.indexItemTodayRecommedImage, indexItem.getImage(), R.drawable.default_info_pic_one_big, coverWidth, DensityUtil.dip2px(context, 142));
			// The date text is taken from the item's tag field.
			holder1.indexItemTodayRecommedDate.setText(indexItem.getTag());
			holder1.indexItemTodayRecommedTitle.setText(indexItem.getTitle());
			holder1.indexItemTodayRecommedSubTitle.setText(indexItem.getContent());

		}else if (holder instanceof ViewHolderGameList) {

			// Game list row. Which layout manager and inner adapter are used depends on the type
			// string.
			ViewHolderGameList holder1 = (ViewHolderGameList) holder;
			ViewUtils.bindIndexBlock(indexBlock, holder1.indexItemTitleLl, holder1.indexItemTitle);
			// The tags go on the more text, which moreClick reads back. itemLayoutRoot gets no
			// tags in this branch.
			holder1.indexItemMore.setTag(R.id.tag_obj, indexBlock);
			holder1.indexItemMore.setTag(R.id.tag_index, position);

			// Each bind installs a new DefaultItemAnimator, replacing the animator set up in the
			// holder constructor.
			holder1.indexItemRecycleView.setItemAnimator(new DefaultItemAnimator());
			// Uses item index -1 for the show event, as moreClick does for its stat, where the
			// other rows pass 0.
			UStatisticsUtil.onEventWhenShowInIndex(context, holder1.itemLayoutRoot, indexBlock, position, -1);

			// A type that matches none of these branches leaves the inner list's layout manager
			// and adapter as they were.
			if(indexBlock.getType().equals(("vertical_game_list"))
					|| indexBlock.getType().equals(("new_game_list"))
					|| indexBlock.getType().equals("recommend_vertical_game_list")
					){
				//竖向游戏列表
				holder1.indexItemRecycleView.setLayoutManager(new LinearLayoutManager(context));
				// Vertical list: a default LinearLayoutManager with an IndexGameAdapter for the
				// block.
				holder1.indexItemRecycleView.setAdapter(new IndexGameAdapter(context, indexBlock, position, "INDEX"));
			}else if(indexBlock.getType().equals(("game_list"))
						|| indexBlock.getType().equals(("recommend_game_list"))
						|| indexBlock.getType().equals(("horizontal_game_list"))
						|| indexBlock.getType().equals(("time_game_list"))
					){
				//横向游戏列表
				LinearLayoutManager layoutManager = new LinearLayoutManager(context);
				// Horizontal list served by IndexGameHAdapter.
				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				holder1.indexItemRecycleView.setLayoutManager(layoutManager);
				holder1.indexItemRecycleView.setAdapter(new IndexGameHAdapter(context, indexBlock, position, "INDEX"));
			}else if(indexBlock.getType().equals(("recommend_game_list_bigimg"))){
				//大图横向游戏列表
				LinearLayoutManager layoutManager = new LinearLayoutManager(context);
				// Horizontal list served by the big-image adapter.
				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				holder1.indexItemRecycleView.setLayoutManager(layoutManager);
				holder1.indexItemRecycleView.setAdapter(new IndexGameAdapterWithBigIma(context, indexBlock, position, "INDEX"));
			}else if(indexBlock.getType().equals(("recommend_game_list_test"))){

				//三列网格游戏列表
				GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
				// A grid with three columns per row.
				holder1.indexItemRecycleView.setLayoutManager(layoutManager);

				// Removes the divider added at index 0 by an earlier bind before adding a new one,
				// so repeated binds keep a single divider instead of stacking them. This relies on
				// the divider being the first decoration.
				if(holder1.indexItemRecycleView.getItemDecorationCount() > 0) {
					holder1.indexItemRecycleView.removeItemDecorationAt(0);
				}
				// Adds a divider 10dp thick in the light gray color, inserted at index 0 so the
				// removal above finds it on the next bind.
				holder1.indexItemRecycleView.addItemDecoration(new RecycleViewDivider(context, 0, DensityUtil.dip2px(context, 10), context.getResources().getColor(R.color.v2_bg_grayf4f5f7)), 0);
				((LinearLayout.LayoutParams) holder1.indexItemRecycleView.getLayoutParams()).leftMargin = 0;
				// Setting the same params object again requests a layout so the zeroed left margin
				// takes effect. The cast assumes the RecyclerView sits inside a LinearLayout.
				holder1.indexItemRecycleView.setLayoutParams(holder1.indexItemRecycleView.getLayoutParams());

				holder1.indexItemRecycleView.setAdapter(new IndexGameAdapterWithTest(context, indexBlock, position, "INDEX"));
			}else if(indexBlock.getType().equals(("recommend_game_list_test_v2"))){
				//横向游戏列表
				LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
				// Horizontal and not reversed.
				holder1.indexItemRecycleView.setLayoutManager(layoutManager);

                ((LinearLayout.LayoutParams) holder1.indexItemRecycleView.getLayoutParams()).leftMargin = 0;
                // Same left-margin reset as the grid branch, but no divider is added or removed
                // here.
                holder1.indexItemRecycleView.setLayoutParams(holder1.indexItemRecycleView.getLayoutParams());

				holder1.indexItemRecycleView.setAdapter(new IndexGameAdapterWithTest(context, indexBlock, position, "INDEX"));
			}
		}
	}

	/**
	 * Fills the recommend-entrance row: a show event with item index -1, the block title with the
	 * more views hidden, then up to four tiles, each tagged with its item for
	 * entranceClickListener.
	 */
	private void bindRecommendEntrance(BaseRecyeViewViewHolder holder, final IndexBlock block, final int position) {
		UStatisticsUtil.onEventWhenShowInIndex(context, (Kate4StatisticsLayout) holder.findView(R.id.item_layout_root), block, position, -1);

		ViewUtils.bindIndexBlock(block, (LinearLayout)holder.findView(R.id.index_item_title_ll), holder.getTextView(R.id.index_item_title));
		holder.findView(R.id.index_item_more).setVisibility(View.GONE);
		holder.findView(R.id.index_item_more_iv).setVisibility(View.GONE);

		// The three entrance tiles are filled only when the block has exactly three items.
		// Otherwise only the show event and title are applied.
		if(block.getData().size() != 3){
			return;
		}

		// Item 0 fills entrance 1 with a title, an 84dp icon and a game name. Items 1 and 2 fill
		// entrances 2 and 3 with a title, subtitle and image.
		IndexItem leftIndexItem = block.getData().get(0);
		holder.getTextView(R.id.entrance1Title).setText(leftIndexItem.getTitle());

		ImageUtils.loadImage(context, holder.getImageView(R.id.entrance1Icon), leftIndexItem.getIcon(), R.drawable.default_game_icon, DensityUtil.dip2px(context, 84), DensityUtil.dip2px(context, 84));


		String gameName = leftIndexItem.getGame_name();
		// Names of 8 or more characters are cut to their first 8 plus "...". A 10-character name
		// keeps its first 8, and a name of exactly 8 also gets the ellipsis; trim then strips
		// surrounding spaces.
		if(gameName.length() >= 8){
			gameName = gameName.substring(0, 8) + "...";
		}
		holder.getTextView(R.id.entrance1Name).setText(gameName.trim());
		// Each tile's tag holds its IndexItem, which entranceClickListener reads to choose where
		// to navigate.
		holder.findView(R.id.entranceRl1).setTag(R.id.tag_obj, leftIndexItem);
		holder.findView(R.id.entranceRl1).setOnClickListener(entranceClickListener);

		IndexItem rightUpIndexItem = block.getData().get(1);
		holder.getTextView(R.id.entrance2Title).setText(rightUpIndexItem.getTitle());
		holder.getTextView(R.id.entrance2SubTitle).setText(rightUpIndexItem.getSub_title());
		// Zero width and height are passed for the entrance images, unlike the sized icon above.
		ImageUtils.loadImage(context, holder.getImageView(R.id.entrance2Image), rightUpIndexItem.getImage(), R.drawable.default_info_pic_one2, 0, 0);
		holder.findView(R.id.entranceRl2).setTag(R.id.tag_obj, rightUpIndexItem);
		holder.findView(R.id.entranceRl2).setOnClickListener(entranceClickListener);

		IndexItem rightDownIndexItem = block.getData().get(2);
		holder.getTextView(R.id.entrance3Title).setText(rightDownIndexItem.getTitle());
		holder.getTextView(R.id.entrance3SubTitle).setText(rightDownIndexItem.getSub_title());
		ImageUtils.loadImage(context, holder.getImageView(R.id.entrance3Image), rightDownIndexItem.getImage(), R.drawable.default_info_pic_one, 0, 0);
		holder.findView(R.id.entranceRl3).setTag(R.id.tag_obj, rightDownIndexItem);
		holder.findView(R.id.entranceRl3).setOnClickListener(entranceClickListener);

		// The extras tile is wired only when extras exist, and only the first extra is used.
		if(!ListUtils.isEmptyCollection(block.getExtras())){
			IndexItem moreIndexItem = block.getExtras().get(0);
			ImageUtils.loadImage(context, holder.getImageView(R.id.entranceRlExtrasIv), moreIndexItem.getImage(), R.drawable.default_info_pic_one, 0, 0);
			holder.findView(R.id.entranceRlExtras).setTag(R.id.tag_obj, moreIndexItem);
			holder.findView(R.id.entranceRlExtras).setOnClickListener(entranceClickListener);
		}
	}

	/**
	 * Removes the download listener from the single-game button when its row is recycled, before
	 * the holder is reused for another block.
	 */
	@Override
	public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);
		if(holder instanceof ViewHolderSingleGame) {
			((ViewHolderSingleGame) holder).gameDownloadBtn.removeDownloadListener();
		}
	}

	/**
	 * Shared click listener for the four entrance tiles. The view id picks which stat event is
	 * sent; navigation then prefers a game id over a link.
	 */
	View.OnClickListener entranceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			IndexItem indexItem = (IndexItem) view.getTag(R.id.tag_obj);
			// User activity is reported before the null check, so a tap on an untagged tile still
			// counts.
			ViewUtils.reportUserActive();

			if(indexItem == null) return;

			if(view.getId() == R.id.entranceRl1){
				UStatisticsUtil.onEvent("INDEX_ENTRANCE1_CLICK", indexItem.getGame_id(), "game", indexItem.getGame_name());
			}else if(view.getId() == R.id.entranceRl2){
				UStatisticsUtil.onEvent("INDEX_ENTRANCE2_CLICK",indexItem.getLink(), "other", indexItem.getTitle());

			}else if(view.getId() == R.id.entranceRl3){
				UStatisticsUtil.onEvent("INDEX_ENTRANCE3_CLICK",indexItem.getLink(), "other", indexItem.getTitle());
			}else if(view.getId() == R.id.entranceRlExtras){
				UStatisticsUtil.onEvent("INDEX_ENTRANCE_EXTRA_CLICK",indexItem.getLink(), "other", indexItem.getTitle());
			}

			// A non-empty game id opens the game page and the link is ignored. Both paths cast
			// context to Activity.
			if(!TextUtils.isEmpty(indexItem.getGame_id())) {
				ActivityNavigator.openGameInfo((Activity) context, indexItem.getGame_id());
			}else if(!TextUtils.isEmpty(indexItem.getLink())){
				// Adds page_title as the first query parameter when no "?" appears after position
				// 0, and as an extra one otherwise. "a/b" becomes "a/b?page_title=T" and "a/b?x=1"
				// becomes "a/b?x=1&page_title=T". The result is stored back on the item with
				// setLink.
				if(indexItem.getLink().indexOf("?") > 0){
					indexItem.setLink(indexItem.getLink() + "&page_title=" + indexItem.getTitle());
				}else{
					indexItem.setLink(indexItem.getLink() + "?page_title=" + indexItem.getTitle());
				}
				DeepLinkRouter.routeUrl((Activity) context, indexItem.getLink());
			}
		}
	};
	/**
	 * This adapter binds no header content.
	 */
	@Override
	protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

	}

	/**
	 * Banner holder that finds its views with findViewById instead of ButterKnife, and hides the
	 * title row and the more text and icon when created.
	 */
	static class ViewHolderBanner extends RecyclerView.ViewHolder {
		private LinearLayout     titleLayout;
		private TextView         moreText;
		ImageView moreIcon;
		private TextView         titleText;
		Kate4ViewPager bannerPager;
		CircleIndicator bannerIndicator;

		public ViewHolderBanner(View itemView) {
			super(itemView);

			titleLayout = (LinearLayout) itemView.findViewById(R.id.index_item_title_ll);
			titleLayout.setVisibility(View.GONE);
			moreText = (TextView) itemView.findViewById(R.id.index_item_more);
			moreText.setVisibility(View.GONE);
			moreIcon = itemView.findViewById(R.id.index_item_more_iv);
			moreIcon.setVisibility(View.GONE);
			titleText = (TextView) itemView.findViewById(R.id.index_item_title);
			bannerPager = (Kate4ViewPager) itemView.findViewById(R.id.index_item_vp);
			bannerIndicator = (CircleIndicator) itemView.findViewById(R.id.index_banner_indicator);
		}
	}

	/**
	 * 单个游戏
	 */
	public static class ViewHolderSingleGame extends RecyclerView.ViewHolder implements VideoViewProvider {

		/**
		 * Filled by ButterKnife.bind in the constructor, so every one of these ids must exist in
		 * the single-game layout.
		 */
		@BindView(R.id.index_item_title) TextView indexItemTitle;
		@BindView(R.id.index_item_more) TextView indexItemMore;
		@BindView(R.id.index_item_more_iv) ImageView indexItemMoreIv;
		@BindView(R.id.index_item_title_ll) LinearLayout indexItemTitleLl;
		@BindView(R.id.index_item_game_image) VideoViewInList indexItemVideoview;
		@BindView(R.id.index_item_game_name) TextView indexItemGameName;
		@BindView(R.id.index_item_game_desc) TextView indexItemGameDesc;
		@BindView(R.id.index_item_game_tags) FlexboxLayout indexItemGameTags;
		@BindView(R.id.game_layout_root) Kate4StatisticsLayout gameLayoutRoot;
		@BindView(R.id.index_item_game_ic) ImageView indexItemGameIc;
		@BindView(R.id.index_item_game_stateinfo) TextView indexItemGameStateinfo;
		@BindView(R.id.game_downloadBtn) DownloadGameProgressV2 gameDownloadBtn;
		@BindView(R.id.actionView) TextView actionView;
		@BindView(R.id.gameInfoLL) LinearLayout gameInfoLL;

		/**
		 * Opens the game page for the block's first item, using the block and position tags set in
		 * bind. A click stat is recorded only while that item's isClicked flag is false.
		 */
		@OnClick(R.id.game_layout_root)
		public void gotoGameInfo(View view){
			ViewUtils.reportUserActive();

			// Fast repeat taps are dropped, but only after user activity has been reported.
			if(ClickGuard.isFastClick()) return;

			// The instanceof check skips a root that has not been tagged with an IndexBlock.
			if(view.getTag(R.id.tag_obj) instanceof IndexBlock){
				IndexBlock block = (IndexBlock) view.getTag(R.id.tag_obj);
				int index = (int) view.getTag(R.id.tag_index);
				IndexItem indexItem = block.getData().get(0);
				ActivityNavigator.openGameInfo(ViewUtils.findActivity(view), indexItem.getGame_id());

				if(!indexItem.isClicked) {
					indexItem.onStat(block, index, 0, "INDEX");
				}
			}
		}

		public ViewHolderSingleGame(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Gives the info area 10dp of padding on both sides and hides the more text and icon
			// for this row type.
			gameInfoLL.setPadding(DensityUtil.dip2px(itemView.getContext(), 10), 0, DensityUtil.dip2px(itemView.getContext(), 10), 0);
			indexItemMore.setVisibility(View.GONE);
			indexItemMoreIv.setVisibility(View.GONE);
		}

		/**
		 * Exposes the row's video view through VideoViewProvider, so code outside the adapter can
		 * reach it.
		 */
		@Override
		public VideoViewInList getVideoView() {
			return indexItemVideoview;
		}
	}

	/**
	 * 推荐专题
	 */
	public static class ViewHolderTopicRecommed extends RecyclerView.ViewHolder {

		/**
		 * Filled by ButterKnife.bind; each id must exist in the topic-recommend layout.
		 */
		@BindView(R.id.index_item_title) TextView indexItemTitle;
		@BindView(R.id.index_item_more) TextView indexItemMore;
		@BindView(R.id.index_item_more_iv) ImageView indexItemMoreIv;
		@BindView(R.id.index_item_title_ll) LinearLayout indexItemTitleLl;
		@BindView(R.id.index_item_image) ImageView indexItemImage;
		@BindView(R.id.index_item_topic_title) TextView indexItemTopicTitle;
		@BindView(R.id.index_item_topic_desc) TextView indexItemTopicDesc;
		@BindView(R.id.item_layout_root) Kate4StatisticsLayout itemLayoutRoot;
		@BindView(R.id.corverFlow) FrameLayout corverFlow;

		/**
		 * The more views are hidden here, so the moreClick route stays attached but fires only if
		 * they are shown again.
		 */
		public ViewHolderTopicRecommed(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			indexItemMore.setVisibility(View.GONE);
			indexItemMoreIv.setVisibility(View.GONE);
		}

		/**
		 * Opens the topic list page; it ignores the row tags.
		 */
		@OnClick(R.id.index_item_more)
		public void moreClick(View view){
			ViewUtils.reportUserActive();

			if(ClickGuard.isFastClick()) return;
			ActivityNavigator.openTopicList2(ViewUtils.findActivity(view));

		}

		/**
		 * Reads the block and position tagged in bind, without type checks, so the root must be
		 * tagged before any tap. With data, it opens the first item's topic detail and records a
		 * stat on the block with item index 0; with empty data it does nothing.
		 */
		@OnClick(R.id.item_layout_root)
		public void detailClick(View view){
			ViewUtils.reportUserActive();

			if(ClickGuard.isFastClick()) return;
			IndexBlock block = (IndexBlock) view.getTag(R.id.tag_obj);
			// Unboxes the Integer stored under tag_index.
			int index = (int) view.getTag(R.id.tag_index);
			if(!ListUtils.isEmptyCollection(block.getData())){
				ActivityNavigator.openGameTopicDetail(ViewUtils.findActivity(view), block.getData().get(0).getTopic_id());
				block.onStat(block, index, 0, "INDEX");
			}
		}
	}

	/**
	 * 单个专题显示, 一个大图
	 */
	public static class ViewHolderTopicSingle extends RecyclerView.ViewHolder {

		/**
		 * Filled by ButterKnife.bind; the more views are hidden in the constructor.
		 */
		@BindView(R.id.index_item_title) TextView indexItemTitle;
		@BindView(R.id.index_item_more) TextView indexItemMore;
		@BindView(R.id.index_item_more_iv) ImageView indexItemMoreIv;
		@BindView(R.id.index_item_title_ll) LinearLayout indexItemTitleLl;
		@BindView(R.id.item_layout_root) Kate4StatisticsLayout itemLayoutRoot;
		@BindView(R.id.index_item_image) ImageView indexItemImage;

		public ViewHolderTopicSingle(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			indexItemMore.setVisibility(View.GONE);
			indexItemMoreIv.setVisibility(View.GONE);
		}

		/**
		 * Same flow as the recommend row: read the tags, open the first item's topic detail,
		 * record a stat with item index 0, and do nothing on empty data.
		 */
		@OnClick(R.id.item_layout_root)
		public void detailClick(View view){
			ViewUtils.reportUserActive();

			if(ClickGuard.isFastClick()) return;
			IndexBlock block = (IndexBlock) view.getTag(R.id.tag_obj);
			int index = (int) view.getTag(R.id.tag_index);
			if(!ListUtils.isEmptyCollection(block.getData())){
				ActivityNavigator.openGameTopicDetail(ViewUtils.findActivity(view), block.getData().get(0).getTopic_id());
				block.onStat(block, index, 0, "INDEX");
			}
		}

	}

	/**
	 * 多图专题显示
	 */
	public static class ViewHolderTopicCover extends RecyclerView.ViewHolder {

		/**
		 * Filled by ButterKnife.bind. The seven cover images are filled by bindCoverImages, not in
		 * bind.
		 */
		@BindView(R.id.index_item_title) TextView indexItemTitle;
		@BindView(R.id.index_item_more) TextView indexItemMore;
		@BindView(R.id.index_item_more_iv) ImageView indexItemMoreIv;
		@BindView(R.id.index_item_title_ll) LinearLayout indexItemTitleLl;
		@BindView(R.id.item_layout_root) Kate4StatisticsLayout itemLayoutRoot;
		@BindView(R.id.topic_cover_iv6) ImageView topicCoverIv6;
		@BindView(R.id.topic_cover_iv2) ImageView topicCoverIv2;
		@BindView(R.id.topic_cover_iv4) ImageView topicCoverIv4;
		@BindView(R.id.topic_cover_iv3) ImageView topicCoverIv3;
		@BindView(R.id.topic_cover_iv1) ImageView topicCoverIv1;
		@BindView(R.id.topic_cover_iv5) ImageView topicCoverIv5;
		@BindView(R.id.topic_cover_iv7) ImageView topicCoverIv7;
		@BindView(R.id.topic_cover_tv1) TextView topicCoverTv1;
		@BindView(R.id.topic_title) TextView topicTitle;
		@BindView(R.id.topic_cover_ll) FrameLayout topicCoverLl;

		public ViewHolderTopicCover(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			indexItemMore.setVisibility(View.GONE);
			indexItemMoreIv.setVisibility(View.GONE);
		}

		/**
		 * Sets the topic title from the first item and loads up to seven game icons into the cover
		 * images. Empty data, or an empty game list, returns early and leaves the images as they
		 * were.
		 */
		public void bindCoverImages(Context context, IndexBlock indexBlock){
			if(ListUtils.isEmptyCollection(indexBlock.getData())){
				return;
			}

			final ArrayList<IndexItem> list = indexBlock.getData();
			IndexItem indexItem = list.get(0);
			topicTitle.setText(indexItem.getTitle());

			if(ListUtils.isEmptyCollection(indexItem.getGame_list())){
				return;
			}

			// Icons are requested at 100dp square.
			int size = DensityUtil.dip2px(context, 100);
			int border = DensityUtil.dip2px(context, 6);

			// This list maps game i to topicCoverIv(i+1), whatever order the fields are declared
			// in.
			List<ImageView> images = new ArrayList<>();
			images.add(topicCoverIv1);
			images.add(topicCoverIv2);
			images.add(topicCoverIv3);
			images.add(topicCoverIv4);
			images.add(topicCoverIv5);
			images.add(topicCoverIv6);
			images.add(topicCoverIv7);

			for(int i=0;i<indexItem.getGame_list().size();i++){
				if(i > 6){ //最多七张
					break;
				}

				// With 10 games, icons load for games 0 to 6 only. With 3 games, images 1 to 3 are
				// filled and 4 to 7 keep their previous content.
				ImageUtils.loadImage(context, images.get(i),
						indexItem.getGame_list().get(i).getIcon(), R.drawable.default_game_icon, size, size);

			}
		}

		/**
		 * Opens the first item's topic detail and records a stat with item index 0. The unchecked
		 * tag casts need the root to have been tagged in bind.
		 */
		@OnClick(R.id.item_layout_root)
		public void detailClick(View view){
			ViewUtils.reportUserActive();

			if(ClickGuard.isFastClick()) return;
			IndexBlock block = (IndexBlock) view.getTag(R.id.tag_obj);
			int index = (int) view.getTag(R.id.tag_index);
			if(!ListUtils.isEmptyCollection(block.getData())){
				ActivityNavigator.openGameTopicDetail(ViewUtils.findActivity(view), block.getData().get(0).getTopic_id());
				block.onStat(block, index, 0, "INDEX");
			}
		}
	}

	/**
	 * 联盟游戏推荐
	 */
	public static class ViewHolderUnionGameList extends RecyclerView.ViewHolder {

		/**
		 * Filled by ButterKnife.bind; the more views are hidden in the constructor.
		 */
		@BindView(R.id.index_item_title) TextView indexItemTitle;
		@BindView(R.id.index_item_more) TextView indexItemMore;
		@BindView(R.id.index_item_more_iv) ImageView indexItemMoreIv;
		@BindView(R.id.index_item_title_ll) LinearLayout indexItemTitleLl;
		@BindView(R.id.item_layout_root) Kate4StatisticsLayout itemLayoutRoot;
		@BindView(R.id.index_item_image) ImageView indexItemImage;

		public ViewHolderUnionGameList(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			indexItemMore.setVisibility(View.GONE);
			indexItemMoreIv.setVisibility(View.GONE);
		}

		/**
		 * Unlike the topic rows, this opens a game list for the whole block, and only when the
		 * block has data.
		 */
		@OnClick(R.id.item_layout_root)
		public void detailClick(View view){
			ViewUtils.reportUserActive();
			if(ClickGuard.isFastClick()) return;
			IndexBlock block = (IndexBlock) view.getTag(R.id.tag_obj);
			int index = (int) view.getTag(R.id.tag_index);
			if(!ListUtils.isEmptyCollection(block.getData())){
				ActivityNavigator.openGameListByBlock(ViewUtils.findActivity(view), block);
				block.onStat(block, index, 0, "INDEX");
			}
		}
	}

	/**
	 * 今日推荐
	 */
	public static class ViewHolderTodayRecommend extends RecyclerView.ViewHolder {

		/**
		 * Filled by ButterKnife.bind. The constructor leaves the more views as the layout declares
		 * them.
		 */
		@BindView(R.id.index_item_title) TextView indexItemTitle;
		@BindView(R.id.index_item_more) TextView indexItemMore;
		@BindView(R.id.index_item_more_iv) ImageView indexItemMoreIv;
		@BindView(R.id.index_item_title_ll) LinearLayout indexItemTitleLl;
		@BindView(R.id.index_item_today_recommed_image) ImageView indexItemTodayRecommedImage;
		@BindView(R.id.index_item_today_recommed_date) TextView indexItemTodayRecommedDate;
		@BindView(R.id.index_item_today_recommed_title) TextView indexItemTodayRecommedTitle;
		@BindView(R.id.index_item_today_recommed_subTitle) TextView indexItemTodayRecommedSubTitle;
		@BindView(R.id.item_layout_root) Kate4StatisticsLayout itemLayoutRoot;

		public ViewHolderTodayRecommend(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * Opens the daily recommendation page; it ignores the row tags.
		 */
		@OnClick(R.id.index_item_more)
		public void moreClick(View view){
			ViewUtils.reportUserActive();

			if(ClickGuard.isFastClick()) return;
			ActivityNavigator.openDayRecommend(ViewUtils.findActivity(view));
		}

		/**
		 * Opens the suggestion detail by the first item's recommend id and records a stat with
		 * item index 0. It does nothing when the data is empty.
		 */
		@OnClick(R.id.item_layout_root)
		public void detailClick(View view){
			ViewUtils.reportUserActive();
			if(ClickGuard.isFastClick()) return;
			IndexBlock block = (IndexBlock) view.getTag(R.id.tag_obj);
			int index = (int) view.getTag(R.id.tag_index);
			if(!ListUtils.isEmptyCollection(block.getData())){
				ActivityNavigator.openGameSuggestDaysDetail(ViewUtils.findActivity(view), block.getData().get(0).getRecommend_id());
				block.onStat(block, index, 0, "INDEX");
			}
		}
	}

	/**
	 * 游戏列表
	 */
	public static class ViewHolderGameList extends RecyclerView.ViewHolder {

		/**
		 * Filled by ButterKnife.bind; each id must exist in both game-list layouts.
		 */
		@BindView(R.id.index_item_title) TextView indexItemTitle;
		@BindView(R.id.index_item_more) TextView indexItemMore;
		@BindView(R.id.index_item_more_iv) ImageView indexItemMoreIv;
		@BindView(R.id.index_item_title_ll) LinearLayout indexItemTitleLl;

		@BindView(R.id.index_item_recycleView)
		RecyclerView indexItemRecycleView;

		@BindView(R.id.item_layout_root) Kate4StatisticsLayout itemLayoutRoot;


		/**
		 * Turns off nested scrolling on the inner list and stops it taking focus in touch mode.
		 * Change animations are disabled on its initial animator, and the cast assumes that
		 * animator is a SimpleItemAnimator.
		 */
		public ViewHolderGameList(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

			indexItemRecycleView.setNestedScrollingEnabled(false);
			indexItemRecycleView.setFocusableInTouchMode(false);
			((SimpleItemAnimator)indexItemRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
		}

		/**
		 * Reads the tags set on the more text in bind, with a type check first. It opens the game
		 * list for the block and records a stat with item index -1.
		 */
		@OnClick(R.id.index_item_more)
		public void moreClick(View view){
			ViewUtils.reportUserActive();
			if(ClickGuard.isFastClick()) return;
			if(view.getTag(R.id.tag_obj) instanceof IndexBlock){
				IndexBlock block = (IndexBlock) view.getTag(R.id.tag_obj);
				int index = (int) view.getTag(R.id.tag_index);
				ActivityNavigator.openGameListByBlock(ViewUtils.findActivity(view), block);
				block.onStat(block, index, -1, "INDEX");
			}

		}
	}

	/**
	 * Placeholder holder with no bound views, used for unknown view types.
	 */
	class ViewHolderEmpty extends RecyclerView.ViewHolder {
		public ViewHolderEmpty(View itemView) {
			super(itemView);
		}
	}

	/**
	 * End-of-list holder. ButterKnife wires its list_end click.
	 */
	public static class ViewHolderListEnd extends RecyclerView.ViewHolder{
		public ViewHolderListEnd(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * After the fast-click guard, posts ChangeFragmentEvent(1) on the default EventBus. Its
		 * subscribers decide what to do with it.
		 */
		@OnClick({R.id.list_end})
		public void moreClick(View view){
			ViewUtils.reportUserActive();

			if (ClickGuard.isFastClick()) return;

			EventBus.getDefault().post(new ChangeFragmentEvent(1));
		}
	}

	/**
	 * Returns the hash code of the block's type string. The exception is a "game" block with empty
	 * data, which gets 96634189; onCreateItemViewHolder does not list that code, so it gets the
	 * empty row. Type strings whose hash codes are equal share a view type.
	 */
	@Override
	protected int getCustomItemViewType(int position) {
		if(getItems().get(position).getType().equals(("game")) && ListUtils.isEmptyCollection(getItems().get(position).getData())){
			return 96634189;
		}
		return getItems().get(position).getType().hashCode();
	}

}
