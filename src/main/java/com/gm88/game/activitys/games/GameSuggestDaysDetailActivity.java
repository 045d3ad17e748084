/*
 * Reuses InfoDetailActivity's request and display; only the argument key, the title text, and the
 * request action and parameter differ.
 */
package com.gm88.game.activitys.games;

import android.os.Bundle;
import android.text.TextUtils;

import com.gm88.game.activitys.InfoDetailActivity;
import com.gm88.game.utils.AppHelper;

import java.util.Map;

/**
 * 每日推荐详情: the day's recommendation article, opened by "recommendId".
 */
public class GameSuggestDaysDetailActivity extends InfoDetailActivity {

    @Override
    protected boolean parseArguments(Bundle bundle) {
        articleId = bundle.getString("recommendId");
        // Fills the shared articleId; returns false when recommendId is missing.
        return !TextUtils.isEmpty(articleId);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Set after super, which also hides the download button, so this fixed text replaces the
        // title super set.
        setTitleText("每日推荐");
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.recommend_detail");
        params.put("recommend_id", articleId);
        return params;
    }
}
