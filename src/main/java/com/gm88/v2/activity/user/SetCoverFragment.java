/*
 * Shows avatar covers in a three-column grid loaded page by page, where the user can check one
 * cover at a time. loadPage fetches a page, flags the cover matching the user's current
 * avatar_cover as current, and hands the page to pageLoader. Tapping a cover toggles it and clears
 * all others, then reports the checked cover, or null, to a hosting DressUpMineInfoActivity.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.adapter.AvatarCoverAdapter;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.AvatarCover;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.view.RecycleViewGridSameDivider;
import com.lanlara.game.R;

import java.util.Map;

public class SetCoverFragment extends BaseListFragment<AvatarCover> {

    @Override
    public BaseRecycleViewAdapter<AvatarCover> createAdapter() {
        // The adapter and its click listener are made once and reused on every later call.
        if (adapter == null) {
            adapter = new AvatarCoverAdapter(getActivity(), null);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<AvatarCover>() {
                @Override
                public void onItemClick(View view, AvatarCover data, int position) {
                    // The old state is saved before the loop clears it, so tapping a checked cover
                    // unchecks it: tapping checked A leaves none checked, while tapping B with A
                    // checked leaves only B checked.
                    boolean wasChecked = data.checked;
                    for (AvatarCover i: adapter.getItems()) {
                        i.checked = false;
                    }
                    data.checked = !wasChecked;
                    adapter.notifyDataSetChanged();

                    // The host receives null when the tap left nothing checked.
                    if (getActivity() instanceof DressUpMineInfoActivity) {
                        ((DressUpMineInfoActivity) getActivity()).setSelectedCover(data.checked ? data : null);
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int num) {
        // The same empty page, with its own image and text, is used whatever num is.
        return new EmptyPageConfig(R.drawable.bg_avatar_cover_empty, "暂无头像框");
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public void loadPage(int page, int pageSize) {
        Map<String, String> paramsMap = AppHelper.buildActionParamsWithToken("user.get_cover_list");
        // page goes out as offset and pageSize as limitsize, both as strings.
        paramsMap.put("offset", "" + page);
        paramsMap.put("limitsize", "" + pageSize);

        SignedApi.getInstance().requestCoverList(new BaseSubscriber<PageList<AvatarCover>>(getActivity(), swipeRefreLayout) {
            @Override
            public void onNext(PageList<AvatarCover> avatarCovers) {
                // Mark the cover the user currently wears
                for (AvatarCover result: avatarCovers.getResult()) {
                    // The break stops at the first match, so at most one cover per page gets
                    // current; this flag is separate from checked, which only taps change.
                    if (result.getCover().equals(UserManager.getInstance().getUserInfo().getAvatar_cover())) {
                        result.current = true;
                        break;
                    }
                }

                pageLoader.onPageLoaded(avatarCovers);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base error handling, pageLoader is told this page failed.
                pageLoader.notifyLoadFailed();
            }
        }, paramsMap);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // mh is 20dp in pixels and the sides get half of it; e.g. an mh of 40px gives 20px left
        // and right and 40px top and bottom.
        int mh = DensityUtil.dp2px(getActivity(), 20);
        recyclerView.setPadding(mh / 2,mh,mh / 2,mh);
        recyclerView.addItemDecoration(new RecycleViewGridSameDivider(DensityUtil.dp2px(getActivity(), 20), 0, 0));
    }
}
