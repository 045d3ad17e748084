/*
 * Bottom-anchored DialogFragment holding a comment or reply input, a send button and an optional
 * card for the item being replied to. Callers set text, hint, button label and reply target
 * through methods that post their work 100 ms later on a shared static Handler. Callers get the
 * formatted text through ReplyCallback.onSend, and the input left at destruction as a draft
 * through onDraftSaved. Typing @ opens a user chooser, whose pick arrives as a UserHolder event
 * over EventBus and is inserted. Lifecycle pairs are EventBus register in onCreateView with
 * unregister in onDestroy, and keyboard-height listening in onResume with onPause.
 */
package com.gm88.v2.window;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.common.KeyboardUtils;

import com.gm88.game.event.UserHolder;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.mention.edit.MentionEditText;
import com.gm88.v2.view.richeditor.keyboard.KeyboardHeightListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 底部弹出的评论输入框
 */

public class BottomInputDialog extends DialogFragment implements KeyboardHeightListener {

    public final String tag = BottomInputDialog.class.getName();

    private TextView replyNameView;//回复对象的名字

    private TextView sendButton;//按钮

    private MentionEditText inputEdit;

    /**
     * Set through setCallback. While it is null, send does nothing for a logged-in user, and no
     * draft is saved on destroy.
     */
    private ReplyCallback callback;

    private ImageView avatarView;

    private TextView replyContentView;

    private RelativeLayout replyLayout;

    /**
     * onSend gets the formatted input before the field is cleared; onDraftSaved gets whatever is
     * left when the fragment is destroyed.
     */
    public interface ReplyCallback {
        void onSend(CharSequence text);

        void onDraftSaved(CharSequence draft);
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        LogUtil.logDebugTag(tag, height + "");
        // Stored for onEvent and onDestroy, which decide whether to toggle the keyboard by
        // comparing it with 0.
        keyboardHeight = height;
        if (height > 0 && height == 0) {
            KeyboardUtils.toggleKeyboard(getActivity());
        }
    }

    /**
     * 更改窗口的透明度
     */
    public void setWindowAlpha(float alphaValue) {
        // Acts on the host activity's window, not the dialog's. onCreateView sets 0.4 and
        // onDestroy restores 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alphaValue;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Takes a string resource id; setSendButtonTextFromString takes literal text instead.
     */
    public void setSendButtonText(final int text) {
        //如果要执行的时候恰在加载中，布局还未加载出来
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendButton.setText(text);
            }
        }, 100);
    }

    public void setSendButtonTextFromString(final String text) {
        //如果要执行的时候恰在加载中，布局还未加载出来
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendButton.setText(text);
            }
        }, 100);
    }

    public void setEditText(final CharSequence draft) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputEdit.setTextNeedCovert(draft);
            }
        }, 100);
    }

    public void setHint(final String text) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputEdit.setHint(text);
            }
        }, 100);
    }

    public void setCallback(ReplyCallback callback) {
        this.callback = callback;
    }

    /**
     * When draft is empty, the hint becomes 回复 followed by the name, e.g. "回复 abc", and is left as
     * is if the name is empty too. Otherwise the draft is restored and the hint is not touched.
     * The avatar is loaded at 38 × 38 dp with default_user as its placeholder resource.
     */
    public void showReplyTo(final String name, final String icon, final String content, final CharSequence draft) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                replyLayout.setVisibility(View.VISIBLE);

                replyNameView.setText(name);
                ImageUtils.loadImage(getActivity(), avatarView, icon, R.drawable.default_user,
                        DensityUtil.dip2px(getActivity(), 38),DensityUtil.dip2px(getActivity(), 38));
                replyContentView.setText(content);
                //恢复草稿
                if (TextUtils.isEmpty(draft)) {
                    if (!TextUtils.isEmpty(name)) {
                        inputEdit.setHint("回复 " + name);
                    }
                } else {
                    inputEdit.setTextNeedCovert(draft);
                }
            }
        }, 100);
    }

    /**
     * A null or empty name hides the whole reply card. Otherwise the card is shown with the new
     * name, and the avatar and content stay as they were.
     */
    public void updateReplyName(final String name) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(name)) {
                    replyLayout.setVisibility(View.GONE);
                } else {
                    replyLayout.setVisibility(View.VISIBLE);

                    replyNameView.setText(name);
                }
            }
        }, 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置状态栏颜色
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        //注册EventBus
        EventBus.getDefault().register(this);
        // The EventBus registration above must be matched by the unregister in onDestroy; EventBus
        // throws if the same instance is registered twice.
        View view = inflater.inflate(R.layout.dialog_input, container);
        replyLayout = (RelativeLayout) view.findViewById(R.id.reply_ll);
        replyNameView = (TextView) view.findViewById(R.id.reply_name);
        avatarView = (ImageView) view.findViewById(R.id.user_avatar);
        replyContentView = (TextView) view.findViewById(R.id.reply_content);
        inputEdit = (MentionEditText) view.findViewById(R.id.commit_edittext);
        sendButton = (TextView) view.findViewById(R.id.btn_comment);
        //透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //透明度
        setWindowAlpha((float) 0.4);
        // Fast repeat clicks are ignored. A logged-out user gets the login dialog, and the typed
        // text stays in place.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", "", "other", "回复");

                    ActivityNavigator.showLoginDialog(getActivity());
                } else {
                    // The text is handed over first, then the field is cleared and the dialog
                    // dismissed, so the draft saved in onDestroy is empty after a send.
                    if (callback != null) {
                        //回调
                        callback.onSend(inputEdit.getFormatCharSequence());
                        //清除输入框
                        inputEdit.setText("");
                        dismiss();
                    }
                }
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means one character was inserted at start; pasting several characters
                // or deleting never opens the chooser.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    char c = s.toString().charAt(start);
                    int selectionStart = inputEdit.getSelectionStart();
                    if (c == '@') {
                        ActivityNavigator.openAtUserChooser(getActivity());
                        // Removes the character just before the cursor, which is the @ just typed.
                        // After "hi", typing @ gives start 2 and cursor 3, so range [2,3) is
                        // deleted; the chosen user is inserted later by onEvent.
                        inputEdit.getText().delete(selectionStart - 1,selectionStart);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        //设置状态栏颜色
        ImmersionBar.with(getActivity()).statusBarColor(R.color.color_lucency).statusBarDarkFont(true).fitsSystemWindows(true).init();
        //透明度
        setWindowAlpha((float) 1);
        //保存草稿
        if (callback != null)
            callback.onDraftSaved(inputEdit.getFormatCharSequence());
        LogUtil.logDebugTag(tag, "onDestroy:" + keyboardHeight);
        // Captured now, because getActivity() can return null once the fragment is detached, and
        // the runnable runs 399 ms later.
        final FragmentActivity activity = getActivity();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Toggles only if the keyboard was last reported open, i.e. with a height above 0.
                if (keyboardHeight > 0) {
                    KeyboardUtils.toggleKeyboard(activity);
                }
            }
        }, 399);

        // Unregistered before super.onDestroy, so no later UserHolder event reaches this dialog.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(UserHolder u) {
        //获取选中的@用户拼接进输入框
        LogUtil.logDebug(u.user.toString());
        // Inserts the chosen user into the input. If the keyboard was last reported closed, it is
        // toggled.
        inputEdit.insert(u.user);
        if (keyboardHeight == 0) {
            KeyboardUtils.toggleKeyboard(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registerListener in onResume, so height callbacks arrive only between resume
        // and pause.
        com.gm88.v2.view.richeditor.keyboard.KeyboardUtils.unregisterListener(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        com.gm88.v2.view.richeditor.keyboard.KeyboardUtils.registerListener(getActivity(), this);
        // Full width, with the height wrapping the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Static, so the last reported height is shared by every instance and carries over from one
     * dialog to the next.
     */
    private static int keyboardHeight = 0;

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Setting dimAmount to 0 removes the dialog's own dim; the darker look comes from the
        // activity alpha set in onCreateView.
        params.dimAmount = 0;//去掉遮罩效果
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        // Outside touches don't cancel the dialog for the first 300 ms. After that they do, and
        // the keyboard is toggled.
        getDialog().setCanceledOnTouchOutside(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getDialog() can return null if the dialog went away within the 300 ms.
                if (getDialog() != null) {
                    getDialog().setCanceledOnTouchOutside(true);
                }

                KeyboardUtils.toggleKeyboard(getActivity());
            }
        }, 300);

    }

    /**
     * Static and shared by every instance; each delayed update in this class goes through it. new
     * Handler() binds to the looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();


}
