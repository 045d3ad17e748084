/*
 * Pages through users returned by SignedApi.requestUserList, either the follow list or the fan
 * list depending on the action string, optionally for one given user id. BaseListFragment drives
 * the paging: it calls loadPage with an offset and limit, and loadData reports each PageList, or a
 * failure, back to pageLoader. Tapping a row opens that user's detail page. A row's follow button
 * goes through a FollowPresenter, which calls onUserFollowChanged to update that row's followed
 * flag and fan count. A LoginEvent reloads the rows already shown, starting from offset 0.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.request.BaseSubscriber;
import api.SignedApi;
import app.social.FollowPresenter;
import app.core.mvp.community.view.FollowCallback;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.UserAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.User;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class UserListFragemnt extends BaseListFragment<User> implements FollowCallback {
    public final String className = UserListFragemnt.class.getName();

    /**
     * The server action name. It also decides which empty page is shown and whether type=user is
     * added to the request.
     */
    private String listType;
    private String userId;

    private static final String ARG_TYPE = "type";
    private static final String ARG_UID = "uid";
    private static final String ARG_LAYOUT_ID = "layoutId";

    /**
     * Fields are also kept in arguments, so they are restored if the system recreates the
     * fragment.
     */
    public static UserListFragemnt newInstance(String type, String uid) {
        UserListFragemnt userListFragemnt = new UserListFragemnt();
        userListFragemnt.listType = type;
        userListFragemnt.userId = uid;
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_UID, uid);
        userListFragemnt.setArguments(args);
        return userListFragemnt;
    }

    /**
     * Row layout passed to UserAdapter. newInstance never stores it in the arguments, so on that
     * path onCreate reads back getInt's default of 0.
     */
    private int itemLayoutId;

    /**
     * Like newInstance, but also fixes the row layout and stores it in the arguments.
     */
    public static UserListFragemnt newInstanceWithLayout(String type, String uid, int layoutId) {
        UserListFragemnt userListFragemnt = new UserListFragemnt();
        userListFragemnt.listType = type;
        userListFragemnt.userId = uid;
        userListFragemnt.itemLayoutId = layoutId;
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_UID, uid);
        args.putInt(ARG_LAYOUT_ID, layoutId);
        userListFragemnt.setArguments(args);
        return userListFragemnt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments overwrite the fields set by the factory methods, so a recreated fragment
        // gets the same type, uid and layout as the original.
        Bundle args = getArguments();
        if (args != null) {
            listType = args.getString(ARG_TYPE);
            userId = args.getString(ARG_UID);
            itemLayoutId = args.getInt(ARG_LAYOUT_ID);
        }
    }

    @Override
    public BaseRecycleViewAdapter<User> createAdapter() {
        // The adapter is built only once and is returned again on later calls.
        if (adapter == null) {
            adapter = new UserAdapter(getActivity(), new ArrayList<User>(), itemLayoutId);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<User>() {
                @Override
                public void onItemClick(View v, User data, int pos) {
                    ActivityNavigator.openUserDetail(getActivity(), data.getUser_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int emptyType) {
        // listType must be set before this runs. The follow list gets an empty page with an action
        // that leads to the home screen; every other type gets a plain no-records message.
        if (listType.equals("user.my_follow_list")) {
            return new EmptyPageConfig(R.drawable.bg_empty, "关注列表空空的", "去专区逛逛", EmptyPageConfig.getHomeRunnable(3));
        }

        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String, String> params;
        // Both branches start from the same token params; only the follow list adds type=user.
        if (listType.equals("user.my_follow_list")) {
            params = AppHelper.buildActionParamsWithToken(listType);
            params.put("type", "user");
        } else {
            params = AppHelper.buildActionParamsWithToken(listType);
        }
        // With no user id, user_id is left out of the request.
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        // Paging values are sent as decimal strings; for example, offset 20 and limit 10 send
        // offset=20 and limitsize=10.
        params.put("offset", offset + "");
        params.put("limitsize", limit + "");
        loadData(params);
    }


    public void loadData(Map<String, String> params) {
        SignedApi.getInstance().requestUserList(new BaseSubscriber<PageList<User>>(getActivity()) {
            @Override
            public void onNext(PageList<User> pageList) {
                // Each response goes to pageLoader. On error, the subscriber's default handling
                // runs first, and then the loader is told the load failed.
                pageLoader.onPageLoaded(pageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pageLoader.notifyLoadFailed();
            }
        }, params);
    }


    /**
     * The forum, game and topic callbacks do nothing, because this list holds only users.
     */
    @Override
    public void onForumFollowChanged(String fuid, boolean followed, int pos) {

    }

    @Override
    public void onUserFollowChanged(String fuid, boolean followed, int pos) {
        // The row at pos is updated only if its id matches fuid, so a list that has shifted does
        // not change a different user. For example, a row with 5 fans that becomes followed shows
        // 6, and it drops back to 5 when unfollowed.
        User user = adapter.getItems().get(pos);
        if (fuid.equals(user.getUser_id())) {
            user.setFollowed(followed);
            user.setFans_cnt(user.getFans_cnt() + (followed ? 1 : -1));
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void onGameFollowChanged(String fuid, boolean followed, int pos) {

    }

    @Override
    public void onTopicFollowChanged(String fuid, boolean followed, int pos) {

    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        super.initViews(contentView, savedInstanceState);
        // The cast holds because createAdapter here only ever builds a UserAdapter.
        FollowPresenter presenter = new FollowPresenter(getActivity(), this);
        ((UserAdapter) adapter).setFollowListener(presenter);
    }


    /**
     * For example, 35 rows on screen with a page size of 20 reloads 35 rows from offset 0, while 3
     * rows on screen reloads 20.
     */
    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        // After login, reloads from offset 0 enough rows to cover the items already shown (at least
        // one page), so follow state reflects the new account.
        pageLoader.loadPage(0, Math.max(adapter.getItems().size(), pageLoader.pageSize));
    }
}
