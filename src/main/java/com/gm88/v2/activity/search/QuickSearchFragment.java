/*
 * Shows a live preview of search matches for the keyword typed into one of two search activities.
 * The host passes text to updateKeyword, which stores it and requests a quick search; an empty
 * keyword hides the content area without sending a request. On success, the response fills a
 * top-game card and a suggestion list, and the divider and results button appear only when at
 * least one of them has content. Taps on a suggestion or on the results button are forwarded to
 * the host activity found by instanceof checks; in any other host they do nothing.
 */
package com.gm88.v2.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.QuickSearchItemAdapter;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.QuickSearch;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

import java.util.Map;

public class QuickSearchFragment extends BaseV4Fragment {
    @BindView(R.id.index_item_game_index_iv)
    ImageView indexItemGameIndexIv;
    @BindView(R.id.index_item_game_index)
    TextView indexItemGameIndex;
    @BindView(R.id.index_item_game_index_layout)
    RelativeLayout indexItemGameIndexLayout;
    @BindView(R.id.index_item_game_ic)
    RoundImageView indexItemGameIc;
    @BindView(R.id.index_item_game_name)
    Kate4TextView indexItemGameName;
    @BindView(R.id.index_item_game_tags)
    FlexboxLayout indexItemGameTags;
    @BindView(R.id.index_item_game_desc)
    TextView indexItemGameDesc;
    @BindView(R.id.index_item_game_stateinfo)
    TextView indexItemGameStateinfo;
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
    @BindView(R.id.gameInfoLL)
    LinearLayout gameInfoLL;
    @BindView(R.id.recycler_gameinfo_pics_wrapper)
    LinearLayout recyclerGameinfoPicsWrapper;
    @BindView(R.id.recycler_gameinfo_pics)
    HorizontalScrollView recyclerGameinfoPics;
    @BindView(R.id.item_layout_root)
    Kate4StatisticsLayout itemLayoutRoot;
    @BindView(R.id.searchResultsByQuick)
    RecyclerView searchResultsByQuick;
    @BindView(R.id.btn_line)
    View btnLine;
    @BindView(R.id.gotoSearchResult)
    TextView gotoSearchResult;
    @BindView(R.id.contentLL)
    LinearLayout contentLL;
    /**
     * Last text passed to updateKeyword; the success callback and the results button both read it
     * when they run.
     */
    protected String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quick_search;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
    }

    /**
     * Forwards the keyword to the host: SearchV2Activity saves it, SearchV2ResultActivity posts
     * it, and other hosts ignore it.
     */
    private void dispatchKeyword(String keyword) {
        if (getActivity() instanceof SearchV2Activity) {
            ((SearchV2Activity) getActivity()).saveSearchKeyword(keyword);
        } else if (getActivity() instanceof SearchV2ResultActivity) {
            ((SearchV2ResultActivity) getActivity()).postKeyword(keyword);
        }
    }

    /**
     * Sends the keyword with the signed "search.simple" action params; all view changes happen
     * later, in the subscriber's callbacks.
     */
    private void loadQuickSearch() {
        // A null or empty keyword hides the content and skips the request, so clearing the box
        // also hides the previous results.
        if (TextUtils.isEmpty(keyword)) {
            contentLL.setVisibility(View.GONE);
            return;
        }
        Map<String, String> params = AppHelper.buildActionParamsWithToken("search.simple");
        params.put("keyword", keyword);
        SignedApi.getInstance().requestQuickSearch(new BaseSubscriber<QuickSearch>(getActivity()) {
            @Override
            public void onNext(QuickSearch resp) {
                // The content area becomes visible first; each binder then decides on its own
                // whether its card or list shows.
                contentLL.setVisibility(View.VISIBLE);
                bindTopGame(resp);
                bindSearchItems(resp);
                //设置分隔线和搜索结果按钮
                if ((resp.getTop_game() != null && resp.getTop_game().getGame_name() != null) || !ListUtils.isEmptyCollection(resp.getItems())) {
                    // Example: a top game without a name plus an empty item list hides the button,
                    // while a named top game alone is enough to show it. An empty but non-null
                    // item list still shows the list view below, yet it does not count here.
                    btnLine.setVisibility(View.VISIBLE);
                    gotoSearchResult.setVisibility(View.VISIBLE);
                    // The label reads the fragment's current keyword when the response arrives, so
                    // after a later updateKeyword call it shows the newer text.
                    gotoSearchResult.setText("查看【" + QuickSearchFragment.this.keyword + "】的搜索结果");
                } else {
                    btnLine.setVisibility(View.GONE);
                    gotoSearchResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber handles the error first, then the whole content area is
                // hidden.
                super.onError(e);
                contentLL.setVisibility(View.GONE);
            }
        }, params);
    }

    /**
     * 重置页面搜索状态
     */
    private void resetSearchState() {
        // Asks the host to hide its quick-search panel, then detaches the download button's
        // listener; the null check covers a fragment whose views are not bound.
        if (getActivity() instanceof SearchV2Activity) {
            ((SearchV2Activity) getActivity()).hideQuickSearch();
        } else if (getActivity() instanceof SearchV2ResultActivity) {
            ((SearchV2ResultActivity) getActivity()).hideQuickSearch();
        }
        if (gameDownloadBtn != null) {
            gameDownloadBtn.removeDownloadListener();
        }
    }

    private void openSearchResult(String keyword) {
        if (getActivity() instanceof SearchV2Activity) {
            ((SearchV2Activity) getActivity()).performSearch(keyword);
        } else if (getActivity() instanceof SearchV2ResultActivity) {
            ((SearchV2ResultActivity) getActivity()).doSearch(keyword);
        }
    }

    /**
     * The card is shown only for a response whose top game has a non-null name; any missing link
     * in that chain hides the card.
     */
    private void bindTopGame(final QuickSearch resp) {
        if (resp == null || resp.getTop_game() == null || resp.getTop_game().getGame_name() == null) {
            itemLayoutRoot.setVisibility(View.GONE);
            return;
        }

        itemLayoutRoot.setVisibility(View.VISIBLE);
        // The icon loads at 60 units converted by DensityUtil for both width and height, with the
        // default game icon as placeholder.
        ImageUtils.loadImage(getActivity(), indexItemGameIc, resp.getTop_game().getIcon(), R.drawable.default_game_icon, DensityUtil.getDrawableSize(getActivity(), 60), DensityUtil.getDrawableSize(getActivity(), 60));
        // The game name is shown with the server's match text highlighted.
        ViewUtils.setHighlightedText(indexItemGameName, resp.getTop_game().getGame_name(), resp.getTop_game().getMatch_text());
        indexItemGameDesc.setText(resp.getTop_game().getContent());
        ViewUtils.fillGameTags(getActivity(), indexItemGameTags, resp.getTop_game().getTagsSpecial());
        // Before setGameV2 hands over the game to track, the download button gets its companion
        // action view, the views to hide during download and the views to show when it finishes.
        gameDownloadBtn.setCooperationView(actionView);
        gameDownloadBtn.setNeedHideViewWhenDownload(indexItemGameDesc, indexItemGameTags);
        gameDownloadBtn.setNeedShowViewWhenDownloadFinish(indexItemGameTags, indexItemGameStateinfo);
        gameDownloadBtn.setGameV2(resp.getTop_game());
        // A tap logs the game name under SEARCH_KEYWORD and opens the game's detail page by its
        // id.
        itemLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UStatisticsUtil.onEvent("SEARCH_KEYWORD", resp.getTop_game().getGame_name());
                ActivityNavigator.openGameInfo(getActivity(), resp.getTop_game().getGame_id());
            }
        });
    }

    /**
     * Null items hide the list. A non-null list, even an empty one, shows it, and each response
     * builds a new adapter and layout manager in place of the old ones.
     */
    private void bindSearchItems(QuickSearch resp) {
        if (resp == null || resp.getItems() == null) {
            searchResultsByQuick.setVisibility(View.GONE);
            return;
        }
        searchResultsByQuick.setVisibility(View.VISIBLE);
        BaseRecycleViewAdapter<QuickSearch.QuickSearchItem> adapter = new QuickSearchItemAdapter(getActivity(), resp.getItems());
        searchResultsByQuick.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchResultsByQuick.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<QuickSearch.QuickSearchItem>() {
            @Override
            public void onItemClick(View v, QuickSearch.QuickSearchItem data, int i) {
                // Hides the quick panel before starting a full search that uses the tapped item's
                // title as the keyword.
                resetSearchState();
                openSearchResult(data.getTitle());
            }
        });
    }


    /**
     * Entry point for the host; each call stores the text and sends a new request.
     */
    public void updateKeyword(String keyword) {
        this.keyword = keyword;
        loadQuickSearch();
    }

    /**
     * Unlike a suggestion tap, this path does not call resetSearchState before searching.
     */
    @OnClick(R.id.gotoSearchResult)
    public void onViewClicked() {
        openSearchResult(this.keyword);
    }
}
