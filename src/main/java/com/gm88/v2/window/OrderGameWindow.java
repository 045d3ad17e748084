/*
 * A dialog for reserving a game, either through WeChat notifications or by phone number, using the
 * game id, channel and type read from its arguments. onCreateView registers on the event bus,
 * binds the views and draws WeChat mode. Outside the main package it switches to phone mode with
 * no way back. The mode field decides what btn1 does and how btn2 toggles the layout, and
 * reservations go through a GameOrderPresenter built with the type. Bus events either dismiss the
 * dialog or redraw the WeChat state, and onDestroy unregisters from the bus.
 */
package com.gm88.v2.window;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.KeyboardUtils;
import app.social.GameOrderPresenter;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.StringHolder2;
import com.gm88.game.event.WechatBindEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.WechatHintManager;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderGameWindow extends DialogFragment {
    @BindView(R.id.close)
    ImageView close;
    @BindView(com.lanlara.game.R.id.title)
    TextView title;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.wechat_name)
    TextView wechatName;
    @BindView(R.id.wechat_set)
    TextView wechatSet;
    @BindView(R.id.wechat_ll)
    LinearLayout wechatLl;
    /**
     * Built in onCreateView from the type argument; btn1 uses it in both reservation modes.
     */
    private GameOrderPresenter presenter;
    private String gameId;
    private String channel;
    private int type;

    public OrderGameWindow() {
    }

    /**
     * Draws WeChat mode from WechatHintManager. With no config or an invalid one, the hint
     * explains the feature, the bound-account row is hidden and btn1 offers to turn reminders on;
     * otherwise btn1 reserves and the bound nickname is shown. Both cases hide the phone field,
     * and mode is left for callers to set.
     */
    private void refreshWechatView(){
        title.setText("微信提醒");
        if(WechatHintManager.getInstance().getConfig()==null||!WechatHintManager.getInstance().isConfigValid()){
            hint.setText("你尚未开启微信提醒。开启后，预约游戏 上线时，会通过微信向你发送通知");
            wechatLl.setVisibility(View.GONE);
            btn1.setText("开启微信提醒");
        }else {
            hint.setText("预约后游戏上线通知将会通过微信发送");
            btn1.setText("预约");
            wechatLl.setVisibility(View.VISIBLE);
            wechatName.setText("已绑定微信: "+WechatHintManager.getInstance().getConfig().getNickname());
        }
        editText.setVisibility(View.GONE);
        btn2.setText("手机号预约 >");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AnimWindowCenterScale;  //添加动画
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; in between, StringHolder2 and
        // WechatBindEvent posts reach this dialog.
        EventBus.getDefault().register(this);
        // The caller must supply arguments: the game id under STRING, the channel under STRING1
        // and the type under INTEGER; a missing bundle fails here.
        Bundle bundle = getArguments();
        gameId = bundle.getString("STRING");
        channel = bundle.getString("STRING1");
        type = bundle.getInt("INTEGER");

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_game, null);
        ButterKnife.bind(this, contentView);

        refreshWechatView();

        // Outside the main package the dialog starts in phone mode with btn2 hidden, so the user
        // cannot switch to WeChat.
        if(!ViewUtils.isMainPackage()){
            mode = 2;
            title.setText("手机号预约");
            hint.setText("手机号仅用于接收游戏上线通知");
            editText.setVisibility(View.VISIBLE);
            wechatLl.setVisibility(View.GONE);
            // Pre-fills the user's phone number and puts the cursor at its end, so typing appends
            // to it.
            editText.setText(UserManager.getInstance().getUserInfo().getPhoneMob());
            editText.setSelection(editText.getText().length());
            btn1.setText("预约");
            btn2.setText("微信预约 >");
            btn2.setVisibility(View.GONE);
            mode = 2;
            editText.requestFocus();
        }

        presenter = new GameOrderPresenter(getActivity(), type);
        return contentView;
    }

    /**
     * Starts in WeChat mode; onCreateView or btn2 change it, and btn1 reads it to choose how to
     * reserve.
     */
    int mode = MODE_WECHAT;
    public static final int MODE_WECHAT = 1;
    public static final int MODE_PHONE = 2;

    @OnClick({R.id.close, R.id.btn1,R.id.btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                this.dismiss();
                break;
            case R.id.btn1:
                if (mode == MODE_WECHAT) {//微信预约
                    // Without a valid WeChat config, btn1 opens the WeChat hint settings instead
                    // of reserving; a later WechatBindEvent redraws the view through
                    // refreshWechatView().
                    if(WechatHintManager.getInstance().getConfig()==null||!WechatHintManager.getInstance().isConfigValid()){
                        ActivityNavigator.openWechatHintSet(getActivity());
                    }else {
                        presenter.orderGame(gameId, editText.getText().toString(), MODE_WECHAT, channel);
                    }
                }else {//手机号预约
                    // Only emptiness is checked; an empty field shows a toast and sends nothing.
                    if (TextUtils.isEmpty(editText.getText())) {
                        Toast.makeText(SampleApplication.getAppContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    KeyboardUtils.hideKeyboardForView(getActivity(), editText);
                    // The phone path passes 0 as the mode argument, not MODE_PHONE.
                    presenter.orderGame(gameId, editText.getText().toString(), 0, channel);
                }
                break;
            case R.id.btn2://切换预约模式
                if (mode == MODE_WECHAT) {
                    title.setText("手机号预约");
                    hint.setText("手机号仅用于接收游戏上线通知");
                    editText.setVisibility(View.VISIBLE);
                    wechatLl.setVisibility(View.GONE);
                    editText.setText(UserManager.getInstance().getUserInfo().getPhoneMob());
                    editText.setSelection(editText.getText().length());
                    btn1.setText("预约");
                    btn2.setText("微信预约 >");
                    mode = MODE_PHONE;

                    editText.requestFocus();
                    // The keyboard is requested 100 ms later through the handler rather than
                    // inside the click, after requestFocus has run on the field that was just
                    // shown.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.showKeyboard(getActivity(),editText);
                        }
                    },100);
                } else {
                    // Switching back redraws WeChat mode and hides the keyboard before the mode is
                    // set.
                    refreshWechatView();
                    KeyboardUtils.hideKeyboardForView(getActivity(), editText);
                    mode = MODE_WECHAT;
                }
                break;
        }
    }

    @OnClick(R.id.wechat_set)
    public void onViewClicked() {
        ActivityNavigator.openWechatHintSet(getActivity());
    }

    @Override
    public void onDestroy() {
        // Hides any keyboard the phone field opened and unregisters from the bus, so no event
        // reaches a destroyed fragment.
        KeyboardUtils.hideKeyboardForView(getActivity(), editText);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sized in onResume, so the width is applied each time the dialog resumes; on a 1080 px
        // screen where dip2px gives 180 px for 60 dp, the dialog is 900 px wide.
        getDialog().getWindow().setLayout(DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 60)
                , ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    Handler handler = new Handler();

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Dims what lies behind the dialog to 30% and centers the window.
        windowParams.dimAmount = 0.3f;
        window.setAttributes(windowParams);
        window.setGravity(Gravity.CENTER);
    }


    @Subscribe
    public void onEvent(StringHolder2 event) {
        this.dismiss();
    }

    @Subscribe
    public void onEvent(WechatBindEvent event){
        refreshWechatView();
    }
}
