/*
 * Shows a tabbed zone whose tabs, banner and share content all come from one CrackInfo fetched
 * from the server. initTitleBar sets up the title bar and then calls loadCrackInfo. The response
 * is stored in crackInfo and initViews runs again, fitting the tab widths and setting up the
 * banner once the category list has entries. createTabTitles and createFragments turn the same
 * category list into one title and one GameListFragemnt per CrackCategory, in list order, so
 * titles and pages line up by index. Sharing also waits on crackInfo and does nothing until it has
 * loaded.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.bean.CrackCategory;
import com.gm88.v2.bean.CrackInfo;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ShareUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItemV2;
import com.gm88.v2.window.BasePopupWindow;
import com.gm88.v2.window.ShareWindow;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 破解专区
 */
public class GameCrackTabActivity extends TabLayoutActivity2 {
    /**
     * Only touched once a CrackInfo with a non-empty category list has loaded; before that its
     * visibility comes from the layout.
     */
    @BindView(R.id.crackBanner)
    ImageView crackBanner;
    /**
     * Server response, null until loadCrackInfo's onNext stores it; the null checks in initViews,
     * createTabTitles and onShareV2Click key off it.
     */
    private CrackInfo crackInfo;

    /**
     * Title passed under the "STRING" key; a missing or empty value makes initTitleBar fall back
     * to the default zone name.
     */
    String title;

    @Override
    protected boolean parseArguments(Bundle bundle) {
        title = bundle.getString("STRING");
        return super.parseArguments(bundle);
    }

    /**
     * Runs once from the base setup and again from loadCrackInfo after data arrives. Tab widths
     * and the banner are set only when crackInfo is present with a non-empty list; otherwise this
     * adds nothing beyond the base views.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (crackInfo != null && !ListUtils.isEmptyCollection(crackInfo.getList())) {
            ViewUtils.adjustTabWidths(tabLayout, true);
            // An empty image URL hides the banner entirely instead of showing the placeholder
            // drawable.
            if (!TextUtils.isEmpty(crackInfo.getImage())) {
                crackBanner.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(activity, crackBanner, crackInfo.getImage(), R.drawable.default_info_pic_one, 0, 0);
                crackBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops a repeat tap caught by the click guard.
                        if (ClickGuard.isFastClick()) {
                            return;
                        }

                        // Logged-out users are counted under the LOGIN_SOURCE event and sent to
                        // the login dialog; only logged-in users follow the banner link.
                        if (!UserManager.getInstance().isLoggedIn()) {
                            UStatisticsUtil.onEvent("LOGIN_SOURCE", "", "other", "破解专区");
                            ActivityNavigator.showLoginDialog(activity);
                        } else {
                            DeepLinkRouter.routeUrl(activity, crackInfo.getLink());
                        }
                    }
                });
            } else {
                crackBanner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crack_tab;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // A missing or empty title from the arguments shows the default zone name.
        if (TextUtils.isEmpty(title)) {
            setTitleText("畅玩专区");
        } else {
            setTitleText(title);
        }
        layoutTitle.setBackgroundResource(R.color.white);
        // scrollable tab mode
        tabLayout.setTabMode(0);
        rlDownload.setVisibility(View.GONE);
        rlMessage.setVisibility(View.GONE);
        rlShare.setVisibility(View.VISIBLE);

        // Loading starts here, after the views exist; onNext then re-runs initViews with the data.
        loadCrackInfo();
    }

    @Override
    public CornerMarkTabItem createCornerMarkTab() {
        LogUtil.logDebug("getCornerMarkTabItem");
        return new GameCateTabItemV2(this);
    }

    /**
     * Expects crackInfo to be loaded, since it reads the list directly; yields one fragment per
     * category in list order, matching createTabTitles index for index.
     */
    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (CrackCategory crackCategory : crackInfo.getList()) {
            fragments.add(GameListFragemnt.newCrackInstance(crackCategory));
        }
        return fragments;
    }

    @Override
    public String[] createTabTitles() {
        // Returns null rather than an empty array while nothing has loaded.
        if (crackInfo == null) return null;
        String[] titles = new String[crackInfo.getList().size()];
        for (int i = 0; i < crackInfo.getList().size(); i++) {
            titles[i] = crackInfo.getList().get(i).getCrack_cate_title();
        }
        return titles;
    }

    @Override
    public void onShareV2Click(View view) {
        // super runs first; without loaded data no share window is shown.
        super.onShareV2Click(view);
        String text = "我在星河盒子畅玩专区发现了很多好玩的游戏！";
        String title = "快来查看你寻找已久的游戏大作！";
        String url = "https://m.game-portal.example/pages/h5/#/crackTab";
        if (crackInfo == null) return;
        String imgUrl = crackInfo.getImage();
        // The share card uses the banner image and passes the whole CrackInfo along with the fixed
        // text, title and page link.
        ShareUtils.ShareContent shareContent = new ShareUtils.ShareContent(text, title, url, imgUrl, crackInfo);
        ShareWindow shareWindow = new ShareWindow(activity, shareContent);
        shareWindow.getPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requests the zone data with a token-bearing parameter map for the game.crack_list_info
     * action.
     */
    public void loadCrackInfo() {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("game.crack_list_info");
        SignedApi.getInstance().getCrackListInfo(new BaseSubscriber<CrackInfo>(activity) {
            @Override
            public void onNext(CrackInfo crackInfo) {
                // Stores the response before re-running initViews, whose banner and tab logic read
                // the field.
                GameCrackTabActivity.this.crackInfo = crackInfo;
                GameCrackTabActivity.this.initViews();
            }

            // A failed request is ignored, leaving crackInfo null, so the banner and sharing stay
            // inactive.
            @Override
            public void onError(Throwable e) {

            }
        }, map);
    }

    /**
     * Tab label size handed to the base tab layout; the two colour methods below return resource
     * ids, not colour values.
     */
    @Override
    public int getTabTextSize() {
        return 13;
    }

    @Override
    public int getSelectedTextColor() {
        return R.color.v2Primary;
    }

    @Override
    public int getUnselectedTextColor() {
        return R.color.v2_text_color_999;
    }
}
