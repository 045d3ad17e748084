/*
 * Shows the signed-in user's favorited activities as a paged list and lets the user remove several
 * favorites at once. loadPage asks the favorites endpoint for entries of type "activity" and
 * passes each page to the base class's loader. When a page reports zero rows, the view leaves edit
 * mode and hides the right title and the bottom bar. Tapping the right title toggles editMode,
 * which shows the bottom bar and makes the adapter checkable. In edit mode a row tap flips that
 * bean's chekced flag and recomputes allChecked; otherwise it opens the activity detail. The
 * delete button sends every checked id in one unfavorite request and reloads the list when it
 * succeeds.
 */
package com.gm88.v2.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;

import app.common.ToastUtils;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.adapter.ActivityAdapter;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class MineActivityPager extends BaseListActivity<ActivityBean> {


    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;
    @BindView(R.id.checkAll_iv)
    ImageView checkAllIv;
    @BindView(R.id.checkAll)
    LinearLayout checkAll;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.delete)
    TextView delete;
    /**
     * True while rows are selectable. Row taps then toggle a check instead of navigating, and the
     * bottom bar stays visible.
     */
    boolean editMode = false;
    /**
     * Holds whether every loaded item is checked. It picks the check-all icon and decides whether
     * the next check-all tap checks or clears.
     */
    boolean allChecked = false;

    /**
     * The icon does not follow allChecked by itself, so call this after every change to that
     * field.
     */
    private void updateCheckAllIcon() {
        checkAllIv.setImageResource(allChecked ? R.drawable.ic_checkbox_checked_circle : R.drawable.ic_checkbox_normal_circle);
    }


    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("我的活动");
        showRightTitle("编辑");

    }

    @Override
    public void loadPage(int offset, int limit) {

        // Built with the user's token because the list belongs to the current user. Offset and
        // limit are sent as decimal strings, for example offset 20 and limit 10 become "20" and
        // "10".
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.my_favorite_list");
        params.put("offset", offset + "");
        params.put("limitsize", limit + "");
        params.put("type", "activity");
        SignedApi.getInstance().getFavoriteList(new BaseSubscriber<PageList<ActivityBean>>(activity) {
            @Override
            public void onNext(PageList<ActivityBean> activityBeanPageList) {
                loader.onPageLoaded(activityBeanPageList);
                // With zero rows there is nothing to select, so editMode is reset and the edit
                // entry and the delete bar are hidden. Any non-zero count shows the right title
                // again.
                if (activityBeanPageList.getRows() == 0) {
                    editMode = false;
                    rightTitle.setVisibility(View.GONE);
                    bottomLl.setVisibility(View.GONE);
                }else {
                    rightTitle.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Lets the loader show its failure state after the subscriber's default error
                // handling.
                loader.notifyLoadFailed();
            }
        },params);

    }

    @Override
    public BaseRecycleViewAdapter<ActivityBean> createAdapter() {
        // The adapter is built once and cached. The gray background, the 10dp top and bottom
        // padding and the click listener are all applied only on that first call.
        if (adapter == null) {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.v2_bg_gray));
            recyclerView.setPadding(0, DensityUtil.dp2px(activity, 10), 0, DensityUtil.dp2px(activity, 10));

            adapter = new ActivityAdapter(activity, new ArrayList<ActivityBean>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<ActivityBean>() {
                @Override
                public void onItemClick(View view, ActivityBean item, int position) {
                    if (editMode) {
                        // After the flip every item is scanned, and allChecked stays true only if
                        // none is unchecked. For example, with 3 items of which 2 are checked it
                        // is false; checking the third makes it true.
                        item.chekced = !item.chekced;
                        adapter.notifyDataSetChanged();
                        boolean checkAll = true;
                        for (ActivityBean activityBean : adapter.getItems()) {
                            if (!activityBean.chekced) {
                                checkAll = false;
                            }
                        }
                        allChecked = checkAll;
                        updateCheckAllIcon();
                    } else {
                        ActivityNavigator.openActivityDetail(activity,item,view);
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int dataSize) {
        // The same message is shown whatever dataSize is.
        return new EmptyPageConfig(R.drawable.bg_empty, "您还没有收藏的活动哦~\n" +
                "点击活动右上角可进行收藏,\n" +
                "快去活动列表看看吧！");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_mine_activity;
    }


    @Override
    public void onRightTitleClick(View rightTitleView) {
        super.onRightTitleClick(rightTitleView);
        // Each tap flips the mode, swaps the right title between its two labels and shows or hides
        // the bottom bar. The cast holds because createAdapter only ever builds an
        // ActivityAdapter.
        editMode = !editMode;
        rightTitle.setText(editMode?"完成":"编辑");
        bottomLl.setVisibility(editMode ? View.VISIBLE : View.GONE);
        ((ActivityAdapter) adapter).setCheckable(editMode);
    }

    @OnClick({R.id.checkAll, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkAll:
                // Every item is set to the opposite of the current allChecked, so one tap checks
                // everything or clears everything, and only then is the flag flipped.
                for (ActivityBean activityBean : adapter.getItems()) {
                    activityBean.chekced = !allChecked;
                }
                allChecked = !allChecked;
                adapter.notifyDataSetChanged();
                updateCheckAllIcon();
                break;
            case R.id.delete:
                // Checked ids are joined with a trailing comma. For example, ids 5 and 9 give
                // "5,9,", and the substring below trims it to "5,9".
                StringBuilder longBuilder = new StringBuilder();

                for (ActivityBean activityBean : adapter.getItems()) {
                    if (activityBean.chekced) {
                        longBuilder.append(activityBean.getId()).append(",");
                    }
                }
                // With nothing checked the builder is empty, so the user gets a toast and no
                // request is sent. This also makes sure the trim below has a comma to remove.
                if (longBuilder.length()==0) {
                    ToastUtils.showOnMainThread("请先选择活动");
                    return;
                }
                Map<String, String> params = AppHelper.buildActionParamsWithToken("user.unfavorite");
                params.put("objectid", longBuilder.substring(0,longBuilder.length()-1));
                params.put("type","activity");

                SignedApi.getInstance().unfavorite(new BaseSubscriber<Object>(activity,view) {
                    @Override
                    public void onNext(Object stringStringMap) {
                        // On success the list is reloaded through the loader rather than the
                        // deleted rows being dropped locally.
                        loader.refresh();
                    }
                },params);

                break;
        }
    }

}
