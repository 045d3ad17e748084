/*
 * Owns the life of a screen. onCreate rejects bad arguments before anything is inflated, then
 * binds views, registers with EventBus and calls the subclass hooks; onDestroy undoes the
 * registration and the bindings. The ButterKnife binding fills the title bar fields. Some helpers
 * check those fields for null, while others assume the layout has them. Title-bar clicks land on
 * overridable handlers, and back, messages and downloads have default behaviour.
 */
package com.gm88.v2.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.common.KeyboardUtils;

import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ToastUtils;
import com.gm88.v2.view.DownloadCountAnimView;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base screen: sets the layout from getLayoutId, binds its views, applies the status bar and runs
 * parseArguments, initTitleBar and initViews. The title bar views are optional; a layout without
 * them leaves the fields null.
 */
public abstract class BaseActivityV2 extends AppCompatActivity {

    /**
     * The screen itself, set first in onCreate, for use where this would name an inner class.
     */
    public Activity activity;
    private View contentView;
    /**
     * Stays null when parseArguments rejects the launch, because binding never runs; onDestroy
     * checks for that.
     */
    private Unbinder unbinder;

    protected RelativeLayout layoutTitle;
    protected View rlLeftLayoutV2;
    protected ImageView imgTitleLeftV2;
    protected TextView txtTitleV2;
    protected View titleBottomLine;
    protected LinearLayout llRightLayout;
    protected View llRightLayoutSearch;
    protected TextView rightTitle;
    protected ImageView rightTitleIv;
    protected View rlShare;
    protected View rlMessage;
    protected TextView rlMessageCount;
    protected View rlDownload;
    protected DownloadCountAnimView downloadAnimView;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A plain intent has null extras, so an empty bundle is passed instead and subclasses can
        // read keys without a null check.
        Bundle bundle = getIntent().getExtras();
        // A screen whose arguments are rejected is closed before any view is built.
        if (!parseArguments(bundle != null ? bundle : new Bundle())) {
            finish();
            return;
        }
        contentView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(contentView);
        // Must follow setContentView, because the binding searches the window's decor view.
        unbinder = ButterKnife.bind(this);
        if (!isCustomStatusBar()) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.v2TitleBar)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
        if (rlDownload != null && isDownloadHidden()) {
            rlDownload.setVisibility(View.GONE);
        }
        // Registered before initTitleBar and initViews so events posted during them can reach this
        // screen; a rejected screen never gets this far.
        EventBus.getDefault().register(this);
        // The subclass hooks run last, once the views and bindings exist.
        initTitleBar();
        initViews();
    }

    /**
     * @return false to reject the launch arguments, which closes the screen
     */
    protected boolean parseArguments(Bundle bundle) {
        return true;
    }

    public void initTitleBar() {
    }

    protected void initViews() {
    }

    /**
     * @return true when the subclass sets the status bar itself
     */
    protected boolean isCustomStatusBar() {
        return false;
    }

    protected boolean isDownloadHidden() {
        return false;
    }

    public View getContentView() {
        return contentView;
    }

    public void setTitleText(String title) {
        if (txtTitleV2 != null) {
            txtTitleV2.setText(title);
        }
    }

    /**
     * Moves the title from the centre to just after the back button.
     */
    protected void alignTitleLeft() {
        // Requires txtTitleV2 to exist and to sit in a RelativeLayout; there is no null check.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtTitleV2.getLayoutParams();
        // Passing 0 removes the centring rule, so the title can sit right of the back icon.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.img_title_left_v2);
        txtTitleV2.setLayoutParams(params);
    }

    public void showRightTitle(String text) {
        // Requires the layout to have the right title; unlike setTitleText, this method and the
        // add methods do no null check.
        rightTitle.setText(text);
        rightTitle.setVisibility(View.VISIBLE);
    }

    public void addRightBtn(TextView textView) {
        llRightLayout.addView(textView);
    }

    public void addRightIvBtn(ImageView imageView) {
        llRightLayout.addView(imageView);
    }

    /**
     * Adds the view with the given right margin in dp.
     */
    public void addRightView(ImageView imageView, int marginRightDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts dp to px and truncates: with density 3.0, 8 dp gives a 24 px margin, and with
        // density 1.5, 5 dp gives 7 px.
        params.rightMargin = (int) (marginRightDp * getResources().getDisplayMetrics().density);
        llRightLayout.addView(imageView, params);
    }

    /**
     * Called by the title bar's back button.
     */
    protected void close() {
        finish();
    }

    public void onRightTitleClick(View view) {
    }

    public void onRightTitleIvClick(View view) {
    }

    public void onShareV2Click(View view) {
    }

    public void onMessageClick(View view) {
        ActivityNavigator.openMessageOrLogin(this, true);
    }

    /**
     * Goes to the game tab of the main screen, where downloads are listed.
     */
    public void onDownloadClick(View view) {
        // Posted before the stack is trimmed down to MainActivityV2.
        EventBus.getDefault().post(new ChangeFragmentEvent(2));
        ActivityStackManager.finishExceptClasses(MainActivityV2.class);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Called as a request starts; its subscriber shows the loading state, so this only closes the
     * keyboard that would cover it.
     */
    public void showProgress() {
        hideKeyboard();
    }

    public void showKeyboardDelayed(final EditText editText, long delayMillis) {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(activity, editText);
            }
        }, delayMillis);
    }

    public void showToastAndFinish(String text) {
        ToastUtils.showToast(text);
        finish();
    }

    /**
     * Gives every subclass at least one subscriber method, which EventBus registration needs.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
    }

    @Override
    protected void onDestroy() {
        // A screen closed by parseArguments never registered, so registration is checked first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Null for the same reason, when binding never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
