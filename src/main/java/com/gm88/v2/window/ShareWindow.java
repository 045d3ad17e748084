/*
 * Shows a bottom share sheet for one piece of content, given either as a ShareUtils.ShareContent
 * object or as a JSON string. createPopupWindow inflates and binds the layout, decides which
 * buttons are visible and sizes the button row. It then builds a focusable popup that lowers the
 * background alpha until dismissed. Each click turns the stored input into share content, hands it
 * to the matching ShareUtils call or copies the link, and then dismisses the popup.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.Logger;
import app.common.ToastUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ShareUtils;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享
 */
public class ShareWindow extends BasePopupWindow {

    @BindView(R.id.share_copy)
    LinearLayout shareCopy;
    @BindView(R.id.share_wb)
    LinearLayout shareWb;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.share_wechat)
    LinearLayout shareWechat;
    @BindView(R.id.share_wxcircle)
    LinearLayout shareWxcircle;
    @BindView(R.id.share_qq)
    LinearLayout shareQq;
    @BindView(R.id.share_qzone)
    LinearLayout shareQzone;
    /**
     * Set only by the object constructor; when non-null it takes priority over shareInfoJson.
     */
    private ShareUtils.ShareContent shareInfo;
    /**
     * Set only by the string constructor; read for the title, content, url and imgurl keys.
     */
    private String shareInfoJson;

    public ShareWindow(Activity activity, ShareUtils.ShareContent shareInfo) {
        super(activity);
        this.shareInfo = shareInfo;
    }

    public ShareWindow(Activity activity, String shareInfo) {
        super(activity);
        this.shareInfoJson = shareInfo;
    }

    /**
     * Returns the object input unchanged when present; otherwise builds content from the JSON,
     * where optString gives an empty string for any missing key. If the JSON can't be parsed, the
     * error is logged and null is returned, and that null is what the ShareUtils call receives.
     */
    private ShareUtils.ShareContent parseShareInfo() {
        ShareUtils.ShareContent content = null;
        if (shareInfo != null) {
            content = shareInfo;
        } else {
            try {
                JSONObject json = new JSONObject(shareInfoJson);
                content = new ShareUtils.ShareContent(json.optString("title"), json.optString("content"), json.optString("url"), json.optString("imgurl"), null);
            } catch (JSONException e) {
                Logger.logDebug("ShareWindow", "shareInfo is error" + e.getMessage());
                e.printStackTrace();
            }
        }
        return content;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_share, null);
        ButterKnife.bind(this, view);

        // The copy button is shown only for object input whose extra is a Posts. JSON input always
        // takes the else branch, which is why the copy handler can read shareInfo directly.
        if (shareInfo != null && shareInfo.getExtra() != null && shareInfo.getExtra() instanceof Posts) {
            shareCopy.setVisibility(View.VISIBLE);
            // Outside the main package the two WeChat entries are hidden, in both branches.
            if(!ViewUtils.isMainPackage()) {
                shareWechat.setVisibility(View.GONE);
                shareWxcircle.setVisibility(View.GONE);
            }
            // w is the side padding that centres a 46dp item in one column: five columns over
            // screen width plus 30dp in the main package, four columns over screen width
            // otherwise. For example, a 1080px screen at density 3 outside the main package gives
            // (1080/4 - 138)/2 = (270 - 138)/2 = 66px.
            int w = 0;
            if (ViewUtils.isMainPackage()) {
                w = ((DensityUtil.getScreenWidth(activity) + DensityUtil.dp2px(activity, 30)) / 5 - DensityUtil.dp2px(activity, 46)) / 2;
            }else {
                w = (DensityUtil.getScreenWidth(activity) / 4 - DensityUtil.dp2px(activity, 46)) / 2;
            }

            shareCopy.setPadding(w, 0, w, 0);
            if (ViewUtils.isMainPackage()) {
                // Row width is screen plus 30dp in the main package, matching the five-column
                // split above; otherwise it is screen minus 46dp minus both paddings, e.g. 1080 -
                // 138 - 132 = 810px in the example above.
                llParent.getLayoutParams().width = DensityUtil.getScreenWidth(activity) + DensityUtil.dp2px(activity, 30);
            } else {
                llParent.getLayoutParams().width = DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 46) - w * 2;
            }
            // Setting the same params object again is what requests a new layout pass for the
            // changed width.
            llParent.setLayoutParams(llParent.getLayoutParams());
        } else {
            shareCopy.setVisibility(View.GONE);
            if(!ViewUtils.isMainPackage()) {
                shareWechat.setVisibility(View.GONE);
                shareWxcircle.setVisibility(View.GONE);
            }
            llParent.getLayoutParams().width = DensityUtil.getScreenWidth(activity);
            llParent.setLayoutParams(llParent.getLayoutParams());
        }


        // A background drawable is set alongside outside-touchable so that taps outside the sheet
        // can dismiss it.
        popupWindow = new PopupWindow(view, DensityUtil.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Alpha drops to 0.4 while shown; the dismiss listener puts it back to 1 on every
        // dismissal path.
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }

    @OnClick({R.id.share_copy, R.id.share_wb, R.id.share_wechat, R.id.share_wxcircle, R.id.share_qq, R.id.share_qzone})
    public void onViewClicked(View view) {
        // With neither input present nothing is shared and the sheet stays open, because the
        // return skips the dismiss below.
        if (TextUtils.isEmpty(shareInfoJson) && shareInfo == null) {
            Logger.logDebug("ShareWindow", "shareInfo is null");
            return;
        }
        switch (view.getId()) {
            case R.id.share_qzone:
                ShareUtils.shareWebToQzone(activity, parseShareInfo());
                break;
            case R.id.share_copy:
                // Reads shareInfo without parsing, relying on the copy button being visible only
                // for object input.
                AppHelper.copyToClipboard(SampleApplication.getAppContext(), "蘑游库", shareInfo.getUrl());
                ToastUtils.showOnMainThread("链接已复制");
                break;
            case R.id.share_wb:
                ShareUtils.shareWebToSina(activity, parseShareInfo());
                break;
            case R.id.share_wechat:
                ShareUtils.shareWebToWeixin(activity, parseShareInfo());
                break;
            case R.id.share_wxcircle:
                ShareUtils.shareWebToWeixinCircle(activity, parseShareInfo());
                break;
            case R.id.share_qq:
                ShareUtils.shareWebToQQ(activity, parseShareInfo());
                break;
        }
        // Every handled click, the copy included, closes the sheet after the action returns.
        getPopupWindow().dismiss();
    }



}
