/*
 * Shows a paged list of the user's coin records, fed by the user gold-detail API through the
 * loader and adapter that BaseListActivity drives. Each page response also sets the totals shown
 * in the adapter header and decides whether a footer layout is attached. The empty layout serves
 * as the state view, and its button sends the user back to the mission screen, closing store
 * screens on the way.
 */
package com.gm88.v2.activity.mission;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.v2.activity.store.StoreHomeActivity;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.CoinTakeRecordAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.CoinTakeRecord;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ClickGuard;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * 蘑菇货币明细
 */
public class CoinTakeListActivity extends BaseListActivity<CoinTakeRecord> {


    @BindView(R.id.goto_take_coin)
    RelativeLayout gotoTakeCoin;
    @BindView(R.id.empty_ll)
    RelativeLayout emptyLl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_take_record;
    }

    @Override
    public void showState(int statusState) {

        if (null != emptyLl) {
            emptyLl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideState() {
        if (null != emptyLl) {
            emptyLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("蘑菇明细");
        rlDownload.setVisibility(View.GONE);
        ImageView customerService = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        customerService.setImageResource(R.drawable.ic_kf_mission);
        customerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped before the customer-service link opens.
                if (ClickGuard.isFastClick()) return;
                DeepLinkRouter.openCustomerService(activity);
            }
        });
        addRightIvBtn(customerService);
    }

    @Override
    public BaseRecycleViewAdapter<CoinTakeRecord> createAdapter() {

        // The adapter is built once and reused on later calls, so the header layout is set only
        // when it is first created.
        if (null == adapter) {
            adapter = new CoinTakeRecordAdapter(activity, new ArrayList<CoinTakeRecord>());
            adapter.setHeaderLayout(R.layout.header_coin_take_record);
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int page) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public void loadPage(int page, int size) {
        // Requests the given page and size; the totals go to the adapter before onPageLoaded, so
        // the header has them when the new rows are applied.
        SignedApi.getInstance().getUserGoldDetail(page, size, new BaseSubscriber<PageList<CoinTakeRecord>>(activity) {
            @Override
            public void onNext(PageList<CoinTakeRecord> coinTakeRecordPageList) {
                ((CoinTakeRecordAdapter) adapter).setCoinTotals(coinTakeRecordPageList.getTotal_price(), coinTakeRecordPageList.getUser_gold());

                loader.onPageLoaded(coinTakeRecordPageList);
                // A positive getRows() attaches the footer layout; otherwise 0 is passed in place
                // of a layout id.
                if (coinTakeRecordPageList.getRows() > 0) {
                    adapter.setBottomLayout(R.layout.bottom_take_record);
                }else {
                    adapter.setBottomLayout(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Reports the failure to the loader after the base subscriber's own error handling
                // has run.
                loader.notifyLoadFailed();
            }
        });
    }

    @OnClick(R.id.goto_take_coin)
    public void onViewClicked() {
        // Store screens are closed and this one finished first; the mission home is opened only
        // when none is already on the activity stack, so an existing one is returned to rather
        // than a second one started.
        ActivityStackManager.finishClasses(StoreHomeActivity.class);
        finish();
        if (!ActivityStackManager.hasActivity(MissionHomeActivity.class.getSimpleName())) {
            ActivityNavigator.openMissionHome(activity, gotoTakeCoin);
        }
    }
}
