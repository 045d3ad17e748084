/*
 * A search screen with two tabs, games and game sheets, that share one search box. Submitting from
 * the keyboard or clearing the box pushes the current text into both picker fragments and reloads
 * them. The fragment references are kept when createFragments builds the tab pages, and onRefresh
 * relies on them later. The clear button is shown only while the box holds text.
 */
package com.gm88.v2.activity.games;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class ChooseGameTabActivity extends TabLayoutActivity2 implements TextWatcher {

    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btnClear)
    ImageView btnClear;
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * Both are set in createFragments; onRefresh dereferences them, so it must not run before the
     * tabs are built.
     */
    private ChooseGameFragment gameFragment;
    private ChooseGameSheetFragment sheetFragment;
    @Override
    protected void initViews() {
        super.initViews();
        editText.addTextChangedListener(this);
        // Only the search action is handled here; other editor actions return false so the default
        // handling still applies.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty submit is consumed but triggers no search; an empty query is only
                    // reached through the clear button.
                    if (TextUtils.isEmpty(editText.getText())) {
                        return true;
                    }
                    // The keyboard is hidden before reloading so the results are not covered.
                    KeyboardUtils.hideKeyboard(activity);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Both fragments get the same text, so the two tabs always show results for one query.
     */
    private void onRefresh(){
        gameFragment.updateKeywords(editText.getText().toString());
        sheetFragment.updateKeywords(editText.getText().toString());
        gameFragment.onRefresh();
        sheetFragment.onRefresh();
    }
    @Override
    public void afterTextChanged(Editable editable) {
        // GONE for null or empty text, VISIBLE otherwise, updated after each edit.
        btnClear.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tablayout2_search;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public CornerMarkTabItem createCornerMarkTab() {
        return new GameCateTabItem(this);
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    /**
     * The order here must match createTabTitles: index 0 is games and index 1 is game sheets.
     */
    @Override
    public ArrayList<Fragment> createFragments() {

        ArrayList<Fragment> fragments =new ArrayList<>();
        gameFragment=ChooseGameFragment.newInstance();
        sheetFragment=ChooseGameSheetFragment.newInstance();
        fragments.add(gameFragment);
        fragments.add(sheetFragment);
        return fragments;
    }

    @Override
    public String[] createTabTitles() {
        String[] titles=new String[]{"游戏","游戏单"};
        return titles;
    }

    @OnClick({R.id.backIv,R.id.btnClear, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
           case R.id.backIv:
                finish();
                break;
            case R.id.btnClear:
                // Clearing also reloads both tabs with an empty keyword, which sends the games tab
                // back to the viewed records and the sheet tab back to the user's own sheets.
                editText.setText("");
                onRefresh();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }
}
