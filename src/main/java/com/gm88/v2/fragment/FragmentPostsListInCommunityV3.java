/*
 * Community recommendation screen: a header of index blocks sits above a newest-first list of
 * posts, and a publish button slides away while scrolling. Each page load is a two-stage RxJava
 * chain. For offset 0 it first fetches the index blocks into the adapter, then PostsLoadMapper and
 * PostsLoadSubscriber call loadPosts. Later pages go straight to the posts. onRefresh pauses the
 * scroll listener and loadPosts resumes it, and setExpanded's flag reaches the block adapter.
 * Event-bus handlers refresh the list, redraw author fields and reorder the recently visited
 * forums block.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;

import app.common.DeviceInfo;
import app.request.BaseSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.event.BbsHolder;
import com.gm88.game.event.ForumRefreshEvent;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.event.RefreshEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MainCommunityItemAdapter2;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ViewAnimUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.listener.RecycleVideoListScrollListener;
import com.lanlara.game.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FragmentPostsListInCommunityV3 extends BaseListFragment<Posts> {


    public static FragmentPostsListInCommunityV3 newInstance() {
        FragmentPostsListInCommunityV3 fragment = new FragmentPostsListInCommunityV3();
        return fragment;
    }

    @BindView(R.id.publish_btn)
    View publishBtn;
    @BindView(R.id.content)
    RelativeLayout content;
    /**
     * Created in initViews and removed in onDestroyView; it is null before the views exist, so
     * every use checks for null.
     */
    private RecycleVideoListScrollListener scrollListener;


    /**
     * Second stage of loadPage, reached through PostsLoadSubscriber; whatever the outcome, it
     * emits one empty string to emitter and resumes the scroll listener that onRefresh paused.
     */
    final void loadPosts(final int offset, int limit, final Observer emitter) {
        Map<String, String> params = AppHelper.buildActionParams("forum.post_list");
        params.put("offset", "" + offset);
        params.put("limitsize", "" + limit);
        params.put("order_by", "post_time");// 最新第一排序
        SignedApi.getInstance().requestPostList(new BaseSubscriber<PageList<Posts>>(getActivity()) {

            @Override
            public void onNext(PageList<Posts> s) {
                // Content is reduced to plain text: HTML tags are stripped, a fixed phrase is
                // removed, and every &...; entity sequence, including &amp;-prefixed ones, is
                // deleted.
                for( Posts po : s.getResult() ){
                    po.setContent(HtmlUtils.stripHtmlTags(po.getContent()).replaceAll("修改封面","")
                            .replaceAll("&amp;.*?;|&.*?;",""));
                }
                // The page reaches the loader only after its content has been cleaned, so the
                // adapter never gets the raw HTML.
                pageLoader.onPageLoaded(s);
                emitter.onNext("");
                if (scrollListener != null) {
                    scrollListener.setPaused(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Emitting on failure as well keeps the chain moving; the loader then shows its
                // failure state.
                emitter.onNext("");
                pageLoader.notifyLoadFailed();
                if (scrollListener != null) {
                    scrollListener.setPaused(false);
                }
            }
        }, params);
    }

    @Override
    public BaseRecycleViewAdapter<Posts> createAdapter() {
        // Built once: the index-block header and the click handler that opens post detail by id
        // are attached only on first creation.
        if (adapter == null) {
            adapter = new PostsListAdapter(getActivity(), new ArrayList<>(), false,
                    false);
            adapter.setHeaderLayout(R.layout.header_recommend_posts);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Posts>() {
                @Override
                public void onItemClick(View view, Posts data, int position) {
                    ActivityNavigator.openPostDetailById(getActivity(), data.getPosts_id());
                }
            });

        }

        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int position) {
        EmptyPageConfig  emptyPageConfig = new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
        return emptyPageConfig;
    }


    /**
     * Passed to setBlockList on every block load and to the block adapter's statistics switch.
     */
    private boolean expanded;

    /**
     * Set false by setExpanded and back to true once a block adapter exists or a block load
     * succeeds.
     */
    private boolean ready = true;

    /**
     * If no block adapter exists yet, only the flag is stored; the next block load in loadPage
     * passes it on.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        ready = false;
        if (adapter != null) {
            MainCommunityItemAdapter2 itemAdapter = ((PostsListAdapter) adapter).getBlockAdapter();
            if (itemAdapter != null) {
                itemAdapter.setStatisticsEnabled(expanded);
                ready = true;
            }


        }
    }

    @Override
    public void loadPage(final int offset, final int limit) {
        // Observable.just(1) only starts the chain and its value is unused; the result of this
        // first stage is then mapped through PostsLoadMapper to the posts request.
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Integer integer) throws Exception {
                        return new ObservableSource<Boolean>() {
                            @Override
                            public void subscribe(final Observer<? super Boolean> emitter) {
                                // Only the first page reloads the index blocks; later pages go
                                // straight to the posts stage with true.
                                if (offset != 0) {
                                    emitter.onNext(true);
                                    return;
                                }
                                Map<String, String> params = AppHelper.buildActionParams("index.forum");
                                params.put("offset", "0");
                                // Asks for up to 100 blocks in one call, with device identifiers
                                // added to the parameters.
                                params.put("limitsize", "100");
                                DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), params);
                                SignedApi.getInstance().requestIndexBlocks(new BaseSubscriber<PageList<IndexBlock>>(getActivity()) {
                                    @Override
                                    public void onNext(PageList<IndexBlock> forumBlocks) {
                                        ArrayList<IndexBlock> list = new ArrayList<>();
                                        // Drops hot_activity blocks that have no data so no empty
                                        // header block is shown; every other block keeps its
                                        // order.
                                        for (IndexBlock block : forumBlocks.getResult()) {
                                            if (block.getType()
                                                    .equals("hot_activity") && ListUtils
                                                    .isEmptyCollection(block.getData())) {
                                                //hot activities are empty
                                            } else {
                                                list.add(block);
                                            }
                                        }
                                        ((PostsListAdapter)adapter).setBlockList(list, expanded);
                                        ready = true;
                                        emitter.onNext(true);

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ((PostsListAdapter)adapter).setBlockList(new ArrayList<IndexBlock>(), expanded);
                                        emitter.onNext(true);
                                    }
                                }, params);
                            }
                        };
                    }
                }).flatMap(new PostsLoadMapper(this, offset,limit)).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // The final observer ignores every signal, because all results are delivered
                    // to the adapter and pageLoader inside the stages.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the scroll listener so it gets no more callbacks from a destroyed view.
        if (recyclerView != null)
            recyclerView.removeOnScrollListener(scrollListener);
    }

    @OnClick(R.id.publish_btn)
    public void onViewClicked() {
        UStatisticsUtil.onEvent("COMMUNITY_PUBLISH_CLICK");
        // A user who is not logged in gets a login dialog instead of the editor, and the login
        // source is recorded.
        if (!UserManager.getInstance().isLoggedIn()) {
            UStatisticsUtil.onEvent("LOGIN_SOURCE", "", "other", "发帖");
            ActivityNavigator.showLoginDialog(getActivity());
        } else {
            ActivityNavigator.openRichEditorPublish(getActivity(), null, null);
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Paused here and resumed by loadPosts when the reload finishes or fails; the publish
        // button is brought back with the same arguments that onReachTop uses.
        if( scrollListener != null )
            scrollListener.setPaused(true);
        ViewAnimUtils.animateTranslationY(publishBtn, DensityUtil.dpToPx(getActivity(), 100), 0, 300, 0);
        super.onRefresh();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        scrollListener = new RecycleVideoListScrollListener();
        scrollListener.setCallback(new RecycleVideoListScrollListener.ScrollCallback() {


            @Override
            public void onWithinFirstFive() {
            }

            @Override
            public void onPastFifthItem() {

            }

            @Override
            public void onReachTop() {
                // At the top of the list the publish button slides back; onScrolling runs the
                // reverse animation to move it 100 dp away.
                ViewAnimUtils.animateTranslationY(publishBtn, DensityUtil.dpToPx(getActivity(), 100), 0, 300, 0);
            }

            @Override
            public void onScrolling() {
                ViewAnimUtils.animateTranslationY(publishBtn, 0, DensityUtil.dpToPx(getActivity(), 100), 300, 0);
            }

            @Override
            public void onScrollUpdate() {

            }

            @Override
            public void onScrollIdle() {
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1,
                DensityUtil.dpToPx(getActivity(), 6), getResources().getColor(R.color.v2_bg_gray)));
    }

    @Subscribe
    public void onEvent(ForumRefreshEvent event) {
        // Clears the bottom layout and reloads through pageLoader directly, skipping onRefresh, so
        // the scroll listener is not paused and the button is not animated.
        adapter.setBottomLayout(0);
        pageLoader.refresh();
    }


    @Subscribe
    public void onEvent(ProfileFields fields) {
        // Only changes to displayed author fields redraw the list.
        if (fields.fields.contains("name") || fields.fields.contains("title") || fields.fields.contains("avatar") || fields.fields.contains("avatar_cover")) {
            adapter.notifyDataSetChanged();
        }
    }


    @Subscribe
    public void onEvent(BbsHolder holder) {
        // Moves the visited forum to the front of the history_forum block, creating an entry from
        // the Bbs when none exists; returns quietly if the block adapter or that block is absent.
        if (adapter != null) {
            Bbs currentBbs = holder.bbs;
            PostsListAdapter listAdapter = (PostsListAdapter) adapter;
            MainCommunityItemAdapter2 adapter2 = listAdapter.getBlockAdapter();
            if (adapter2 == null) return;
            //update history list;
            IndexBlock indexBlock = null;
            for (IndexBlock block : adapter2.getItems()) {
                if (block.getType().equals("history_forum")) {
                    indexBlock = block;
                    break;
                }
            }
            if (indexBlock == null) return;
            IndexItem findResult = null;
            for (IndexItem indexItem : indexBlock.getData()) {
                // Entries are matched by forum id only.
                if (indexItem.getForum_id().equals(currentBbs.getForum_id())) {
                    findResult = indexItem;
                    break;
                }
            }
            if (findResult == null) {
                findResult = new IndexItem();
                findResult.setForum_id(currentBbs.getForum_id());
                findResult.setForum_name(currentBbs.getForum_name());
                findResult.setIcon(currentBbs.getIcon());
                findResult.setPost_cnt("" + currentBbs.getPost_cnt());
                findResult.setPost_cnt_today("" + currentBbs.getPost_cnt_today());
                findResult.setFollowed(currentBbs.isFollowed());
                findResult.setGame_id(currentBbs.getGame_id());
                indexBlock.getData().add(0, findResult);
            } else {
                // An existing entry is moved, so the size stays the same; a new entry grows the
                // list by one.
                indexBlock.getData().remove(findResult);
                indexBlock.getData().add(0, findResult);

            }
            // Caps the history at ten: with ten entries and a new forum the list reaches eleven,
            // and copying the first ten drops the oldest.
            if (indexBlock.getData().size() > 10) {
                ArrayList<IndexItem> newList = new ArrayList<>();
                newList.addAll(indexBlock.getData().subList(0, 10));
                indexBlock.setData(newList);
            }
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    protected int getPageSize() {
        // Overrides the base page size with 20 items.
        return 20;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_v2_community_reco;
    }

}
