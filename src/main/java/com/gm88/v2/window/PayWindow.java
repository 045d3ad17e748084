/*
 * Shows a bottom sheet for paying for the item described by a PayInfo and drives it through a
 * choose, paying and done sequence. The user picks channel 12 (pay_ali_ll) or 13 (pay_wx_ll), then
 * taps pay_btn. That swaps the choice panel for a loading animation and calls PayManager.pay. The
 * status callback then runs the rest: 0 shows the end panel, fires success events and, 1.5 seconds
 * later, reports 0 to the caller and dismisses; a negative status restores the choice panel; a
 * positive status only updates the hint. Views exist only after createPopupWindow has bound them,
 * so every click handler depends on it having run first.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.ToastUtils;
import app.pay.PayManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.gm88.game.event.PaySuccessEvent;
import com.gm88.game.event.VipFirstTimeEvent;
import com.gm88.game.ui.RequestCallback;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.PayInfo;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager2;

import org.greenrobot.eventbus.EventBus;

public class PayWindow extends BasePopupWindow {

    @BindView(R.id.pay_icon)
    ImageView pay_icon;
    @BindView(R.id.pay_title)
    TextView pay_title;
    @BindView(R.id.pay_fees)
    TextView pay_fees;
    @BindView(R.id.pay_ali_ll)
    LinearLayout pay_ali_ll;
    @BindView(R.id.pay_start_ll)
    LinearLayout pay_start_ll;
    @BindView(R.id.pay_wx_ll)
    LinearLayout pay_wx_ll;
    @BindView(R.id.pay_ali_iv)
    ImageView pay_ali_iv;
    @BindView(R.id.pay_wx_iv)
    ImageView pay_wx_iv;
    @BindView(R.id.pay_btn)
    TextView pay_btn;

    @BindView(R.id.pay_ing_rl)
    RelativeLayout pay_ing_rl;
    @BindView(R.id.pay_ing_anim)
    LottieAnimationView pay_ing_anim;
    @BindView(R.id.pay_ing_hint)
    TextView pay_ing_hint;
    @BindView(R.id.pay_end_rl)
    RelativeLayout pay_end_rl;
    @BindView(R.id.pay_end_tv)
    TextView pay_end_tv;
    @BindView(R.id.pay_end_tv2)
    TextView pay_end_tv2;

    @BindView(R.id.window_title)
    TextView window_title;
    @BindView(R.id.vip_protocol)
    LinearLayout vip_protocol;
    @BindView(R.id.vip_protocol_tv)
    TextView vip_protocol_tv;

    /**
     * Channel code sent to PayManager as a string, such as "12". It starts at 12, the same value
     * the pay_ali_ll row sets, so paying without touching either row uses 12.
     */
    int payChannel = 12;
    private PayInfo payInfo;
    private ResultCallback callback;

    /**
     * Set once in createPopupWindow: true when no user is logged in or the user's vip value is
     * above 0. Later login or vip changes are not seen.
     */
    boolean vipOrLoggedOut = false;//vip或未登录
    /**
     * Supplied by the caller; when true it suppresses VipFirstTimeEvent after a membership
     * payment.
     */
    boolean showEndHint = false;

    /**
     * Kept as a field so the dialog's own button listener can reach and dismiss it. It is assigned
     * from showDialog before any click can arrive.
     */
    private Dialog dialog;

    /**
     * Creates a new window on every call and shows it at the bottom of the activity's content
     * view, with no offset.
     */
    public static void show(Activity activity, PayInfo payInfo, ResultCallback callback, boolean showEndHint) {
        PayWindow payWindow = new PayWindow(activity, payInfo, callback, showEndHint);
        payWindow.createPopupWindow().showAtLocation(getContentView(activity), Gravity.BOTTOM, 0, 0);
    }

    public PayWindow(Activity activity, PayInfo payInfo, ResultCallback callback, boolean showEndHint) {
        super(activity);
        this.callback = callback;
        this.payInfo = payInfo;
        this.showEndHint = showEndHint;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View root_view = LayoutInflater.from(activity).inflate(R.layout.window_pay, null);
        ButterKnife.bind(this, root_view);

        // Pay types 2 through 5 inclusive count as a membership purchase. For example, 3 switches
        // the title and shows the protocol link, while 1 or 6 keeps the layout's default title
        // with the link hidden.
        if (payInfo.getPayType() > 1 && payInfo.getPayType() <= 5) {
            window_title.setText("购买会员");
            vip_protocol.setVisibility(View.VISIBLE);
            HtmlUtils.setHtmlText(activity.getResources().getString(R.string.vip_protocol), vip_protocol_tv);
        }

        pay_title.setText(payInfo.getPayTitle());
        // The fee text is "¥ " followed by whatever NumberUtils.formatCentsAsYuan returns for
        // payFees.
        pay_fees.setText("¥ " + NumberUtils.formatCentsAsYuan(payInfo.getPayFees()));
        ImageUtils.loadImage(activity, pay_icon,
                payInfo.getPayIcon(), R.drawable.default_game_icon, 0, 0);

        // The sheet spans the full screen width and the full parent height. The constructor's
        // focusable=true is overridden two lines below.
        popupWindow = new PopupWindow(root_view, DensityUtil.getScreenWidth(activity),
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        /**设置PopupWindow外部区域是否可触摸*/
        popupWindow.setOutsideTouchable(false);
        // Outside taps do not dismiss the sheet and it takes no focus. It closes only through the
        // close branch or the success timer.
        popupWindow.setFocusable(false);

        //Background alpha
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity to 40% while shown; the dismiss listener sets it back to 1.
        setBackgroundAlpha(0.4f);

        // The || short-circuits, so getUserInfo is only read when a user is logged in.
        vipOrLoggedOut = !UserManager.getInstance().isLoggedIn() || UserManager.getInstance().getUserInfo().getVip() > 0;

        /**设置PopupWindow消失监听*/
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //Background alpha
                setBackgroundAlpha(1f);
            }
        });

        //弹出动画
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);

        return popupWindow;
    }

    /**
     * All five clickable views route here, with the view's id choosing the branch.
     */
    @OnClick({R.id.close, R.id.pay_btn, R.id.pay_ali_ll, R.id.pay_wx_ll, R.id.vip_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_protocol:
                ActivityNavigator.openWebView(activity, "", "https://m.appsite.example/pages/vip_rule.html");
                break;

            case R.id.close:
                // When payDays is 0 or more, a PayCancelHintWindow asks first, and the sheet
                // closes only if it reports -1; any other result leaves the sheet open. A negative
                // payDays closes at once.
                if (payInfo.getPayDays() >= 0) {
                    PayCancelHintWindow.show(activity, payInfo, new ResultCallback<Integer>() {
                        @Override
                        public void onResult(Integer result) {
                            if (result == -1) {
                                getPopupWindow().dismiss();
                            }
                        }
                    });
                } else
                    getPopupWindow().dismiss();
                break;

            case R.id.pay_ali_ll:
                // Exactly one check mark is visible at a time, and it tracks payChannel.
                pay_ali_iv.setVisibility(View.VISIBLE);
                pay_wx_iv.setVisibility(View.GONE);
                payChannel = 12;
                break;

            case R.id.pay_wx_ll:
                pay_ali_iv.setVisibility(View.GONE);
                pay_wx_iv.setVisibility(View.VISIBLE);
                payChannel = 13;
                break;

            case R.id.pay_btn:
                // Swaps the choice panel for the progress panel. A negative status swaps them back
                // so the user can retry.
                pay_start_ll.setVisibility(View.GONE);
                pay_ing_rl.setVisibility(View.VISIBLE);
                // Speed is set before the composition arrives and carries over when playback
                // starts.
                pay_ing_anim.setSpeed(1.5f);

                // The animation JSON loads asynchronously from assets; playback starts only once
                // the listener receives it.
                LottieCompositionFactory.fromAsset(activity, "load_anim.json").addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition result) {
                        pay_ing_anim.setComposition(result);
                        pay_ing_anim.playAnimation();
                    }
                });

                PayManager.getInstance().pay(activity, payInfo, payChannel + "", new PayManager.PayStatusListener() {
                    @Override
                    public void onPayStatus(int paystatus, String msg) {
                        // 0 means success; the sheet moves from the progress panel to the end
                        // panel.
                        if (paystatus == 0) {
                            pay_ing_anim.cancelAnimation();
                            pay_ing_rl.setVisibility(View.GONE);
                            pay_end_rl.setVisibility(View.VISIBLE);

                            // Pay type 1 shows the second end text and sends an EVENT_PAY_SUCCESS
                            // download event, using payObjId as the game id. Every other type
                            // takes the membership path.
                            if (payInfo.getPayType() == 1) {
                                pay_end_tv2.setVisibility(View.VISIBLE);
                                DownloadInfo info = new DownloadInfo();
                                info.setGameId(payInfo.getPayObjId());
                                info.setEventName("EVENT_PAY_SUCCESS");
                                DownloadManager2.getInstance().sendEvent(info, false);
                            } else {
                                pay_end_tv2.setVisibility(View.INVISIBLE);

                                // VipFirstTimeEvent is posted only when, at creation time, the
                                // user was logged in with vip 0 and the caller passed showEndHint
                                // false.
                                if (!vipOrLoggedOut && !showEndHint) {
                                    EventBus.getDefault().post(new VipFirstTimeEvent());
                                }

                                // The user info is refreshed, and both outcomes send the same
                                // login broadcast and post PaySuccessEvent. Listeners are
                                // therefore notified even when the refresh fails.
                                UserManager.getInstance().requestUserInfo(new RequestCallback() {
                                    @Override
                                    public void onResult(Object objResult, Object... params) {
                                        //登陆成功的Broadcast
                                        activity.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                                        //支付成功
                                        EventBus.getDefault().post(new PaySuccessEvent());
                                    }

                                    @Override
                                    public void onFailure(String obj) {
                                        //登陆成功的Broadcast
                                        activity.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                                        //支付成功
                                        EventBus.getDefault().post(new PaySuccessEvent());
                                    }

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                            }

                            // Holds the end panel for 1500 ms, then reports 0 to the callback if
                            // one was given and dismisses the sheet.
                            pay_end_rl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null)
                                        callback.onResult(0);
                                    getPopupWindow().dismiss();
                                }
                            }, 1500);
                        } else if (paystatus < 0) {
                            // Any negative status stops the animation and restores the choice
                            // panel, keeping the selected channel.
                            pay_ing_anim.cancelAnimation();
                            pay_ing_rl.setVisibility(View.GONE);
                            pay_start_ll.setVisibility(View.VISIBLE);

                            // -2 shows msg in a modal dialog on the top activity; any other
                            // negative status shows msg as a toast.
                            if (paystatus == -2) {
                                dialog = DialogUtil.showDialog(ActivityStackManager.getTopActivity(), "温馨提示",
                                        msg, "确定", null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (dialog != null)
                                                    dialog.dismiss();
                                            }
                                        }, null, R.layout.dialog_confirm_view2);

                            } else {
                                ToastUtils.showOnMainThread(msg);
                            }
                        } else {
                            // Positive statuses are progress updates: msg replaces the hint and
                            // the panels stay as they are.
                            pay_ing_hint.setText(msg);
                        }
                    }
                });
                break;
        }
    }
}
