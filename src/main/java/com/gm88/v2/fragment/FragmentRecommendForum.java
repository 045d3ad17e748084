/*
 * Shows a logged-in user's feed of posts from followed users and forums, with a header of index
 * blocks loaded on the first page. loadPage chains two RxJava stages so the header request (page 0
 * only) finishes before loadPosts runs. When logged out, a login empty state is shown. For other
 * empty states the post list is swapped for a recommendation panel of random users and forums,
 * with follow-all and shuffle buttons. The recommendAttention field records whether that panel
 * holds data. EventBus handlers keep the header blocks, follow flags and profile rendering in step
 * with changes made elsewhere.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.social.FollowPresenter;
import app.core.mvp.community.view.FollowCallback;
import app.common.DeviceInfo;
import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.bean.RecommendAttention;
import com.gm88.game.behavior.PostListInCommunityBhavior;
import com.gm88.game.event.BbsHolder;
import com.gm88.game.event.BbsHolder2;
import com.gm88.game.event.ConfigItem;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.event.RefreshEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MainCommunityItemAdapter2;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.adapter.RecommendForumAdapter;
import com.gm88.v2.adapter.RecommendUserAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.bean.User;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.RecycleViewGridDivider;
import com.lanlara.game.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

/**
 * 推荐功能页面
 */
public class FragmentRecommendForum extends BaseListFragment<Posts> implements FollowCallback {

    /**
     * Container for the index-block header; hidden in the login and recommendation states and
     * shown again once posts with rows arrive.
     */
    @BindView(R.id.header)
    LinearLayout header;

    @BindView(R.id.headerRecycleView)
    RecyclerView headerRecycleView;

    @BindView(R.id.recommend_user_list)
    RecyclerView recommendUserList;

    @BindView(R.id.recommend_forum_list)
    RecyclerView recommendForumList;

    @BindView(R.id.attention_all)
    TextView attentionAll;

    @BindView(R.id.attention_change)
    TextView attentionChange;

    /**
     * Recommendation panel; createEmptyPageConfig shows it for non-login empty states, and it is
     * hidden once posts load or the random request fails.
     */
    @BindView(R.id.recommend_ll)
    NestedScrollView recommendLl;

    @BindView(R.id.content)
    RelativeLayout content;

    private MainCommunityItemAdapter2 headerAdapter;

    /**
     * Last random recommendation loaded; non-null means the panel grids hold data. It is reset to
     * null when posts with rows arrive and on every login event, so the next empty state fetches a
     * fresh set.
     */
    private RecommendAttention recommendAttention;

    /**
     * Created lazily in createEmptyPageConfig together with forumAdapter, so it is null until the
     * first non-login empty state.
     */
    RecommendUserAdapter userAdapter;

    RecommendForumAdapter forumAdapter;

    /**
     * Follow presenter that reports back to this fragment through the FollowCallback methods; both
     * recommendation adapters use it as their follow listener.
     */
    FollowPresenter presenter;

    private PostListInCommunityBhavior listBehavior;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Base setup runs first so recyclerView and swipeRefreLayout exist before they are styled
        // and wrapped in a behavior.
        super.initViews(rootView, savedInstanceState);
        presenter = new FollowPresenter(getActivity(), this);
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.VERTICAL, DensityUtil.dp2px(getActivity(), 6), getResources().getColor(R.color.v2_bg_gray)));

        // The coordinator behavior built around the swipe-refresh layout is attached to the
        // content view's layout params, so it governs how content moves in the CoordinatorLayout.
        listBehavior = new PostListInCommunityBhavior(swipeRefreLayout);
        ((CoordinatorLayout.LayoutParams)content.getLayoutParams()).setBehavior(listBehavior);

        // Turning off nested scrolling makes the header list scroll with its parent instead of on
        // its own.
        headerRecycleView.setNestedScrollingEnabled(false);

        headerRecycleView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                DensityUtil.dp2px(getActivity(), 6), getActivity().getResources().getColor(R.color.v2_bg_gray)));
        headerRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; the first-page index.forum_liked request fills it with filtered blocks.
        headerAdapter = new MainCommunityItemAdapter2(
                getActivity(), new ArrayList<IndexBlock>(), 318);
        headerAdapter.setStatisticsEnabled(true);
        headerRecycleView.setAdapter(headerAdapter);
    }

    /**
     * Refreshes only while recommendation data is present, so calling it in any other state does
     * nothing.
     */
    public void refreshIfAttentionLoaded() {
        if (recommendAttention != null) {
            onRefresh();
        }
    }

    /**
     * Requests one page of posts with attention=1, sorted by post time, and passes the page value
     * as the offset. It emits "" to the observer on both success and error, never calling
     * onComplete, so the RxJava chain in loadPage always receives a value.
     */
    final void loadPosts(final int page, final int size, final Observer<? super String> observer) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("forum.post_list");
        map.put("offset", page + "");
        map.put("limitsize", size + "");
        map.put("order_by", "post_time");
        map.put("attention", "1");

        SignedApi.getInstance().requestPostList(new BaseSubscriber<PageList<Posts>>(getActivity()){
            @Override
            public void onNext(PageList<Posts> data) {
                // A null page skips cleaning but is still handed to pageLoader.
                if (data != null) {
                    ViewUtils.cleanPostContent(data.getResult());
                }
                pageLoader.onPageLoaded(data);
                // Any rows returned mean the user follows something, so the recommendation panel
                // is replaced by the header and its data is dropped.
                if (data != null && data.getRows() > 0) {
                    recommendLl.setVisibility(View.GONE);
                    header.setVisibility(View.VISIBLE);
                    recommendAttention = null;
                }
                observer.onNext("");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Emitting before cancelLoading keeps the chain's contract the same as on success.
                observer.onNext("");
                pageLoader.cancelLoading();
            }
        }, map);
    }

    /**
     * 读取随机关注
     */
    private void loadRandomAttention(){
        // Fetches user.random and stores the result, then hands its user and forum lists to the
        // two grid adapters. The adapters must already exist; both callers (createEmptyPageConfig
        // after creating them, and the shuffle button inside the panel) ensure this. On error the
        // panel is hidden and loading is cancelled.
        Map<String, String> map = AppHelper.buildActionParamsWithToken("user.random");
        SignedApi.getInstance().requestRecommendAttention(new BaseSubscriber<RecommendAttention>(getActivity()) {
            @Override
            public void onNext(RecommendAttention data) {
                recommendAttention = data;
                userAdapter.setData(data.getUser_info(), true);
                forumAdapter.setData(data.getForum_info(), true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recommendLl.setVisibility(View.GONE);
                pageLoader.cancelLoading();
            }
        }, map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_v2_community_attention;
    }

    @Override
    public BaseRecycleViewAdapter<Posts> createAdapter() {
        // Created once and reused on later calls.
        if (adapter == null) {
            adapter = new PostsListAdapter(getActivity(), new ArrayList<Posts>(), false, false, false);
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        // 3: 未登录
        if(state == 3) {
            // State 3 gives the login placeholder; its action logs the login source as the
            // community follow tab and opens the login dialog.
            return EmptyPageConfig.getLoginDefault(new Runnable() {
                @Override
                public void run() {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", "", "other", "社区-关注");
                    ActivityNavigator.showLoginDialog(getActivity());
                }
            });
        } else {
            // Every other state hides the post list and header and shows the recommendation panel,
            // returning null instead of a config.
            recyclerView.setVisibility(View.GONE);
            recommendLl.setVisibility(View.VISIBLE);
            header.setVisibility(View.GONE);
            // Grid setup and adapter creation run only on the first non-login empty state; both
            // grids use three columns and the same divider.
            if (userAdapter == null) {
                recommendUserList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                recommendUserList.addItemDecoration(new RecycleViewGridDivider(0, DensityUtil.dp2px(getActivity(), 10)));
                recommendForumList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                recommendForumList.addItemDecoration(new RecycleViewGridDivider(0, DensityUtil.dp2px(getActivity(), 10)));

                userAdapter = new RecommendUserAdapter(getActivity(), new ArrayList<User>());
                userAdapter.setFollowListener(presenter);
                recommendUserList.setAdapter(userAdapter);

                forumAdapter = new RecommendForumAdapter(getActivity(), new ArrayList<Bbs>());
                forumAdapter.setFollowListener(presenter);
                recommendForumList.setAdapter(forumAdapter);
            }

            // An already loaded recommendation is kept, so repeated empty states do not reshuffle
            // the panel.
            if (recommendAttention == null) {
                loadRandomAttention();
            }
            return null;
        }
    }

    @Override
    public void loadPage(final int page, final int size) {
        // Logged-out users get the login state straight away, and both the panel and the header
        // are hidden so neither shows stale content.
        if (!UserManager.getInstance().isLoggedIn()){
            pageLoader.cancelLoading();
            recommendLl.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
            showState(3);
            return;
        }
        // Two chained stages: the first emits at once for later pages or loads the header on page
        // 0, and the second loads posts. Because each stage emits on both success and error, the
        // post request always follows the header request. The final observer ignores every signal;
        // all results are applied inside the request callbacks.
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Integer integer) throws Exception {
                        return new ObservableSource<Boolean>() {
                            @Override
                            public void subscribe(final Observer<? super Boolean> observer) {
                                // Only the first page reloads the header; later pages skip
                                // straight to posts.
                                if(page != 0) {
                                    observer.onNext(Boolean.TRUE);
                                } else {
                                    Map<String, String> map = AppHelper.buildActionParamsWithToken("index.forum_liked");
                                    map.put("offset", "0");
                                    // Up to 100 blocks are requested, along with the stored forum
                                    // visit data and device identifiers.
                                    map.put("limitsize", "100");
                                    map.put("forum_times", SharedPrefs.getForumTimes());
                                    DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), map);

                                    SignedApi.getInstance()
                                            .requestIndexBlocks(new BaseSubscriber<PageList<IndexBlock>>(getActivity()) {
                                                @Override
                                                public void onNext(PageList<IndexBlock> data) {

                                                    ArrayList<IndexBlock> list = new ArrayList<>();
                                                    // Drops hot_activity blocks with no data; for
                                                    // example, [hot_activity(empty), liked_forum]
                                                    // becomes [liked_forum].
                                                    for(IndexBlock block : data.getResult()) {
                                                        if (block.getType().equals("hot_activity") && ListUtils.isEmptyCollection(block.getData())) {
                                                            // 过滤空活动
                                                            continue;
                                                        }
                                                        list.add(block);
                                                    }

                                                    headerAdapter.setData(list, true);
                                                    observer.onNext( true);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // A failed header request hides the header but still
                                                    // emits, so posts load anyway.
                                                    header.setVisibility(View.GONE);
                                                    observer.onNext( true);
                                                }
                                            }, map);
                                }
                            }
                        };
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Boolean aLong) throws Exception {
                        return new ObservableSource<String>() {
                            @Override
                            public void subscribe(Observer<? super String> observer) {
                                loadPosts(page, size, observer);
                            }
                        };
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {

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
    public void onGameFollowChanged(String user_id, boolean followed, int position) {

    }

    @Override
    public void onUserFollowChanged(String user_id, boolean followed, int position) {
        // A negative position means there is no grid item to update.
        if (position < 0)
            return;

        User user = userAdapter.getItems().get(position);
        // The item at the position is changed only if its id matches, so a callback for a position
        // now holding a different user is ignored.
        if (user_id.equals(user.getUser_id())) {
            user.setFollowed(followed);
            userAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onTopicFollowChanged(String user_id, boolean followed, int position) {

    }

    @Override
    public void onForumFollowChanged(String forum_id, boolean followed, int position) {
        // Same position and id check as for users, applied to the forum grid.
        if (position < 0)
            return;

        Bbs bbs = forumAdapter.getItems().get(position);
        if (forum_id.equals(bbs.getForum_id())) {
            bbs.setFollowed(followed);
            forumAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void onEvent(BbsHolder holder) {
        if (adapter == null)
            return;

        Bbs bbs = holder.bbs;

        if (headerAdapter == null || headerRecycleView == null)
            return;

        MainCommunityItemAdapter2 adapter = (MainCommunityItemAdapter2)headerRecycleView.getAdapter();

        IndexBlock indexBlock = null;
        for(IndexBlock item : adapter.getItems()) {
            if (item.getType().equals("history_forum")) {
                indexBlock = item;
                break;
            }
        }

        if (indexBlock == null)
            return;

        // 更新浏览历史
        IndexItem indexItem = null;
        for(IndexItem child : indexBlock.getData()) {
            if (child.getForum_id().equals(bbs.getForum_id())) {
                indexItem = child;
                break;
            }
        }

        // A new entry is built from the forum's fields, with numeric post counts turned into
        // strings.
        if (indexItem == null) {
            indexItem = new IndexItem();
            indexItem.setForum_id(bbs.getForum_id());
            indexItem.setForum_name(bbs.getForum_name());
            indexItem.setIcon(bbs.getIcon());
            indexItem.setPost_cnt("" + bbs.getPost_cnt());
            indexItem.setPost_cnt_today("" + bbs.getPost_cnt_today());
            indexItem.setFollowed(bbs.isFollowed());
            indexItem.setGame_id(bbs.getGame_id());
            indexBlock.getData().add(0, indexItem);
        } else {
            // An existing entry is removed and reinserted at index 0, so no duplicate is created.
            indexBlock.getData().remove(indexItem);
            indexBlock.getData().add(0, indexItem);
        }

        // 最多支持显示10条
        if (indexBlock.getData().size() > 10) {
            ArrayList<IndexItem> list = new ArrayList<>();
            list.addAll(indexBlock.getData().subList(0, 10));
            indexBlock.setData(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(BbsHolder2 holder) {
        if (adapter == null)
            return;

        Bbs bbs = holder.bbs;

        if (headerAdapter == null || headerRecycleView == null)
            return;

        MainCommunityItemAdapter2 adapter = (MainCommunityItemAdapter2)headerRecycleView.getAdapter();

        IndexBlock indexBlock = null;
        for(IndexBlock item : adapter.getItems()) {
            if (item.getType().equals("liked_forum")) {
                indexBlock = item;
                break;
            }
        }

        if (indexBlock == null)
            return;

        IndexItem indexItem = null;
        for(IndexItem child : indexBlock.getData()) {
            if (child.getForum_id().equals(bbs.getForum_id())) {
                indexItem = child;
                break;
            }
        }

        if (indexItem == null)
            return;

        indexItem.setUnread_cnt(0);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // Both branches clear recommendAttention so the panel reloads after an account change.
        // Logging in refreshes the feed, while logging out hides the header and panel and shows
        // the login state.
        if (UserManager.getInstance().isLoggedIn()) {
            recommendAttention = null;
            onRefresh();
        } else {
            recommendAttention = null;
            header.setVisibility(View.GONE);
            recommendLl.setVisibility(View.GONE);
            pageLoader.cancelLoading();
            showState(3);
        }
    }

    @Subscribe
    public void onEvent(ConfigItem item) {
        // A hidden header means the login or recommendation state; in that case follow flags in
        // the matching grid are updated by id. Otherwise the feed is refreshed to reflect the
        // change.
        if (header.getVisibility() == View.GONE) {
            // The type picks the grid: "user" updates users whose id equals the item name, "forum"
            // updates forums.
            if (item.getType().equals("user") && userAdapter != null && !ListUtils.isEmptyCollection(userAdapter.getItems())) {
                for(User user : userAdapter.getItems()) {
                    if (user.getUser_id().equals(item.getName())) {
                        user.setFollowed(item.isEnabled());
                    }
                }
                userAdapter.notifyDataSetChanged();
            }

            if (item.getType().equals("forum") && forumAdapter != null && !ListUtils.isEmptyCollection(forumAdapter.getItems())) {
                for(Bbs bbs : forumAdapter.getItems()) {
                    if (bbs.getForum_id().equals(item.getName())) {
                        bbs.setFollowed(item.isEnabled());
                    }
                }
                forumAdapter.notifyDataSetChanged();
            }
        } else {
            onRefresh();
        }
    }

    @Subscribe
    public void onEvent(ProfileFields fields) {
        // The post list is redrawn only when a displayed profile field (name, title, avatar or
        // cover) changes.
        if (fields.fields.contains("name") || fields.fields.contains("title") || fields.fields.contains("avatar") || fields.fields.contains("avatar_cover")) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent push) {
        onRefresh();
    }

    @OnClick({R.id.attention_all, R.id.attention_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attention_all:
                // Follow-all does nothing until recommendations are loaded.
                if (recommendAttention == null) {
                    return;
                }

                // Collects ids not yet followed as a comma list; for example, users A (followed),
                // B and C give "B,C,", and the trailing comma is trimmed below to "B,C".
                StringBuilder userBuilder = new StringBuilder();
                for(User user : userAdapter.getItems()) {
                    if (!user.isFollowed()) {
                        userBuilder.append(user.getUser_id());
                        userBuilder.append(",");
                    }
                }

                StringBuilder forumBuilder = new StringBuilder();
                for(Bbs bbs : forumAdapter.getItems()) {
                    if (!bbs.isFollowed()) {
                        forumBuilder.append(bbs.getForum_id());
                        forumBuilder.append(",");
                    }
                }

                Map<String, String> map = AppHelper.buildActionParamsWithToken("user.followed_all");
                if (userBuilder.length() > 0) {
                    map.put("user_id", userBuilder.subSequence(0, userBuilder.length() - 1).toString());
                }

                if (forumBuilder.length() > 0) {
                    map.put("forum_id", forumBuilder.subSequence(0, forumBuilder.length() - 1).toString());
                }

                // If every shown user and forum is already followed, no request is sent.
                if (!map.containsKey("user_id") && !map.containsKey("forum_id")) {
                    return;
                }

                SignedApi.getInstance().requestFollowAll(new BaseSubscriber<Object>(getActivity(), view){
                    @Override
                    public void onNext(Object t) {
                        // On success every grid item is marked followed, then a refresh loads the
                        // now non-empty feed.
                        for(User user : userAdapter.getItems()) {
                            user.setFollowed(true);
                        }
                        userAdapter.notifyDataSetChanged();

                        for(Bbs bbs : forumAdapter.getItems()) {
                            bbs.setFollowed(true);
                        }
                        forumAdapter.notifyDataSetChanged();

                        onRefresh();
                    }
                }, map);

                break;
            case R.id.attention_change:
                // Shuffle fetches a new random set without checking the current one.
                loadRandomAttention();
                break;
        }
    }
}
