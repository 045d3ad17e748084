/*
 * Dress-up screen with two tabs, personal titles at position 0 and avatar covers at position 1,
 * each backed by a fragment, above one shared preview area: avatar, cover overlay, title icon,
 * name text and set/unset buttons. setSelectedTitle and setSelectedCover store the item picked in
 * a tab and redraw the preview. The set and unset buttons act on whichever tab is selected and
 * send a user.set_title or user.set_cover action. On success the stored user record is updated, a
 * ProfileFields event is posted, the tab's list is refreshed and the preview is redrawn. Each
 * redraw combines UserManager's user info with the current selection.
 */
package com.gm88.v2.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.event.ProfileFields;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.util.ToastUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.bean.AvatarCover;
import com.gm88.v2.bean.PersonalTitle;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DressUpMineInfoActivity extends TabLayoutActivity2 {

    @BindView(R.id.vip_avatar_rl)
    RelativeLayout vip_avatar_rl;
    @BindView(R.id.user_avatar)
    CircleImageView user_avatar;
    @BindView(R.id.vip_avatar_iv)
    ImageView vip_avatar_iv;
    @BindView(R.id.title_iv)
    ImageView title_iv;
    @BindView(R.id.avatar_cover_title)
    TextView avatar_cover_title;
    @BindView(R.id.avatar_cover_set)
    TextView avatar_cover_set;
    @BindView(R.id.avatar_cover_unset)
    TextView avatar_cover_unset;

    /**
     * The item picked in each tab. While it is null, the preview shows the user's saved title or
     * cover instead.
     */
    PersonalTitle selectedTitle;
    AvatarCover selectedCover;

    /**
     * Kept from createFragments so the success callbacks can refresh the lists. They are null
     * until createFragments runs.
     */
    private SetCoverFragment coverFragment;
    private PersonalTitleListActivity titleFragment;

    private void submitCover() {

        // With nothing selected, only a prompt toast is shown and no request is sent.
        if (selectedCover == null) {
            ToastUtils.showMessage("请先选择您要设置的头像框");
            return;
        }
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.set_cover");
        params.put("id", selectedCover != null ? selectedCover.getId() : "0");
        SignedApi.getInstance().submitAction(new BaseSubscriber(activity) {

            @Override
            public void onNext(Object payload) {
                ToastUtils.showSuccess("更换成功");
                // refreshCoverView reads the stored cover back, so the user record is updated
                // before the redraw at the end.
                UserManager.getInstance().updateAvatarCover(selectedCover);
                EventBus.getDefault().post(new ProfileFields("avatar_cover"));
                if (selectedCover != null) {

                    // Clears the current flag on every listed cover before marking the chosen one,
                    // so the list no longer shows the old cover as current.
                    for (AvatarCover cover : coverFragment.createAdapter().getItems()) cover.current = false;
                    selectedCover.current = true;
                }

                coverFragment.createAdapter().notifyDataSetChanged();

                refreshCoverView();
            }
        }, params);
    }

    private void submitTitle() {
        // Same guard as for covers: no selection means a prompt toast and no request.
        if (selectedTitle == null) {
            ToastUtils.showMessage("请先选择您要设置的头衔");
            return;
        }


        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.set_title");
        params.put("id", selectedTitle.getId());
        SignedApi.getInstance().submitAction(new BaseSubscriber(activity) {

            @Override
            public void onNext(Object payload) {
                ToastUtils.showOnMainThread("设置成功");
                UserManager.getInstance().updatePersonalTitle(selectedTitle);
                EventBus.getDefault().post(new ProfileFields("title"));

                // The title list is refreshed so it reflects the newly stored title.
                titleFragment.refreshAdapters();

                refreshTitleView();
            }
        }, params);
    }

    /**
     * Always redraws the avatar and cover overlay from stored info, then fills the title area.
     * With a selection, the unset button shows when its title text equals the stored title.
     * Otherwise the set button shows only if the title is owned (isGetted). For example, with "A"
     * stored: selecting "A" shows unset; selecting an unowned "B" hides both buttons. Without a
     * selection, the stored title is shown with unset, or placeholder text with both buttons
     * hidden when nothing is stored.
     */
    private void refreshTitleView() {

        String avatar = UserManager.getInstance().getUserInfo().getAvatar();
        String avatar_cover = UserManager.getInstance().getUserInfo().getAvatar_cover();

        ImageUtils.loadImage(activity, user_avatar, avatar, R.drawable.default_user, 0, 0);
        if (!TextUtils.isEmpty(avatar_cover)) {
            vip_avatar_iv.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(activity, vip_avatar_iv, avatar_cover, 0, 0, 0);
        } else {
            vip_avatar_iv.setVisibility(View.GONE);
        }

        String personalTitle = UserManager.getInstance().getUserInfo().getPersonalTitle();
        String personalIcon = UserManager.getInstance().getUserInfo().getPersonalIcon();
        if (selectedTitle != null) {
            title_iv.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(activity, title_iv, selectedTitle.getIcon(), R.drawable.default_game_icon, 0, 0);
            avatar_cover_title.setText(selectedTitle.getTitle());

            // Titles are matched by their text, not by id.
            if (selectedTitle.getTitle().equals(personalTitle)) {
                avatar_cover_unset.setVisibility(View.VISIBLE);
                avatar_cover_set.setVisibility(View.GONE);
            } else {
                avatar_cover_unset.setVisibility(View.GONE);
                avatar_cover_set.setVisibility(selectedTitle.isGetted() ? View.VISIBLE : View.GONE);
            }
        } else {
            // TextUtils.isEmpty treats both null and "" as no title set.
            if (TextUtils.isEmpty(personalTitle)) {
                avatar_cover_title.setText("未设置头衔");
                title_iv.setVisibility(View.GONE);
                avatar_cover_unset.setVisibility(View.GONE);
                avatar_cover_set.setVisibility(View.GONE);
            } else {
                title_iv.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(activity, title_iv, personalIcon, R.drawable.default_game_icon, 0, 0);
                avatar_cover_title.setText(personalTitle);

                avatar_cover_set.setVisibility(View.GONE);
                avatar_cover_unset.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends id "0" to clear the cover. On success it clears the stored cover and every current
     * flag but keeps selectedCover. So if a cover is still selected, the redraw compares it with
     * the now-empty stored cover, finds no match and shows the set button.
     */
    private void resetCover() {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.set_cover");
        params.put("id", "0");
        SignedApi.getInstance().submitAction(new BaseSubscriber(activity) {

            @Override
            public void onNext(Object payload) {
                UserManager.getInstance().updateAvatarCover(null);
                EventBus.getDefault().post(new ProfileFields("avatar_cover"));

                for (AvatarCover cover : coverFragment.createAdapter().getItems()) cover.current = false;
                coverFragment.createAdapter().notifyDataSetChanged();

                refreshCoverView();
            }
        }, params);
    }

    /**
     * Clears the title with id "0". selectedTitle is kept, so after the redraw a selected title no
     * longer matches the stored one; set shows only if it is owned.
     */
    private void resetTitle() {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.set_title");
        params.put("id", "0");
        SignedApi.getInstance().submitAction(new BaseSubscriber(activity) {

            @Override
            public void onNext(Object payload) {
                ToastUtils.showOnMainThread("设置成功");
                UserManager.getInstance().updatePersonalTitle(null);
                EventBus.getDefault().post(new ProfileFields("title"));

                titleFragment.refreshAdapters();

                refreshTitleView();
            }
        }, params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dress_up;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("装扮中心");
        refreshTitleView();
        UStatisticsUtil.onEvent("MINE_PT_SET");

        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    public String[] createTabTitles() {
        // The order must match createFragments and the tab positions tested in onTabSelected and
        // onViewClicked: 0 is titles, 1 is covers.
        return new String[]{"我的头衔", "我的头像框"};
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Instances are created here and kept in fields, so the success callbacks refresh these
        // exact fragments.
        titleFragment = new PersonalTitleListActivity();
        coverFragment = new SetCoverFragment();

        fragments.add(titleFragment);
        fragments.add(coverFragment);

        return fragments;
    }

    @Override
    public CornerMarkTabItem createCornerMarkTab() {
        return new GameCateTabItem(this);
    }

    @Override
    public int getTabTextSize() {
        return 15;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        // Both tabs share the same preview views, so each tab switch redraws them for that tab's
        // kind of item.
        if (tab.getPosition() == 1) {
            UStatisticsUtil.onEvent("MINE_COVER_SET");
            refreshCoverView();
        } else {
            UStatisticsUtil.onEvent("MINE_PT_SET");
            refreshTitleView();
        }
    }

    @OnClick({R.id.avatar_cover_set, R.id.avatar_cover_unset})
    public void onViewClicked(View view) {

        // Taps that arrive too soon after the previous one are dropped, so a double tap cannot
        // send two requests.
        if (ClickGuard.isFastClick()) return;

        switch (view.getId()) {
            case R.id.avatar_cover_set:
                // One pair of buttons serves both tabs; the selected tab position picks the title
                // or the cover action.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    submitTitle();
                } else {
                    submitCover();
                }
                break;
            case R.id.avatar_cover_unset:
                if (tabLayout.getSelectedTabPosition() == 0) {
                    resetTitle();
                } else {
                    resetCover();
                }
                break;
        }
    }

    public void setSelectedCover(AvatarCover selectedCover) {
        this.selectedCover = selectedCover;
        refreshCoverView();
    }

    public void setSelectedTitle(PersonalTitle selectedTitle) {
        this.selectedTitle = selectedTitle;

        refreshTitleView();
    }

    /**
     * Mirrors refreshTitleView for covers. A selected cover counts as current when its cover
     * string equals the stored cover string. Without a selection, the stored cover and its stored
     * name are shown, or placeholder text when none is set.
     */
    public void refreshCoverView() {

        String avatar = UserManager.getInstance().getUserInfo().getAvatar();
        String cover = UserManager.getInstance().getUserInfo().getAvatar_cover();
        String currentName = UserManager.getInstance().getUserInfo().getAvatar_cover_title();

        ImageUtils.loadImage(activity, user_avatar, avatar, R.drawable.default_user, 0, 0);
        // Title icon is hidden because the preview is in cover mode.
        title_iv.setVisibility(View.GONE);

        if (selectedCover != null) {
            vip_avatar_iv.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(activity, vip_avatar_iv, selectedCover.getCover(), R.drawable.default_game_icon, 0, 0);
            avatar_cover_title.setText(selectedCover.getTitle());

            // If the selected cover has a null cover string, this call throws.
            if (selectedCover.getCover().equals(cover)) {
                avatar_cover_unset.setVisibility(View.VISIBLE);
                avatar_cover_set.setVisibility(View.GONE);
            } else {
                avatar_cover_unset.setVisibility(View.GONE);
                avatar_cover_set.setVisibility(View.VISIBLE);
            }
        } else {
            if (TextUtils.isEmpty(cover)) {
                vip_avatar_iv.setVisibility(View.GONE);
                avatar_cover_title.setText("未设置头像框");
                avatar_cover_unset.setVisibility(View.GONE);
                avatar_cover_set.setVisibility(View.GONE);
            } else {
                vip_avatar_iv.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(activity, vip_avatar_iv, cover, R.drawable.default_game_icon, 0, 0);
                avatar_cover_title.setText(currentName);

                avatar_cover_set.setVisibility(View.GONE);
                avatar_cover_unset.setVisibility(View.VISIBLE);
            }
        }
    }
}
