/*
 * Shows one game sheet: a blurred banner and a cover image, the title, description and author, the
 * like, favorite and reward counts, and a list of the sheet's games, where each row opens that
 * game's page. The sheet arrives either whole in the arguments or only as an id. In the second
 * case refreshSheet fetches it from the server and fills the views when it returns, and a fetch
 * that fails or returns no games closes the screen. Like and favorite taps change the counts and
 * icons locally and send the request through the presenters built in initTitleBar. A matching
 * reward event raises the reward count. Handlers that need the sheet return early while it is
 * still null.
 */
package com.gm88.v2.activity.games;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiException;
import api.SignedApi;
import app.request.BaseSubscriber;
import app.social.FavoritePresenter;
import app.social.LikeSheetPresenter;
import app.core.mvp.community.view.SheetActionListener;
import app.core.mvp.community.view.LikeView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.gm88.game.behavior.GameSheetDetailBehavior;
import com.gm88.game.event.RewardEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.util.ToastUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ShareUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.BlurTransformation;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.window.BasePopupWindow;
import com.gm88.v2.window.ShareWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements LikeView and SheetActionListener so the like and favorite presenters created in
 * initTitleBar can take this screen as their view.
 */
public class GameSheetDetailActivity extends BaseActivityV2 implements LikeView,SheetActionListener {


    @BindView(R.id.game_sheet_banner)
    ImageView gameSheetBanner;
    @BindView(R.id.sheet_image)
    ImageView sheetImage;
    @BindView(R.id.sheet_title)
    TextView sheetTitle;
    @BindView(R.id.sheet_content)
    TextView sheetContent;
    @BindView(R.id.sheet_user_name)
    TextView sheetUserName;
    @BindView(R.id.sheet_user_avatar)
    CircleImageView sheetUserAvatar;
    @BindView(R.id.vip_avatar_iv)
    ImageView vip_avatar_iv;
    @BindView(R.id.zanIv)
    ImageView zanIv;
    @BindView(R.id.zanTv)
    TextView zanTv;
    @BindView(R.id.favIv)
    ImageView favIv;
    @BindView(R.id.favTv)
    TextView favTv;
    @BindView(R.id.rewardIv)
    ImageView rewardIv;
    @BindView(R.id.rewardTv)
    TextView rewardTv;
    @BindView(R.id.pageTitleInLeft)
    TextView pageTitleInLeft;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created with no data in initViews; refreshSheet fills it with the sheet's games once they
     * are known.
     */
    private GameAdapter adapter;
    /**
     * Set on the recycler view's CoordinatorLayout params so the coordinated layout can act on the
     * list.
     */
    private GameSheetDetailBehavior behavior;
    //来自详情 直接传,或来自其他页面如游戏详情带id过来 由详情单独接口拉取
    private GameSheet sheet;
    /**
     * Id from the arguments. It is used to fetch the sheet when no sheet, or one without games,
     * was passed in, and by the create button's statistics event while the sheet is still null.
     */
    private String sheetId;
    /**
     * Both presenters are built in initTitleBar, and onClick uses them to send like, unlike,
     * favorite and unfavorite requests.
     */
    private LikeSheetPresenter likeHelper;
    private FavoritePresenter favHelper;

    @Override
    protected boolean parseArguments(Bundle arguments) {
        // Either key may be missing, and then the field is null; refreshSheet decides from the
        // result whether to fetch.
        sheet = (GameSheet) arguments.getSerializable("BEAN");
        sheetId = arguments.getString("STRING");
        return super.parseArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_sheet_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        behavior = new GameSheetDetailBehavior();
        // The cast needs the recycler view's parent to be a CoordinatorLayout; any other parent
        // gives other LayoutParams and a ClassCastException.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) findViewById(R.id.recyclerView).getLayoutParams();
        lp.setBehavior(behavior);
        adapter = new GameAdapter(activity, null);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View view, GameV2 bean, int position) {
                ActivityNavigator.openGameInfo(activity, bean.getGame_id());
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Called last because it writes into the adapter and the bound views, which must already
        // exist.
        refreshSheet();
    }


    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    /**
     * Fills the views from the sheet, first starting a server fetch when the sheet is missing or
     * lists no games. The fetch is asynchronous, so this call keeps going. With a null sheet it
     * stops at the null check. A passed-in sheet without games is drawn at once and drawn again
     * when the fetch returns.
     */
    private void refreshSheet() {
        if (sheet == null || ListUtils.isEmptyCollection(sheet.getGames())) {
            Map<String, String> paramMap = AppHelper.buildActionParamsWithToken("game_sheet.detail");
            paramMap.put("id", sheetId);
            SignedApi.getInstance().requestGameSheet(new BaseSubscriber<GameSheet>(activity) {
                @Override
                public void onNext(GameSheet sheetBean) {
                    // A sheet with no games is not shown at all; the screen closes.
                    if (ListUtils.isEmptyCollection(sheetBean.getGames())) {
                        finish();
                    } else {
                        //重新赋值
                        sheet = sheetBean;
                        // The second pass finds a non-empty game list, so it skips the fetch and
                        // only fills the views.
                        refreshSheet();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Server errors show their own message and anything else shows a fixed generic
                    // message; either way the screen closes, since there is nothing to display.
                    if (e instanceof ApiException) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }, paramMap);
        }

        if (sheet == null) {
            return;
        }
        // Banner and cover use one source: the sheet image, or the author's avatar when the image
        // is empty. The banner copy is blurred and decoded as RGB_565, which takes two bytes per
        // pixel instead of four.
        Glide.with(activity).load(TextUtils.isEmpty(sheet.getImage()) ? sheet.getUser_avatar() : sheet.getImage())
                .dontAnimate().error(R.drawable.default_info_pic_one).format(DecodeFormat.PREFER_RGB_565).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(gameSheetBanner);

        ImageUtils.loadImage(activity, sheetImage, TextUtils.isEmpty(sheet.getImage()) ? sheet.getUser_avatar() : sheet.getImage(), R.drawable.default_game_icon, 0, 0);

        pageTitleInLeft.setText(sheet.getTitle());
        sheetTitle.setText(sheet.getTitle());
        sheetContent.setText(sheet.getContent());
        sheetUserName.setText(sheet.getUser_name());
        ViewUtils.setVipNameColor(sheetUserName, sheet, R.color.white);
        sheetUserAvatar.loadAvatar(sheet, vip_avatar_iv);
        ImageUtils.loadImage(activity, sheetUserAvatar, sheet.getUser_avatar(), R.drawable.default_user, 0, 0);

        zanTv.setText(ViewUtils.formatCount(sheet.getLike_cnt()));
        favTv.setText(ViewUtils.formatCount(sheet.getFav_cnt()));
        rewardTv.setText(ViewUtils.formatCount(sheet.getReward_cnt()));

        // Each icon picks the highlighted or the plain drawable from the sheet's own flag; onClick
        // and onEvent switch them the same way later.
        favIv.setImageResource(sheet.isFaved() ? R.drawable.ic_fav_primary_small : R.drawable.ic_fav_black);
        zanIv.setImageResource(sheet.isLiked() ? R.drawable.ic_zan_primary_small : R.drawable.ic_zan_black);

        rewardIv.setImageResource(sheet.isRewarded() ? R.drawable.ic_reward_primary : R.drawable.ic_reward_black);
        //游戏
        if (!ListUtils.isEmptyCollection(sheet.getGames())) {
            adapter.setData(sheet.getGames(), true);
        }

        //统计
        if (!ListUtils.isEmptyCollection(sheet.getGames())) {
            // The view event is recorded only for a sheet with games, the same condition that
            // keeps the screen open.
            UStatisticsUtil.onEvent("DETAIL_GAME_SHEET", sheet.getId(), "game_sheet", sheet.getTitle());
        }
    }

    @Override
    public void initTitleBar() {
        // The title bar is made transparent with a white back icon, and of its right-hand entries
        // only share stays visible.
        titleBottomLine.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(android.R.color.transparent);
        imgTitleLeftV2.setImageResource(R.drawable.ic_back_white);
        alignTitleLeft();
        rlDownload.setVisibility(View.GONE);
        rlMessage.setVisibility(View.GONE);
        rlShare.setVisibility(View.VISIBLE);
        // The status bar becomes transparent with light icons, and with fitsSystemWindows off the
        // content is drawn under it.
        ImmersionBar.with(this).statusBarColor(R.color.color_lucency).statusBarDarkFont(false).fitsSystemWindows(false).init();
        // onClick calls these presenters, so they must exist before any like or favorite tap is
        // handled.
        likeHelper = new LikeSheetPresenter(activity, this);
        favHelper = new FavoritePresenter(activity, this);

        // Builds the create-your-own-sheet button from a small layout inflated without a parent
        // and adds it to the right side of the title bar.
        TextView btn=(TextView)LayoutInflater.from(activity).inflate(R.layout.view_textview_rightbtn_small,null);
        btn.setText("+ 我也要创建");
        btn.setId(R.id.tag_test);
        btn.setTextColor(getResources().getColor(R.color.white));
        btn.setBackgroundResource(R.drawable.bg_strokewhite_corner3);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickGuard drops a tap that comes too soon after the previous one, so the create
                // screen is not opened twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Guests get the login dialog and a login-source event is recorded; only logged-in
                // users reach the create screen.
                if (!UserManager.getInstance().isLoggedIn()) {
                    // Before a by-id fetch completes the sheet is null, so the passed id is used.
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", sheet != null ? sheet.getId() : sheetId, "game_sheet", "创建游戏单");
                    ActivityNavigator.showLoginDialog(activity);
                    return;
                }
                ActivityNavigator.openGameSheetCreate(activity);
            }
        });
        addRightBtn(btn);
    }

    /**
     * Shared tap handler for the reward, like, favorite, author and cover views. Every branch
     * reads the sheet, so nothing happens while it is still being fetched.
     */
    @OnClick({R.id.rewardLl, R.id.zanLl, R.id.favLl, R.id.sheet_user_info_ll, R.id.sheet_image})
    public void onClick(View view) {
        if (sheet == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rewardLl:
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", sheet.getId(), "game_sheet", "打赏");
                    ActivityNavigator.showLoginDialog(activity);
                    return;
                }
                // Authors cannot reward their own sheet. The author id is compared with the
                // logged-in user's id, and on a match a hint is shown instead.
                if (sheet.getUser_id().equals(UserManager.getInstance().getUserInfo().getUserId())) {
                    ToastUtils.showMessage("不能给自己打赏哦");
                    return;
                }
                ActivityNavigator.openReward(activity, sheet);
                break;
            case R.id.zanLl:
                //喜欢
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", sheet.getId(), "game_sheet", "点赞");
                    ActivityNavigator.showLoginDialog(activity);
                    return;
                }

                // The count and flag change locally at once, without waiting for the server.
                // Example: 12 likes and already liked sends the unlike request, then gives 11 and
                // liked false. 12 and not liked gives 13 and liked true, then sends the like
                // request.
                if (sheet.isLiked()) {
                    likeHelper.unlikeTarget(sheet.getId(), "game_sheet", 0, view);
                    sheet.setLike_cnt(sheet.getLike_cnt() - (sheet.isLiked() ? 1 : 0));
                    sheet.setLiked(false);
                } else {
                    sheet.setLike_cnt(sheet.getLike_cnt() + (sheet.isLiked() ? 0 : 1));
                    sheet.setLiked(true);
                    likeHelper.likeTarget(sheet.getId(), "game_sheet", 0, view);
                }

                // Icon and label are redrawn from the updated sheet, so they match the values the
                // next tap starts from.
                if (sheet.isLiked()) {
                    zanIv.setImageResource(R.drawable.ic_zan_primary_small);
                } else {
                    zanIv.setImageResource(R.drawable.ic_zan_black);
                }
                zanTv.setText(ViewUtils.formatCount(sheet.getLike_cnt() == 0 ? 0 : sheet.getLike_cnt()));

                break;
            case R.id.favLl:
                //收藏
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", sheet.getId(), "game_sheet", "收藏");
                    ActivityNavigator.showLoginDialog(activity);
                    return;
                }
                // Same local toggle as for likes. 7 favorites and faved sends the unfavorite
                // request and gives 6. 7 and not faved gives 8, then sends the favorite request.
                if (sheet.isFaved()) {
                    favHelper.unfavorite(sheet.getId(), "game_sheet", 0, view);
                    sheet.setFav_cnt(sheet.getFav_cnt() - (sheet.isFaved() ? 1 : 0));
                    sheet.setFaved(false);
                } else {
                    sheet.setFav_cnt(sheet.getFav_cnt() + (sheet.isFaved() ? 0 : 1));
                    sheet.setFaved(true);
                    favHelper.favorite(sheet.getId(), "game_sheet", 0, view);
                }

                if (sheet.isFaved()) {
                    favIv.setImageResource(R.drawable.ic_fav_primary_small);
                } else {
                    favIv.setImageResource(R.drawable.ic_fav_black);
                }
                favTv.setText(ViewUtils.formatCount(sheet.getFav_cnt() == 0 ? 0 : sheet.getFav_cnt()));
                break;
            case R.id.sheet_user_info_ll:
                ActivityNavigator.openUserDetail(activity, sheet.getUser_id());
                break;
            case R.id.sheet_image:
                ArrayList<ImageItem> images = new ArrayList<>();
                ImageItem item = new ImageItem();
                // The preview shows the same image as the cover (the sheet image, or else the
                // author's avatar) as a one-item list opened at index 0.
                item.path = TextUtils.isEmpty(sheet.getImage()) ? sheet.getUser_avatar() : sheet.getImage();
                images.add(item);
                ActivityNavigator.openImagePreview((Activity) view.getContext(), images, 0, view);
                break;
        }
    }

    /**
     * Runs for any RewardEvent the event bus delivers, but only counts one whose reward id equals
     * this sheet's id and whose type is game_sheet. Example: 3 rewards becomes 4, and the reward
     * icon turns highlighted.
     */
    @Subscribe
    public void onEvent(RewardEvent event) {
        if (event.reward != null && sheet != null && event.reward.getRewardId().equals(sheet.getId()) && event.reward.getRewardType().equals("game_sheet")) {
            sheet.setReward_cnt(sheet.getReward_cnt() + 1);
            sheet.setRewarded(true);
            rewardTv.setText(sheet.getReward_cnt() + "");
            rewardIv.setImageResource(sheet.isRewarded() ? R.drawable.ic_reward_primary : R.drawable.ic_reward_black);
        }

    }

    @Override
    public void onShareV2Click(View view) {
        // The base handler runs first. The share window needs a loaded sheet, so a tap while the
        // fetch is pending does nothing more.
        super.onShareV2Click(view);
        // the sheet may still be loading when opened by id
        if (sheet == null) {
            return;
        }
        // The share content holds a headline built around the sheet title, the sheet description,
        // the sheet's mobile web page address built from its id, the sheet image and the sheet
        // itself.
        ShareUtils.ShareContent content = new ShareUtils.ShareContent("我发现了一个好玩的游戏单《" + sheet.getTitle() + "》，快来看看吧！",
                sheet.getContent(),"https://m.gamesite.example/pages/h5/#/game_sheet/" + sheet.getId(), sheet.getImage(),sheet);
        ShareWindow shareWindow = new ShareWindow(activity, content);
        // The share window is shown at the bottom of the activity's content view.
        shareWindow.getPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onLiked(String type, String id, int likeCnt) {

    }

    @Override
    public void onUnliked(String type, String id, int likeCnt) {

    }

    @Override
    public void onFavorited(String type, String id, int favCnt) {

    }

    @Override
    public void onUnfavorited(String type, String id, int favCnt) {

    }
}
