/*
 * Shows two horizontal lists on a user's profile page: booked games and played games. Each list
 * comes from a token-signed request for the first ten entries. Both requests start in initViews
 * and run independently. Each callback shows or hides its own title and list, then calls
 * updateEmptyState. updateEmptyState judges each section by its title's visibility, so the
 * placeholder appears only when both titles are hidden, whichever response arrives last. Tapping a
 * game in either list opens its info page by game id.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.UserDetailGameAdapter;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.Map;

/**
 * 用户个人主页游戏Fragment
 */
public class UserGameFragment extends BaseV4Fragment {

    @BindView(R.id.installed_game_title)
    TextView installedGameTitle;
    @BindView(R.id.installed_game_list)
    RecyclerView installedGameList;
    @BindView(R.id.order_game_title)
    TextView orderGameTitle;
    @BindView(R.id.order_game_list)
    RecyclerView orderGameList;
    @BindView(R.id.img_state_unusual)
    ImageView imgStateUnusual;
    @BindView(R.id.tv_state_unusual)
    TextView tvStateUnusual;
    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;
    @BindView(R.id.layout_unusual_state)
    View layout_unusual_state;
    /**
     * The id is set by newInstance and restored from the "user_id" argument in initViews.
     */
    private String userId;

    /**
     * userId is set through this factory and also kept in the arguments so a rebuilt fragment restores it.
     */
    public static UserGameFragment newInstance(String userId) {

        UserGameFragment gameFragment = new UserGameFragment();
        gameFragment.userId = userId;
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        gameFragment.setArguments(args);

        return gameFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_game;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The argument overwrites the field only when the "user_id" key is present, so a fragment
        // rebuilt by the system still has its id.
        if (getArguments() != null && getArguments().containsKey("user_id")) {
            userId = getArguments().getString("user_id");
        }

//        加载预约过的游戏 (参数:使用TOKEN)
        loadOrderGames();

//        加载安装过的游戏 (参数:使用TOKEN)
        loadInstalledGames();
    }

    /**
     * Each successful load builds a new adapter instead of updating an existing one.
     */
    UserDetailGameAdapter orderGameAdapter, installedGameAdapter;

    /**
     * Each section's title visibility is the only record of whether that section has data. Until
     * the second response arrives, the other title keeps the visibility that the layout gave it.
     */
    private void updateEmptyState() {

        // 全空
        if (orderGameTitle.getVisibility() == View.GONE && installedGameTitle.getVisibility() == View.GONE) {
            layout_unusual_state.setVisibility(View.VISIBLE);
            // 120 dp of top padding is converted to pixels for the current screen; at density 3.0
            // this is 360 px.
            layout_unusual_state.setPadding(0, DensityUtil.dpToPx(getActivity(), 120), 0, 0);
            imgStateUnusual.setImageResource(R.drawable.bg_empty_favtory);
            tvStateUnusual.setText("暂无在玩游戏");
        } else {
            layout_unusual_state.setVisibility(View.GONE);
        }
    }

    /**
     * 加载安装的游戏
     */
    private void loadInstalledGames() {

        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.play_game");
        // Only the first page is requested: offset 0 and at most 10 games.
        params.put("offset", "0");
        params.put("limitsize", "10");
        params.put("user_id", userId);

        SignedApi.getInstance().fetchGameList(new BaseSubscriber<PageList<GameV2>>(getActivity()) {
            @Override
            public void onNext(PageList<GameV2> pagelist) {
                // A row count of zero hides the section, and any other count shows it with the
                // returned games.
                if (pagelist.getRows() == 0) {
                    installedGameTitle.setVisibility(View.GONE);
                    installedGameList.setVisibility(View.GONE);
                } else {
                    // 有数据则展示
                    installedGameTitle.setVisibility(View.VISIBLE);
                    installedGameList.setVisibility(View.VISIBLE);

                    installedGameAdapter = new UserDetailGameAdapter(getActivity(), pagelist.getResult());
                    installedGameAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
                        @Override
                        public void onItemClick(View view, GameV2 item, int position) {
                            ActivityNavigator.openGameInfo(getActivity(), item.getGame_id());
                        }
                    });

                    // A horizontal, non-reversed layout makes the games scroll sideways.
                    installedGameList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    installedGameList.setAdapter(installedGameAdapter);
                }

                updateEmptyState();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // A failed load hides the section just as an empty one does, so an error can also
                // lead to the empty placeholder.
                installedGameTitle.setVisibility(View.GONE);
                installedGameList.setVisibility(View.GONE);
                updateEmptyState();
            }
        }, params);
    }

    /**
     * 加载预约游戏
     */
    private void loadOrderGames() {

        // The flow is the same as loadInstalledGames, but it uses the "user.book_game" action and
        // fills the order section.
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.book_game");
        params.put("offset", "0");
        params.put("limitsize", "10");
        params.put("user_id", userId);

        SignedApi.getInstance().fetchGameList(new BaseSubscriber<PageList<GameV2>>(getActivity()) {
            @Override
            public void onNext(PageList<GameV2> pagelist) {
                if (pagelist.getRows() == 0) {
                    orderGameTitle.setVisibility(View.GONE);
                    orderGameList.setVisibility(View.GONE);
                } else {
                    // 有数据则展示
                    orderGameTitle.setVisibility(View.VISIBLE);
                    orderGameList.setVisibility(View.VISIBLE);

                    orderGameAdapter = new UserDetailGameAdapter(getActivity(), pagelist.getResult());
                    orderGameAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
                        @Override
                        public void onItemClick(View view, GameV2 item, int position) {
                            ActivityNavigator.openGameInfo(getActivity(), item.getGame_id());
                        }
                    });

                    orderGameList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    orderGameList.setAdapter(orderGameAdapter);
                }

                updateEmptyState();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // As in the other section, an error hides the title and the list before the empty
                // state is checked.
                orderGameTitle.setVisibility(View.GONE);
                orderGameList.setVisibility(View.GONE);

                updateEmptyState();
            }
        }, params);
    }
}
