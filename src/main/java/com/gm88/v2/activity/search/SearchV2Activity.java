/*
 * Search landing screen that shows recent searches, hot games and hot categories. The hot lists
 * are read from SharedPrefs and fetched from the system config when missing. Each edit restarts a
 * 500 ms timer; when it fires, a quick-search fragment in content1 takes the place of the main
 * content, or the content returns if the text is empty. Submitting a keyword opens the result
 * screen and records the keyword at the front of a local history capped at 12 entries. The hint
 * doubles as the default keyword when the box is left empty.
 */
package com.gm88.v2.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.event.SearchKeywordEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.SearchHotGameAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.HotKeyWord;
import com.gm88.v2.bean.SystemConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.RxTimer;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchV2Activity extends BaseActivityV2 implements View.OnClickListener, TextWatcher {
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btnClear)
    ImageView btnClear;
    @BindView(R.id.rl_share_iv)
    ImageView rlShareIv;
    @BindView(R.id.dividerLine)
    View dividerLine;
    @BindView(R.id.search_hotkey_title)
    TextView searchHotkeyTitle;
    @BindView(R.id.search_hotkey_rl)
    RelativeLayout searchHotkeyRl;
    @BindView(R.id.content)
    ScrollView content;
    @BindView(R.id.search_posts_divider)
    View searchPostsDivider;
    @BindView(R.id.search_posts_more)
    TextView searchPostsMore;
    @BindView(R.id.search_posts_rl)
    RelativeLayout searchPostsRl;
    @BindView(R.id.recycler_local)
    FlexboxLayout recyclerLocal;
    @BindView(R.id.search_local_more)
    TextView searchLocalMore;
    @BindView(R.id.search_local_title)
    TextView searchLocalTitle;
    @BindView(R.id.search_local_rl)
    RelativeLayout searchLocalRl;
    @BindView(R.id.search_hottag_title)
    TextView searchHottagTitle;
    @BindView(R.id.search_hottag_fl)
    FlexboxLayout searchHottagFl;
    @BindView(R.id.search_hottag_rl)
    RelativeLayout searchHottagRl;
    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.content1)
    FrameLayout content1;
    @BindView(R.id.recycler_posts)
    RecyclerView recyclerPosts;
    @BindView(R.id.search_hot_game_rv)
    RecyclerView searchHotGameRv;
    /**
     * Most recent first. It is only made non-null by bindLocalHistory, which must run before
     * saveSearchKeyword.
     */
    ArrayList<String> searchHistory;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Guards against parallel config requests, because both hot lists can ask for a load during
     * the same initViews.
     */
    boolean loadingSystemConfig = false;
    ArrayList<HotKeyWord> hotGameKeywords;
    ArrayList<HotKeyWord> hotCategoryKeywords;
    private String initialKeyword;
    private Handler debounceHandler;
    private QuickSearchFragment quickSearchFragment;

    private void clearSearchHistory() {
        // Storing null empties the history; the rebind then turns it into an empty list and hides
        // the section.
        SharedPrefs.saveLocalSearch(null);
        bindLocalHistory();
    }

    private void refreshQuickSearch() {
        // The fragment is added once and afterwards only shown or hidden. State-loss commits let
        // this run from the delayed handler.
        if (quickSearchFragment == null) {
            quickSearchFragment = new QuickSearchFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content1, quickSearchFragment).commitAllowingStateLoss();
        }
        if (TextUtils.isEmpty(editText.getText().toString())) {//隐藏
            getSupportFragmentManager().beginTransaction().hide(quickSearchFragment).commitAllowingStateLoss();
            content.setVisibility(View.VISIBLE);
            content1.setVisibility(View.GONE);
        } else {
            getSupportFragmentManager().beginTransaction().show(quickSearchFragment).commitAllowingStateLoss();
            quickSearchFragment.updateKeyword(editText.getText().toString());
            content.setVisibility(View.GONE);
            content1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns at once while a request is in flight. Both outcomes clear the flag, so a later call
     * can retry after a failure.
     */
    private void loadSystemConfig() {
        if (loadingSystemConfig)
            return;
        loadingSystemConfig = true;
        Map<String, String> map = AppHelper.buildActionParams("system.config");
        SignedApi.getInstance().getSystemConfig(new BaseSubscriber<SystemConfig>(activity) {
            @Override
            public void onNext(SystemConfig config) {
                loadingSystemConfig = false;
                SharedPrefs.saveHotKeyWords(config.getHot_keywords(), "HotKeyWorldListByGame");
                SharedPrefs.saveHotKeyWords(config.getHot_cates(), "HotCatesKeyWorldList");
                SharedPrefs.putGlobalString("keywords", config.getKeywords());
                hotCategoryKeywords = config.getHot_cates();
                hotGameKeywords = config.getHot_keywords();
                // Passing true keeps empty server lists from starting another request, which would
                // otherwise repeat without end.
                bindHotGames(true);
                bindHotCategories(true);
            }

            @Override
            public void onError(Throwable t) {
                loadingSystemConfig = false;
            }
        }, map);
    }

    private void bindHotCategories(boolean fromRequest) {
        // The list is always reloaded from SharedPrefs, replacing the field that loadSystemConfig
        // just set.
        hotCategoryKeywords = SharedPrefs.getHotKeywords("HotCatesKeyWorldList");
        // With an empty cache on the first bind, the section is hidden and a fetch starts. After a
        // fetch, the section is shown even if the list is still empty.
        if (ListUtils.isEmptyCollection(hotCategoryKeywords) && !fromRequest) {
            searchHottagRl.setVisibility(View.GONE);
            loadSystemConfig();
        } else {
            searchHottagRl.setVisibility(View.VISIBLE);
            ViewUtils.fillHotKeywords(searchHottagFl, hotCategoryKeywords, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick())
                        return;
                    HotKeyWord keyword = (HotKeyWord) v.getTag(R.id.tag_obj);
                    Category child = new Category();
                    child.setCate_id(keyword.getId());
                    child.setName(keyword.getName());
                    // Sends the chosen category as event type 1 and closes every activity except
                    // MainActivityV2, which returns the user there.
                    EventBus.getDefault().post(new ChangeFragmentEvent(1, child));
                    ActivityStackManager.finishExceptClasses(MainActivityV2.class);
                }
            });
        }
    }

    private void bindHotGames(boolean fromRequest) {
        hotGameKeywords = SharedPrefs.getHotKeywords("HotKeyWorldListByGame");
        if (ListUtils.isEmptyCollection(hotGameKeywords) && !fromRequest) {
            searchHotkeyRl.setVisibility(View.GONE);
            loadSystemConfig();
        } else {
            searchHotkeyRl.setVisibility(View.VISIBLE);
            // Two-column grid. A new adapter is built on each call, so a rebind after fetching
            // replaces the old one.
            searchHotGameRv.setLayoutManager(new GridLayoutManager(activity, 2));
            BaseRecycleViewAdapter<HotKeyWord> adapter = new SearchHotGameAdapter(activity, hotGameKeywords);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<HotKeyWord>() {
                @Override
                public void onItemClick(View v, HotKeyWord hot, int position) {
                    // The game's name goes into history before the game detail screen opens.
                    saveSearchKeyword(hot.getName());
                    ActivityNavigator.openGameInfo(activity, hot.getId());
                }
            });
            searchHotGameRv.setAdapter(adapter);
        }
    }

    private void bindLocalHistory() {
        searchHistory = SharedPrefs.getLocalSearch();
        if (searchHistory == null || searchHistory.size() == 0) {
            // A missing history becomes an empty list, so saveSearchKeyword can add to it.
            if (searchHistory == null)
                searchHistory = new ArrayList<>();
            searchLocalRl.setVisibility(View.GONE);
        } else {
            searchLocalRl.setVisibility(View.VISIBLE);
            ViewUtils.fillLocalSearchHistory(recyclerLocal, searchHistory, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick())
                        return;
                    String keyword = (String) v.getTag(R.id.tag_obj);
                    ActivityNavigator.openSearchV2Result(activity, keyword);
                    saveSearchKeyword(keyword);
                }
            });
        }
    }

    @Override
    protected boolean parseArguments(Bundle arguments) {
        initialKeyword = arguments.getString("STRING");
        return super.parseArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_search;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(activity);
                    // An empty box searches for the hint text, which is the placeholder chosen
                    // below.
                    if (TextUtils.isEmpty(editText.getText()))
                        editText.setText(editText.getHint());
                    performSearch(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        String placehodler = "";
        // Priority: the launch keyword, then the first space-separated word of the stored
        // "keywords" (for "a b c" that is "a"), then a fixed default.
        if (!TextUtils.isEmpty(initialKeyword)) {
            placehodler = initialKeyword;
        } else {
            String keywords = SharedPrefs.getGlobalString("keywords", "");
            if (TextUtils.isEmpty(keywords)) {
                placehodler = "荒野大乱斗";
            } else {
                placehodler = keywords.split(" ")[0];
            }
        }
        editText.setHint(placehodler);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        bindLocalHistory();
        bindHotGames(false);
        bindHotCategories(false);
        // The keyboard opens after 200 ms rather than immediately.
        new RxTimer().scheduleDelay(200L, new RxTimer.TickListener() {
            @Override
            public void onTick(long count) {
                KeyboardUtils.showKeyboardOn(activity, editText);
            }
        });
        // Any message it receives refreshes the quick search. Debouncing relies on message id 100
        // in afterTextChanged.
        debounceHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                refreshQuickSearch();
            }
        };
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int
            after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        btnClear.setVisibility(!TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
        // Each edit cancels the pending refresh and schedules a new one 500 ms later. Edits at 0
        // ms and 300 ms give a single refresh at 800 ms.
        debounceHandler.removeMessages(100);
        debounceHandler.sendEmptyMessageDelayed(100, 500);
    }

    public void saveSearchKeyword(String key) {
        if (TextUtils.isEmpty(key))
            return;

        // An existing keyword moves to the front instead of appearing twice. A new keyword added
        // to a full list makes 13 entries, and the loop trims the oldest until 12 remain.
        int pos = searchHistory.indexOf(key);
        if (pos >= 0)
            searchHistory.remove(pos);
        searchHistory.add(0, key);
        while (searchHistory.size() > 12) {
            searchHistory.remove(searchHistory.size() - 1);
        }
        SharedPrefs.saveLocalSearch(searchHistory);
        bindLocalHistory();
    }

    public void hideQuickSearch() {
        // The fragment is hidden only if it was added, but the main content is restored either
        // way.
        if (quickSearchFragment != null && quickSearchFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(quickSearchFragment).commitAllowingStateLoss();
        }
        content.setVisibility(View.VISIBLE);
        content1.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick())
            return;
        // Opens the result screen even when the tag is empty, but records only a non-empty
        // keyword.
        String keyword = (String) v.getTag(R.id.tag_bean);
        ActivityNavigator.openSearchV2Result(activity, keyword);
        if (!TextUtils.isEmpty(keyword))
            saveSearchKeyword(keyword);
    }

    @Override
    protected void onDestroy() {
        if (debounceHandler != null) {
            // Drops a pending debounce so refreshQuickSearch cannot run after the screen is
            // destroyed.
            debounceHandler.removeMessages(100);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(SearchKeywordEvent message) {
        // Records keywords searched from other screens in this screen's history.
        saveSearchKeyword(message.keyword);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.backIv, R.id.cancel, R.id.search_posts_more, R.id.search_local_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.search_posts_more:
                // Sends event type 2 before closing this screen.
                EventBus.getDefault().post(new ChangeFragmentEvent(2));
                finish();
                break;
            case R.id.search_local_more:
                clearSearchHistory();
                break;
        }
    }

    public void performSearch(String keyword) {
        hideQuickSearch();
        // The listener is removed while the text is set, so this programmatic edit does not
        // restart the debounce and reopen the quick search just hidden. The cursor is then moved
        // to the end.
        editText.removeTextChangedListener(this);
        editText.setText(keyword);
        editText.setSelection(keyword.length());
        editText.addTextChangedListener(this);
        ActivityNavigator.openSearchV2Result(activity, keyword);
        if (!TextUtils.isEmpty(editText.getText()))
            saveSearchKeyword(editText.getText().toString());
    }
}
