/*
 * Shows search results for one keyword in three tabs (all, games, posts), with a quick-suggestion
 * overlay shown while the user types. The keyword arrives in the launch bundle and seeds both the
 * edit box and each tab fragment. Each text change restarts a 500 ms delay on searchHandler; when
 * the delay ends, updateSearchState shows the suggestion fragment over the result area, or hides
 * it if the box is empty. Pressing the keyboard's search action, or calling doSearch directly,
 * cancels any pending update and hides the suggestions. It then rewrites the box without firing
 * the watcher, posts the keyword on EventBus and refreshes every tab fragment with it.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.SearchKeywordEvent;
import com.gm88.game.event.TabSelectEvent;
import com.gm88.v2.activity.games.GameListFragemnt;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.fragment.FragmentPostsList;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchV2ResultActivity extends TabLayoutActivity2 implements TextWatcher{
	/**
	 * Set in parseArguments from the "STRING" extra and read by initViews and createFragments; it
	 * is null when the extra is absent.
	 */
	String keyword;
	@BindView(R.id.editText)
	EditText editText;
	@BindView(R.id.cancel)
	TextView cancel;
	@BindView(R.id.backIv)
	ImageView backIv;

	@BindView(R.id.btnClear)
	ImageView btnClear;
	@BindView(R.id.rl_share_iv)
	ImageView rlShareIv;
	@BindView(R.id.publish)
	ImageView publish;
	@BindView(R.id.progressBar)
	ProgressBar progressBar;
	@BindView(R.id.content)
	LinearLayout content;
	@BindView(R.id.content1)
	FrameLayout content1;

	/**
	 * Created on the first delayed update and reused after that; later updates only show or hide
	 * it and never replace it.
	 */
	private QuickSearchFragment quickSearchFragment;

	/**
	 * Message 100 is the only one sent, and always with a delay, so a burst of typing collapses
	 * into one update.
	 */
	Handler searchHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A message still queued when the activity is closing is dropped, so no fragment
			// transaction runs on a finished screen.
			if(isFinishing() || isDestroyed()){
				return;
			}
			updateSearchState();
		}
	};

	private void updateSearchState() {
		// The fragment is added into content1 only once; later calls only toggle whether it is
		// hidden.
		if(quickSearchFragment == null){
			quickSearchFragment = new QuickSearchFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.content1,quickSearchFragment).commitAllowingStateLoss();
		}

		// Empty text hides the suggestions and shows the result tabs; any other text shows
		// suggestions for it and hides the tabs.
		if(TextUtils.isEmpty(editText.getText().toString())){
			getSupportFragmentManager().beginTransaction().hide(quickSearchFragment).commitAllowingStateLoss();
			content.setVisibility(View.VISIBLE);
		}else{
			getSupportFragmentManager().beginTransaction().show(quickSearchFragment).commitAllowingStateLoss();
			quickSearchFragment.updateKeyword(editText.getText().toString());
			content.setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean parseArguments(Bundle bundle) {
		this.keyword = bundle.getString("STRING");
		return super.parseArguments(bundle);
	}

	@Override
	protected void initViews() {
		super.initViews();
		editText.setText(keyword);
		// Puts the cursor at the end of the text; a null keyword leaves an empty box, so the
		// position falls back to 0.
		editText.setSelection(keyword!=null?keyword.length():0);
		dividerLine.setVisibility(View.VISIBLE);
		btnClear.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);

		// With three tabs, a limit of 3 keeps every tab page alive while the user switches between
		// them.
		viewPager.setOffscreenPageLimit(3);

		// The watcher is attached after setText, so filling in the initial keyword does not
		// schedule a suggestion update.
		editText.addTextChangedListener(this);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					KeyboardUtils.hideKeyboard(activity);
					// If the box is empty, the hint text becomes the query.
					if(TextUtils.isEmpty(editText.getText())){
						editText.setText(editText.getHint());
					}
					doSearch(editText.getText().toString());
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Each change cancels the pending update and schedules a new one 500 ms later. For
		// example, three letters typed 200 ms apart give a single update 500 ms after the last
		// letter.
		btnClear.setVisibility(TextUtils.isEmpty(editable)?View.GONE:View.VISIBLE);
		searchHandler.removeMessages(100);
		searchHandler.sendEmptyMessageDelayed(100,500);
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public CornerMarkTabItem createCornerMarkTab() {
		return new GameCateTabItem(this);
	}

	@Override
	public ArrayList<Fragment> createFragments() {
		ArrayList<Fragment> fragments = new ArrayList<>();
		// The fragment order here must match createTabTitles (all, games, posts), since the tabs
		// pair titles and fragments by position.
		fragments.add(SearchAllResultFragment.newInstance(keyword));
		GameListFragemnt gameListFragemnt = GameListFragemnt.newInstanceWithType(5);
		gameListFragemnt.setKeyword(keyword);
		fragments.add(gameListFragemnt);
		fragments.add(FragmentPostsList.newByListTypeAndKeywords("search",keyword));
		return fragments;
	}

	@Override
	public String[] createTabTitles() {
		final String[] STR_LIST = new String[] {"全部","游戏","帖子"};
		return STR_LIST;
	}

	@Override
	public int getTabTextSize() {
		return 15;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_v2_search_result;
	}

	@Override
	public boolean isCustomTabEnabled() {
		return true;
	}

	/**
	 * Only broadcasts the keyword; unlike doSearch, it leaves the edit box and the tab fragments
	 * untouched.
	 */
	public void postKeyword(String keyword){
		EventBus.getDefault().post(new SearchKeywordEvent(keyword));
	}

	@Subscribe
	public void onEvent(TabSelectEvent tabSelectEvent){
		// The event's index indexes the tabs in the order of createTabTitles. A position with
		// no tab makes getTabAt return null.
		tabLayout.getTabAt(tabSelectEvent.index).select();
	}

	@OnClick({R.id.cancel, R.id.btnClear, R.id.backIv})
	public void onViewClicked(View view) {
		// cancel and backIv both close the screen. Clearing the text goes through
		// afterTextChanged, which hides the clear button and schedules an update that hides the
		// suggestions.
		switch (view.getId()) {
			case R.id.cancel:
			case R.id.backIv:
				finish();
				break;
			case R.id.btnClear:
				editText.setText("");
				break;
		}
	}

	public void hideQuickSearch() {
		// The isAdded check covers the case where no delayed update has yet created and added the
		// fragment.
		if(quickSearchFragment!=null && quickSearchFragment.isAdded()){
			getSupportFragmentManager().beginTransaction().hide(quickSearchFragment).commitAllowingStateLoss();
		}
		content.setVisibility(View.VISIBLE);
	}

	public void doSearch(String text) {
		if(isFinishing() ){
			return;
		}
		// Cancels any pending update so it cannot reopen the suggestion overlay after the search
		// has run.
		searchHandler.removeMessages(100);
		hideQuickSearch();
		// The watcher is detached while the text is rewritten, so setting the box here does not
		// schedule a new suggestion update.
		editText.removeTextChangedListener(this);
		editText.setText(text);
		editText.setSelection(editText.getText().length());
		editText.addTextChangedListener(this);
		// Subscribers get the keyword before any tab is refreshed.
		EventBus.getDefault().post(new SearchKeywordEvent(text));
		// Each recognised fragment type gets the keyword and then refreshes; any other fragment in
		// the list is skipped.
		if(!ListUtils.isEmptyCollection(fragments)){
			for (Fragment fragment : fragments) {
				if(fragment instanceof GameListFragemnt){
					GameListFragemnt gameListFragemnt = (GameListFragemnt) fragment;
					gameListFragemnt.setKeyword(text);
					gameListFragemnt.onRefresh();
				}else if(fragment instanceof FragmentPostsList){
					FragmentPostsList fragmentPostsList = (FragmentPostsList) fragment;
					fragmentPostsList.setKeywords(text);
					fragmentPostsList.onRefresh();
				}else if(fragment instanceof SearchAllResultFragment){
					SearchAllResultFragment searchAllResultFragment = (SearchAllResultFragment) fragment;
					searchAllResultFragment.setKeyword(text);
					searchAllResultFragment.onRefresh();
				}
			}
		}

	}
}
