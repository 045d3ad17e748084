/*
 * Renders the store home: the user_gold value, a banner, category filter chips, a grouped goods
 * list and a queue of exchange-log popups. initTitleBar draws the StoreHome from the "BEAN" extra.
 * When that is null, an error page appears whose button calls onRefresh, which fetches the shop
 * index and calls renderHome again with the result, or with null on failure. Rendering, filtering,
 * the log queue and the banner tap all share the storeHome field, and renderHome picks content or
 * error state by whether it is null.
 */
package com.gm88.v2.activity.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.v2.adapter.GoodsCateAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GoodsCate;
import com.gm88.v2.bean.StoreGoodsExChangeLog;
import com.gm88.v2.bean.StoreHome;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.ResultCallback;
import com.gm88.v2.window.ExchangeBeCancelWindow;
import com.gm88.v2.window.StoreRuleWindow;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页
 */

public class StoreHomeActivity extends BaseActivityV2 {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.layout_state_unusual)
    View layoutStateUnusual;
    @BindView(R.id.coin_count)
    Kate4TextView coinCount;
    @BindView(R.id.flexBox)
    FlexboxLayout flexBox;
    @BindView(R.id.img_state_unusual)
    ImageView imgStateUnusual;
    @BindView(R.id.tv_state_unusual)
    TextView tvStateUnusual;
    @BindView(R.id.btn_state_unusual)
    TextView btnStateUnusual;
    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;
    @BindView(R.id.coin_take_list)
    TextView coinTakeList;
    @BindView(R.id.coin_exchange)
    TextView coinExchange;
    @BindView(R.id.goodsListParent)
    RecyclerView goodsListParent;

    /**
     * Null means no data, so renderHome shows the error page. Its logs list is consumed in place
     * by showNextExchangeLog.
     */
    private StoreHome storeHome;
    private GoodsCateAdapter cateAdapter;
    /**
     * Set only by showErrorState; the retry button reads its action.
     */
    private EmptyPageConfig emptyConfig;
    @BindView(R.id.store_banner)
    ImageView store_banner;

    @Override
    protected boolean parseArguments(Bundle bundle) {
        storeHome = (StoreHome) bundle.getSerializable("BEAN");
        return super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        rlDownload.setVisibility(View.GONE);
        setTitleText("蘑菇商城");

        ImageView ivRight = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        ivRight.setImageResource(R.drawable.ic_store_note);
        ivRight.setId(R.id.tag_test);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                StoreRuleWindow.show(activity);
            }
        });
        addRightIvBtn(ivRight);
        // The 6dp divider is added here rather than in renderHome, because each addItemDecoration
        // call adds another divider and renderHome can run again after a retry.
        goodsListParent.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, DensityUtil.dp2px(activity, 6), getResources().getColor(R.color.v2_bg_grayf4f5f7)));
        renderHome();
        UStatisticsUtil.onEventFile(activity,"STORE_HOME","","other","蘑菇商城",null);
    }

    private void showContent() {
        scrollView.setVisibility(View.VISIBLE);
        layoutStateUnusual.setVisibility(View.GONE);
    }

    private void renderHome() {
        if (storeHome != null) {
            showContent();
            // The banner is requested at full screen width and 0.4 of that width in height; for
            // example, 1080 px wide gives 432 px tall.
            ImageUtils.loadImage(activity, store_banner, storeHome.getBanner().getImg(), R.drawable.default_info_pic_one_big,
                    DensityUtil.getScreenWidth(activity),(int)(0.4*DensityUtil.getScreenWidth(activity)));
            // Concatenating with "" makes setText receive a string.
            coinCount.setText(""+storeHome.getUser_gold());
            // A new layout manager and adapter are created on every render, so a reload replaces
            // the previous list outright.
            goodsListParent.setLayoutManager(new LinearLayoutManager(activity));
            cateAdapter = new GoodsCateAdapter(activity, storeHome.getGroup());
            goodsListParent.setAdapter(cateAdapter);

            // The first popup waits one second after the render; each popup's callback then shows
            // the next one.
            if (!ListUtils.isEmptyCollection(storeHome.getLogs())) {
                store_banner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNextExchangeLog();
                    }
                }, 1000);
            }

            ViewUtils.fillGoodsCates(activity, flexBox, storeHome.getGroup(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every chip is reset to the unselected look before the tapped one is
                    // highlighted, so only the tapped chip stays highlighted. The cast expects
                    // each flexBox child to be a TextView.
                    for (int i = 0; i < flexBox.getChildCount(); i++) {
                        TextView ti = (TextView) flexBox.getChildAt(i);
                        ti.setTextColor(getResources().getColor(R.color.v2_text_color_first));
                        ti.setBackgroundResource(R.drawable.tv_white_corner4);
                    }
                    ((TextView) v).setTextColor(getResources().getColor(R.color.colorPrimary));
                    ((TextView) v).setBackgroundResource(R.drawable.tv_white_orange_stroke_corner4);
                    GoodsCate c = (GoodsCate) v.getTag(R.id.tag_obj);
                    // The "all" chip restores the full group list. Any other chip keeps only the
                    // groups whose cate_id equals its own: on groups with ids 5, 7, 5, a chip with
                    // id 5 shows the two groups with id 5.
                    if (c.getCate_id().equals("all")) {
                        cateAdapter.setData(storeHome.getGroup(), true);
                    } else {
                        ArrayList<GoodsCate> temp = new ArrayList<>();
                        for (GoodsCate c_ : storeHome.getGroup()) {
                            if (c_.getCate_id().equals(c.getCate_id())) {
                                temp.add(c_);
                            }
                        }
                        cateAdapter.setData(temp, true);
                    }
                }
            });
        } else {
            showErrorState();
        }
    }

    private void showNextExchangeLog() {
        // An empty list ends the chain that each popup's callback continues.
        if (storeHome.getLogs().size() == 0){
            return;
        }
        // The head log is removed before its window opens, so a later render cannot show it again.
        // Three logs give three popups in order, and then the chain stops.
        StoreGoodsExChangeLog log = storeHome.getLogs().get(0);
        storeHome.getLogs().remove(0);
        ExchangeBeCancelWindow.show(activity, log, new ResultCallback<Object>() {
            @Override
            public void onResult(Object o) {
                showNextExchangeLog();
            }
        });
    }

    private void showErrorState() {
        scrollView.setVisibility(View.GONE);
        layoutStateUnusual.setVisibility(View.VISIBLE);
        emptyConfig = EmptyPageConfig.getErrorDefault(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
        // The image is shown only for a positive resource id; the hint and the button are each
        // hidden when their text is empty.
        if (emptyConfig.getImgResId() > 0) {
            imgStateUnusual.setVisibility(View.VISIBLE);
            imgStateUnusual.setImageResource(emptyConfig.getImgResId());
        } else {
            imgStateUnusual.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(emptyConfig.getHint())) {
            tvStateUnusual.setVisibility(View.VISIBLE);
            tvStateUnusual.setText(emptyConfig.getHint());
        } else {
            tvStateUnusual.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(emptyConfig.getBtnText())) {
            btnStateUnusual.setVisibility(View.VISIBLE);
            btnStateUnusual.setText(emptyConfig.getBtnText());
        } else {
            btnStateUnusual.setVisibility(View.GONE);
        }
    }

    private void onRefresh() {
        // Success and failure both end in renderHome. A failure nulls storeHome, so the error page
        // is drawn again with a fresh retry action.
        SignedApi.getInstance().getShopIndex(new BaseSubscriber<StoreHome>(activity) {
            @Override
            public void onNext(StoreHome data) {
                storeHome = data;
                renderHome();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                storeHome = null;
                renderHome();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_home;
    }

    @OnClick({R.id.coin_take_list, R.id.coin_exchange, R.id.store_banner, R.id.btn_state_unusual})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_state_unusual:
                // Relies on showErrorState having set emptyConfig; that method is also where this
                // button is made visible.
                emptyConfig.getAction().run();
                break;
            case R.id.coin_take_list:
                // Both record buttons need login. Without it, a LOGIN_SOURCE statistic naming the
                // button is recorded and the login dialog opens instead.
                if (UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.openCoinTakeList(activity);
                }else {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", "蘑菇明细", "other", "商场");
                    ActivityNavigator.showLoginDialog(activity);
                }
                break;
            case R.id.coin_exchange:
                if (UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.openExchangeRecords(activity);
                }else {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", "兑换记录", "other", "商场");
                    ActivityNavigator.showLoginDialog(activity);
                }

                break;
            case R.id.store_banner:
                // Routes to the link of the banner held by the current storeHome.
                DeepLinkRouter.routeUrl(activity,storeHome.getBanner().getImg_link());
                break;
        }
    }
}
