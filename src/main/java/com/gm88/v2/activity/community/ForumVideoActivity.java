/*
 * Full-screen host for FragmentVideos, optionally starting at the forum id passed in the "STRING"
 * extra. The activity adds the fragment in initViews and then forwards its lifecycle to it. Resume
 * and pause toggle the fragment's visibility, destroy stops playback, and the back key is handed
 * to the fragment.
 */
package com.gm88.v2.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.gm88.v2.base.BaseActivityV2;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

public class ForumVideoActivity extends BaseActivityV2 {
    private String filterTag;
    private FragmentVideos videosFragment;

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forum_video;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        filterTag = bundle.getString("STRING");

        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();

        videosFragment = new FragmentVideos();
        // An empty or missing extra leaves the fragment's default start.
        if (!TextUtils.isEmpty(filterTag))
            videosFragment.setInitialForumId(filterTag);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, videosFragment)
                .show(videosFragment).commitAllowingStateLoss();

    }

    @Override
    public void initTitleBar() {
        // Transparent status bar with light icons; content is drawn under it since it does not fit
        // system windows.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    protected void onDestroy() {

        // Playback is stopped before super.onDestroy runs.
        if (videosFragment != null) {
            videosFragment.stopCurrentPlayback();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, and only the fragment's onKeyIntercept acts on it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videosFragment.onKeyIntercept(keyCode, event);
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videosFragment != null) {
            videosFragment.onVisibleChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videosFragment != null) {
            videosFragment.onVisibleChanged(true);
        }
    }
}
