/*
 * Lists redemption records fetched through getRechargeList page by page, and lets the user open an
 * item's detail screen from a record. BaseListActivity drives paging by calling loadPage, which
 * hands each result to the shared loader. createAdapter builds a single adapter, and both the
 * loader and the footer toggle in loadPage use it. The title bar gets a customer-service button,
 * and the empty page offers a button that closes this screen.
 */
package com.gm88.v2.activity.store;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.v2.util.ToastUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GoodsTakeRecordAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GoodsTakeRecord;
import com.gm88.v2.activity.mission.MissionHomeActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ClickGuard;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * 兑换记录
 */

public class GoodsTakeListActivity extends BaseListActivity<GoodsTakeRecord> {
    @BindView(R.id.goto_take_coin)
    RelativeLayout gotoTakeCoin;
    @BindView(R.id.empty_ll)
    RelativeLayout emptyLl;

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("我的兑换");
        rlDownload.setVisibility(View.GONE);
        ImageView ivRight = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        ivRight.setImageResource(R.drawable.ic_kf_mission);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap when ClickGuard.isFastClick() returns true, so a quick double tap
                // does not open customer service twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                DeepLinkRouter.openCustomerService(activity);
            }
        });
        addRightIvBtn(ivRight);
    }

    @Override
    public BaseRecycleViewAdapter<GoodsTakeRecord> createAdapter() {
        // The adapter is built on the first call and returned unchanged afterwards, so the item
        // click listener is attached only once.
        if (adapter == null) {
            adapter = new GoodsTakeRecordAdapter(activity, new ArrayList<GoodsTakeRecord>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GoodsTakeRecord>() {
                @Override
                public void onItemClick(View view, GoodsTakeRecord data, int position) {
                    // A status of "0" only shows the delisted toast and stops there; any other
                    // status opens the detail screen by good_id.
                    if (data.getStatus().equals("0")) {
                        ToastUtils.showMessage("该商品已下架!");
                        return;
                    }
                    ActivityNavigator.openStoreGoodsDetail(activity, data.getGood_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int type) {
        // The empty page's button finishes this screen rather than starting a new one, which
        // returns the user to whichever screen opened it.
        return new EmptyPageConfig(R.drawable.bg_empty_store, "暂时还没有兑换任何奖励哦", "去商城逛逛", new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void loadPage(int page, int pageSize) {
        SignedApi.getInstance().getRechargeList(page, pageSize, new BaseSubscriber<PageList<GoodsTakeRecord>>(activity) {
            @Override
            public void onNext(PageList<GoodsTakeRecord> data) {
                // The page goes to the loader first. The footer is then set only when getRows() is
                // positive and cleared with 0 otherwise, so an empty first page gets no footer.
                loader.onPageLoaded(data);
                if (data.getRows() > 0) {
                    adapter.setBottomLayout(R.layout.bottom_take_record);
                } else {
                    adapter.setBottomLayout(0);
                }

            }

            @Override
            public void onError(Throwable t) {
                // The subscriber's default error handling runs before the loader is told that the
                // page failed.
                super.onError(t);
                loader.notifyLoadFailed();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_take_record;
    }

    public void onViewClicked() {
        // Closes any StoreHomeActivity in the stack and then this screen. It opens the mission
        // home only when no MissionHomeActivity is already open, so a second copy is not started.
        ActivityStackManager.finishClasses(StoreHomeActivity.class);
        finish();
        if (!ActivityStackManager.hasActivity(MissionHomeActivity.class.getSimpleName())) {
            ActivityNavigator.openMissionHome(activity, gotoTakeCoin);
        }
    }
}
