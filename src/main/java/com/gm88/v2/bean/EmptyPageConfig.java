/*
 * Describes what an empty or failed page shows: an image resource, a hint, an optional button
 * label and a Runnable for that button. Static factories build the no-data, load-error and login
 * cases. getHomeRunnable builds an action that posts a tab change on EventBus and then opens
 * MainActivityV2 from the top activity.
 */
package com.gm88.v2.bean;

import android.content.Intent;

import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.util.ActivityStackManager;
import com.lanlara.game.R;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class EmptyPageConfig implements Serializable {


    public static final int EMPTY_TYPE_NODATA = 1;    //空数据
    public static final int EMPTY_TYPE_ERROR = 2;    //页面加载错误
    public static final int EMPTY_TYPE_LOGIN = 3;    //登录错误
    public static final int EMPTY_TYPE_NO_PERMISSION = 4;    //没有权限

    private int imgResId;
    private String hint;
    private String btnText;
    private Runnable action;

    public Runnable getAction() {
        return action;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getHint() {
        return hint;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public EmptyPageConfig(int imgResId, String hint) {
        this.imgResId = imgResId;
        this.hint = hint;
    }

    public EmptyPageConfig(int imgResId, String hint, String btnText, Runnable action) {
        this.imgResId = imgResId;
        this.hint = hint;
        this.btnText = btnText;
        this.action = action;
    }

    public EmptyPageConfig() {
    }

    /**
     * No-data case with image and hint only, so btnText and action stay null.
     */
    public static EmptyPageConfig getDefault() {
        EmptyPageConfig config = new EmptyPageConfig();
        config.imgResId = R.drawable.bg_empty;
        config.hint = "暂无数据";
        return config;
    }

    /**
     * Load-error case; the caller's action is stored unchanged, null included.
     */
    public static EmptyPageConfig getErrorDefault(Runnable action) {
        EmptyPageConfig config = new EmptyPageConfig();
        config.imgResId = R.drawable.bg_empty_error;
        config.hint = "网络连接失败，点击重新加载";
        config.btnText = "重新加载";
        config.action = action;
        return config;
    }

    /**
     * Login case, built the same way as the error case with its own image, hint and button text.
     */
    public static EmptyPageConfig getLoginDefault(Runnable action) {
        EmptyPageConfig config = new EmptyPageConfig();
        config.imgResId = R.drawable.bg_empty_login;
        config.hint = "先登录后查看";
        config.btnText = "戳我登录";
        config.action = action;
        return config;
    }

    /**
     * The returned Runnable resolves the top activity when it runs, not when it is created, so it
     * opens MainActivityV2 from whatever ActivityStackManager reports on top at that moment.
     */
    public static Runnable getHomeRunnable(final int subTabId) {

        return new Runnable() {
            @Override
            public void run() {

                // The ChangeFragmentEvent carrying subTabId is posted before the start request is
                // made; getTopActivity is then called twice, once for the Intent and once to start
                // it.
                EventBus.getDefault()
                        .post(new ChangeFragmentEvent(subTabId));
                Intent intent = new Intent(ActivityStackManager.getTopActivity(), MainActivityV2.class);
                ActivityStackManager.getTopActivity().startActivity(intent);

            }
        };
    }
}
