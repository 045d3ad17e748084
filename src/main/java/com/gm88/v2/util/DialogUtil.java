/*
 * Builds and shows the app's dialogs on a given activity. They are a generic two-button dialog
 * made from a layout, a wrapper that shows any view at 85% of the screen width, and three fixed
 * dialogs: one for leaving simple mode and two for the first-launch consent steps. The fixed
 * dialogs inflate their layout, wire links and buttons, then pass the view to showCustomDialog,
 * which sizes and shows it. Every method returns null when the activity is finishing, and the
 * consent dialogs send every button and link tap to one listener supplied by the caller.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.activity.WelcomeActivity;
import com.lanlara.game.R;

public class DialogUtil {

    /**
     * Shows the generic dialog with the standard confirm layout; showDialog decides how null texts
     * and listeners are handled.
     */
    public static Dialog showConfirmDialog(final Activity activity,
                                           String title,
                                           String message,
                                           String positiveButtonText,
                                           String negativeButtonText,
                                           View.OnClickListener positiveClick,
                                           View.OnClickListener negativeClick) {
        return showDialog(activity, title, message, positiveButtonText, negativeButtonText, positiveClick, negativeClick, R.layout.dialog_confirm_view);
    }

    /**
     * Expects the layout to contain views with the ids message, title, negativeButton and
     * positiveButton. Returns null without showing anything when the activity is finishing or
     * layoutResId is 0.
     */
    public static Dialog showDialog(final Activity activity,
                                    String title,
                                    String message,
                                    String positiveButtonText,
                                    String negativeButtonText,
                                    View.OnClickListener positiveClick,
                                    View.OnClickListener negativeClick,
                                    int layoutResId) {
        if (activity.isFinishing()) {
            return null;
        }
        if (layoutResId == 0) {
            return null;
        }
        Dialog mDialog = new Dialog(activity);
        View root = LayoutInflater.from(activity).inflate(layoutResId, null);

        TextView msgView = root.findViewById(R.id.message);
        // A null or empty message hides its view instead of leaving a blank line.
        if (TextUtils.isEmpty(message)) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setText(message);
        }
        TextView titleView = root.findViewById(R.id.title);
        // A null title keeps whatever text the layout already holds.
        if (title != null) {
            titleView.setText(title);
        }

        TextView negativeButton = root
                .findViewById(R.id.negativeButton);
        TextView positiveButton = root
                .findViewById(R.id.positiveButton);
        positiveButton.setText(positiveButtonText);
        final Dialog dialog = mDialog;
        dialog.setContentView(root);

        // A null button text hides the button. A null listener gets a default that dismisses the
        // dialog, while a supplied listener replaces that default completely, so it must dismiss
        // the dialog itself if that is wanted.
        if (negativeButtonText == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeButtonText);
            if (negativeClick == null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps within 600 ms of the last accepted tap are ignored; the ClickGuard
                        // timestamp is shared, so accepted taps elsewhere in the app count too.
                        if (ClickGuard.isFastClick()) {
                            return;
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                negativeButton.setOnClickListener(negativeClick);
            }
        }
        if (positiveButtonText == null) {
            positiveButton.setVisibility(View.GONE);
        } else {
            if (positiveClick == null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                positiveButton.setOnClickListener(positiveClick);
            }
        }

        // The width is set on the window after show(). Removing the decor padding and making the
        // background transparent lets the layout's own shape fill 75% of the display width, e.g.
        // 810 px on a 1080 px wide display.
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = activity.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int width = defaultDisplay.getWidth();

//        目标对话框是全屏的75%
        double dialogWidth = width * 0.75;
        params.width = (int) (dialogWidth);
        window.setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return mDialog;
    }

    /**
     * Shows any view in a plain dialog sized to 85% of the display width, e.g. 918 px on 1080 px,
     * with no decor padding and a transparent background. Callers set cancel behaviour on the
     * returned dialog; returns null if the activity is finishing.
     */
    public static Dialog showCustomDialog(Activity context, View view) {
        if (context.isFinishing()) {
            return null;
        }
        Dialog mDialog = new Dialog(context);
        mDialog.setContentView(view);

        mDialog.show();
        Window window = mDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = context.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int width = defaultDisplay.getWidth();

//        目标对话框是全屏的85%
        double dialogWidth = width * 0.85;
        params.width = (int) (dialogWidth);
        window.setAttributes(params);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return mDialog;
    }

    /**
     * 显示切换到完整模式的对话框
     */
    public static Dialog showFullModeDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // The layout is inflated with the activity at the top of the stack, while the dialog
        // itself is attached to the activity passed in.
        Activity topActivity = ActivityStackManager.getTopActivity();
        View rootView = LayoutInflater.from(topActivity).inflate(R.layout.dialog_full_mode, null);
        Dialog dialog = showCustomDialog(activity, rootView);
        if (dialog == null) {
            return null;
        }
        // The user can close the dialog only with its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Allowing clears both the stored simple-mode flag and the in-memory one. It then
                // starts WelcomeActivity with a cleared task and finishes every tracked activity
                // that is not a WelcomeActivity.
                if (id == R.id.allow) {
                    SharedPrefs.putGlobalBoolean("user_allow_protocol_simple", false);
                    SampleApplication.simpleMode = false;

                    Intent intent = new Intent(activity, WelcomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    dialog.dismiss();
                    ActivityStackManager.finishExceptClasses(WelcomeActivity.class);
                } else if (id == R.id.cancel) {
                    dialog.dismiss();
                }
            }
        };
        rootView.findViewById(R.id.allow).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.cancel).setOnClickListener(onClickListener);

        return dialog;
    }

    /**
     * 显示第一次启动app时，显示的欢迎界面和相关信息
     *
     * @param clickListener 透传第一次弹窗对应的事件
     */
    public static Dialog showPermissionDialog(final Activity activity, View.OnClickListener clickListener) {
        // First consent step: a welcome title built from the app name, plus a line with two links
        // that open the terms page and the privacy page in the in-app web view.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        Activity topActivity = ActivityStackManager.getTopActivity();
        View rootView = LayoutInflater.from(topActivity).inflate(R.layout.dialog_permission, null);
        TextView nameView = rootView.findViewById(R.id.appName);
        String name = "欢迎使用" + activity.getResources().getString(R.string.app_name);
        nameView.setText(name);

        TextView protocolView = rootView.findViewById(R.id.protocolTv);
        String content = "您可以阅读完整版用户协议和隐私政策";
        SpannableStringBuilder highLightStr = new SpannableStringBuilder(content);
        // Offsets 8 to 12 cover 用户协议 (用 at index 8 through 议 at 11) and 13 to 17 cover 隐私政策. Any
        // change to the text means moving these offsets.
        highLightStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ActivityNavigator.openWebView(activity, "", "https://m.gamesite.example/pages/serviceterms.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        }, 8, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        highLightStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ActivityNavigator.openWebView(activity, "", "https://m.gamesite.example/pages/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        }, 13, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        protocolView.setText(highLightStr);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());

        // Both buttons share the caller's listener, which tells them apart by view id. The
        // listeners are attached before the dialog is shown, so they work from the moment it
        // appears.
        rootView.findViewById(R.id.allow).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cancel).setOnClickListener(clickListener);

        Dialog dialog = showCustomDialog(activity, rootView);
        if (dialog == null) {
            return null;
        }
        // Not cancelable, so the user must answer with allow or cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * 显示第一次启动app时，显示的欢迎界面和相关信息
     *
     * @param clickListener 透传第二次弹窗对应的事件
     */
    public static Dialog showPermissionStep2Dialog(final Activity activity, View.OnClickListener clickListener) {
        // Second consent step: the text holds two links, and both links and both buttons go to the
        // same caller listener.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        Activity topActivity = ActivityStackManager.getTopActivity();
        View rootView = LayoutInflater.from(topActivity).inflate(R.layout.dialog_permission_step2, null);

        final TextView contentView = rootView.findViewById(R.id.content);
        String content = "需同意《个人信息保护指引》后，我们才能继续为您提供服务。我们尊重你的选择权，如你仅希望向星玩盒提供必要授权，星玩盒仅能向您提供一定的基本功能。您可点击《了解基本功能模式》了解模式并选择进行设置。";
        SpannableStringBuilder highLightStr = new SpannableStringBuilder(content);
        // Offsets 3 to 13 cover 《个人信息保护指引》, brackets included, and a tap on it calls the listener
        // with contentView. The 75 to 85 span over 《了解基本功能模式》 calls it with null, so the listener
        // can tell the two links and the two buttons apart by the argument it receives.
        highLightStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                clickListener.onClick(contentView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 3, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        highLightStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                clickListener.onClick(null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 75, 85, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        contentView.setText(highLightStr);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // The buttons pass their own views, whose ids separate allow from cancel.
        rootView.findViewById(R.id.allow).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cancel).setOnClickListener(clickListener);

        Dialog dialog = showCustomDialog(activity, rootView);
        if (dialog == null) {
            return null;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }
}
