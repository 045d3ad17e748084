/*
 * Shows one gift package: its title, content, usage, requirement text and, when a game was passed
 * in, a card for that game. The main button claims the gift when no coupon code is held yet,
 * asking logged-out users to log in first, and copies the code once one exists. A login event
 * reloads the gift from the server and runs initViews again, so the button label and texts match
 * the new state.
 */
package com.gm88.v2.activity.games;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.ToastUtils;
import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.event.GiftGotEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.ui.dialog.GiftSuccessDialog;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GameGiftDetailActivity extends BaseActivityV2 {

    @BindView(R.id.gift_btn)
    TextView giftBtn;
    @BindView(R.id.gift_content)
    TextView giftContent;
    @BindView(R.id.use_method)
    TextView useMethod;
    @BindView(R.id.gift_require_content)
    TextView giftRequireContent;
    @BindView(R.id.index_item_game_ic)
    RoundImageView indexItemGameIc;
    @BindView(R.id.index_item_game_name)
    Kate4TextView indexItemGameName;
    @BindView(R.id.index_item_game_tags)
    FlexboxLayout indexItemGameTags;
    @BindView(R.id.index_item_game_desc)
    TextView indexItemGameDesc;
    @BindView(R.id.index_item_game_stateinfo)
    TextView indexItemGameStateinfo;
    @BindView(R.id.game_downloadBtn)
    DownloadGameProgressV2 gameDownloadBtn;
    @BindView(R.id.actionView)
    TextView actionView;
    @BindView(R.id.gift_require_title)
    Kate4TextView giftRequireTitle;
    @BindView(R.id.gameInfoRL)
    RelativeLayout gameInfoRL;

    /**
     * Gift being shown, from "BEAN"; replaced by the server copy after login, and its coupon code
     * is set after a successful claim.
     */
    Gift gift;
    /**
     * From "BOOLEAN" (default false); when true, tapping the game card finishes this screen
     * instead of opening game info.
     */
    private boolean returnToCaller;
    /**
     * Optional game from "BEAN1"; when null, the game card is hidden.
     */
    private GameDetail gameDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_detail;
    }

    @Override
    protected boolean parseArguments(Bundle intent) {
        gift = (Gift) intent.getSerializable("BEAN");
        gameDetail = (GameDetail) intent.getSerializable("BEAN1");
        returnToCaller = intent.getBoolean("BOOLEAN", false);
        return super.parseArguments(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitleText(gift.getTitle());
        giftContent.setText(gift.getContent());
        useMethod.setText(gift.getUse_type());
        // The button label depends on whether a coupon code is already held: claim when it is
        // empty, copy when it is set.
        if (TextUtils.isEmpty(gift.getCoupon_sn())) {
            giftBtn.setText("领取礼包");
        } else {
            giftBtn.setText("复 制");
        }

        HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.gift_hint_red)), giftRequireTitle);
        // Requirement text: membership plus a gold cost gives the combined text, e.g. vip 1 with
        // gold 50. Either one alone gives its own text, and vip 0 with gold 0 leaves the view as
        // it was.
        if (gift.getVip() >= 1 && gift.getGold() > 0) {
            giftRequireContent.setText("【会员与" + gift.getGold() + "蘑菇】");
        } else {
            if (gift.getVip() >= 1) {
                giftRequireContent.setText("【会员】");
            } else if (gift.getGold() > 0) {
                giftRequireContent.setText(gift.getGold() + "蘑菇兑换");
            }
        }
        if (gameDetail == null) {
            gameInfoRL.setVisibility(View.GONE);
        } else {
            gameInfoRL.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(this, indexItemGameIc, gameDetail.getImage(), R.drawable.default_game_icon, DensityUtil.dp2px(this, 60), DensityUtil.dp2px(this, 60));
            indexItemGameName.setText(gameDetail.getGame_name());
            indexItemGameDesc.setText(HtmlUtils.stripHtmlTags(gameDetail.getGame_desc()));
            ViewUtils.fillGiftTags(this, indexItemGameTags, gameDetail.getTagsSpecial());

            // On the game card, the download button and the action view are always hidden.
            gameDownloadBtn.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initTitleBar() {
        rlDownload.setVisibility(View.GONE);
    }

    @OnClick(R.id.gameInfoRL)
    public void gotoGameInfo() {
        // Rapid repeat taps are ignored.
        if (ClickGuard.isFastClick())
            return;
        if (returnToCaller) {
            finish();
        } else {
            ActivityNavigator.openGameInfo(activity, gift.getGame_id());
        }
    }

    @Override
    protected void onDestroy() {
        // The download listener is removed before the base class tears down the activity.
        if (gameDownloadBtn != null) {
            gameDownloadBtn.removeDownloadListener();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // After a login, the gift is fetched again by id so the coupon and user-specific fields
        // are current.
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.gift_info");
        params.put("gift_id", gift.getGift_id());
        SignedApi.getInstance().getGiftInfo(new BaseSubscriber<Gift>(activity) {
            @Override
            public void onNext(Gift gift) {
                GameGiftDetailActivity.this.gift = gift;
                // Runs initViews again in full, including super.initViews, to redraw every text
                // from the new gift.
                initViews();
            }
        }, params);
    }

    @OnClick(R.id.gift_btn)
    public void onViewClicked() {
        // With no coupon code, a logged-out user gets the login dialog and a logged-in user claims
        // the gift; otherwise the held code is copied.
        if (TextUtils.isEmpty(gift.getCoupon_sn())) {
            if (!UserManager.getInstance().isLoggedIn()) {
                //登录
                UStatisticsUtil.onEvent("LOGIN_SOURCE", gift.getGift_id(), "game_gift", "领取礼包");
                ActivityNavigator.showLoginDialog(activity);
            } else {
                Map<String, String> params = AppHelper.buildActionParamsWithToken("gift.get");
                params.put("gift_id", gift.getGift_id());
                SignedApi.getInstance().receiveGift(new BaseSubscriber<Gift>(activity) {
                    @Override
                    public void onNext(Gift o) {
                        ToastUtils.showOnMainThread("礼包领取成功");
                        EventBus.getDefault().post(new GiftGotEvent());
                        // Stores the returned code in the held gift, so the next tap takes the
                        // copy branch, and the success dialog receives the updated gift.
                        GameGiftDetailActivity.this.gift.setCoupon_sn(o.getCoupon_sn());
                        new GiftSuccessDialog(activity, gift, gameDetail).show();
                    }
                }, params);
            }
        } else {
            // Puts the coupon code on the clipboard as plain text labelled "coupon".
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("coupon", gift.getCoupon_sn()));
            ToastUtils.showOnMainThread("复制成功！");
        }
    }

}
