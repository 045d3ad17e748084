/*
 * Hosts a FragmentPostsList for one forum and fills the title and pinned posts from a separate
 * request. Sorting goes out through BbsSortTypeWindow and comes back as a SortChangedEvent on the
 * event bus. That event updates the stored order field, the sort button's text and the fragment's
 * ordering.
 */
package com.gm88.v2.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.event.SortChangedEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.fragment.FragmentPostsList;
import com.gm88.v2.window.BbsSortTypeWindow;
import com.lanlara.game.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * A forum (专区) by id (STRING): its name and pinned posts from "forum.home", and its posts,
 * which the title bar's sort button reorders.
 */
public class BbsActivity extends BaseActivityV2 {

    private String bbsId;
    /**
     * Empty means the fragment's default order until a SortChangedEvent supplies a field.
     */
    private String orderBy = "";
    private FragmentPostsList postsList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragemnt;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        bbsId = bundle.getString("STRING");
        // An empty or missing id returns false without consulting the base parseArguments.
        return !TextUtils.isEmpty(bbsId) && super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        // Both title-bar views are null-checked before use.
        if (rightTitle != null) {
            showRightTitle("排序");
        }
        if (rlDownload != null) {
            rlDownload.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        postsList = FragmentPostsList.newByForumOrder(bbsId, 0, 99, orderBy);
        // Committed synchronously, so postsList is attached before the forum.home reply can call
        // setTopPosts on it.
        getSupportFragmentManager().beginTransaction().add(R.id.content, postsList).show(postsList).commitNowAllowingStateLoss();

        Map<String, String> params = AppHelper.buildActionParamsWithToken("forum.home");
        params.put("forum_id", bbsId);
        SignedApi.getInstance().requestBbs(new BaseSubscriber<Bbs>(activity) {
            @Override
            public void onNext(Bbs bbs) {
                // A late reply after the screen starts finishing is ignored.
                if (isFinishing()) {
                    return;
                }
                setTitleText(bbs.getForum_name());
                postsList.setTopPosts(bbs.getTop_list());
            }
        }, params);
    }

    @Override
    public void onRightTitleClick(View view) {
        // Passes the current order so the window can show it; the chosen order comes back in
        // onEvent.
        BbsSortTypeWindow.show(activity, orderBy, view);
    }

    @Subscribe
    public void onEvent(SortChangedEvent event) {
        // event.field drives the fragment's order, while event.order is only the label shown on
        // the sort button.
        orderBy = event.field;
        rightTitle.setText(event.order);
        postsList.setOrderBy(orderBy);
    }
}
