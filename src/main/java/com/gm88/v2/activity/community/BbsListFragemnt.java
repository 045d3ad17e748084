/*
 * Fragment listing forums in one of three modes chosen by type: followed forums, official forums
 * or the full list. The factory methods store type and searchMode both in fields and in the
 * arguments, and onCreate reads them back from the arguments, so the fragment behaves the same
 * after the system re-creates it. loadPage builds the request for the current mode and passes the
 * result to the base page loader. When the host was started for a result, tapping a forum, or
 * picking one in search, returns it as the "BEAN" extra and finishes the host instead of opening
 * the forum.
 */
package com.gm88.v2.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import api.SignedApi;

import com.gm88.game.bean.PageList;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.BbsAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.lanlara.game.R;
import app.request.BaseSubscriber;

import java.util.ArrayList;
import java.util.Map;

/**
 * 专区
 */
public class BbsListFragemnt extends BaseListFragment<Bbs> {
    public final String TAG = BbsListFragemnt.class.getName();

    //我关注的
    public static final String TYPE_ATTENTION = "attention";

    //特殊专区
    public static final String TYPE_OFFICIAL = "official";

    //全部列表
    public static final String TYPE_LIST = "list";

    /**
     * Set through the factory methods and also kept in the arguments, so it is restored when the
     * system re-creates the fragment.
     */
    private String type;
    /**
     * When true, pull-to-refresh is off and the search box is shown as a button that opens forum
     * search.
     */
    private boolean searchMode;

    public static BbsListFragemnt newInstance(String type) {
        BbsListFragemnt fragment = new BbsListFragemnt();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static BbsListFragemnt newInstanceWithSearch(String type, boolean searchMode) {
        BbsListFragemnt fragment = new BbsListFragemnt();
        fragment.type = type;
        fragment.searchMode = searchMode;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("searchMode", searchMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the fields hold the saved values before the base class's
        // onCreate runs. With no arguments, the fields keep what the factory set.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            searchMode = getArguments().getBoolean("searchMode");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseRecycleViewAdapter<Bbs> createAdapter() {
        if (adapter == null) {
            adapter = new BbsAdapter(getActivity(), new ArrayList<Bbs>(), 2);
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int type) {
        // Only the followed-forums mode gets an empty page with an action button. The other modes
        // show the plain empty page.
        if (TYPE_ATTENTION.equals(this.type)) {
            return new EmptyPageConfig(
                    R.drawable.bg_empty, "关注列表空空的", "去专区逛逛", EmptyPageConfig.getHomeRunnable(3)
            );
        }

        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public void loadPage(final int offset, int pageSize) {

        // Followed forums come from the user's follow list; every other type comes from the forum
        // list.
        Map<String, String> map = AppHelper.buildActionParamsWithToken(TYPE_ATTENTION.equals(this.type) ? "user.my_follow_list" : "forum.get_list");
        map.put("offset", offset + "");
        map.put("limitsize", pageSize + "");

        if (TYPE_ATTENTION.equals(this.type)) {
            // The uid is read from the current user's info, so this mode needs user info to be
            // present.
            map.put("user_id", UserManager.getInstance().getUserInfo().getUid());
            map.put("type", "forum");
        }

        if (TYPE_OFFICIAL.equals(this.type)) {
            map.put("need_config_bbs", "1");
        }

        SignedApi.getInstance().requestBbsPage(new BaseSubscriber<PageList<Bbs>>(getActivity()) {
            @Override
            public void onNext(PageList<Bbs> bbsList) {

                // The official mode shows only the official forums. They are wrapped in a new page
                // whose rows equals their count, e.g. 6 forums give rows 6 and a 6-item result.
                if (TYPE_OFFICIAL.equals(type)) {//特殊专区
                    PageList<Bbs> list = new PageList<Bbs>();
                    list.setRows(bbsList.getOfficial_forums().size());
                    list.setResult(bbsList.getOfficial_forums());
                    pageLoader.onPageLoaded(list);

                } else {
                    pageLoader.onPageLoaded(bbsList);
                }


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pageLoader.notifyLoadFailed();
            }
        }, map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A forum picked in the search screen is passed straight back to this activity's caller in
        // the same "BEAN" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == ChooseBbsActivity.REQUEST_CHOOSE_BBS) {
            Intent intent = new Intent();
            intent.putExtra("BEAN", data.getSerializableExtra("BEAN"));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }


    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        super.initViews(v, savedInstanceState);

        if (searchMode) {
            swipeRefreLayout.setEnabled(false);

            editText.setVisibility(View.VISIBLE);
            // Not focusable, so a tap opens the search screen instead of the keyboard. ClickGuard
            // drops quick repeated taps.
            editText.setFocusable(false);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickGuard.isFastClick()){
                        return;
                    }

                    ActivityNavigator.openSearchBbsForResult(getActivity());
                }
            });
        }

        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Bbs>() {
            @Override
            public void onItemClick(View v, Bbs item, int position) {
                // No calling activity means the host was started normally, so the forum page is
                // opened. Otherwise the item is returned as the result.
                if (getActivity().getCallingActivity() == null) {
                    ActivityNavigator.openBbs(getActivity(), item.getForum_id());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("BEAN", item);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }

            }
        });
    }
}
