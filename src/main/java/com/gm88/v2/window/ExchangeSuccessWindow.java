/*
 * Shows a centred popup after a successful exchange, with its text and right-button label chosen
 * from flags on the goods. The right button's action is then picked from that label: "去使用" opens
 * nick editing with the current user's name, and "复制" copies the goods' copy content to the
 * clipboard. Any other label only dismisses the popup. leftBtn and ad_close only dismiss. The
 * dismiss listener puts the background alpha back to 1.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.ToastUtils;

import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.Kate4TextView;
import com.lanlara.game.R;

/**
 * 兑换成功窗口
 */

public class ExchangeSuccessWindow extends BasePopupWindow {

    @BindView(com.lanlara.game.R.id.title)
    Kate4TextView title;
    @BindView(R.id.content2)
    Kate4TextView content2;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView rightBtn;        
    @BindView(R.id.ad_close)
    ImageView adClose;
    
    private Goods goods;
    
    public ExchangeSuccessWindow(Activity activity, Goods goods) {
        super(activity);
        this.goods = goods;
    }

    public static void show(Activity activity, Goods goods) {
        new ExchangeSuccessWindow(activity, goods)
                .createPopupWindow()
                .showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_exchange_success, null);
        ButterKnife.bind(this, contentView);

        // When is_show_popup is "1", the virtual goods popup text fills the title and content2 is
        // hidden. The right button then reads "复制" only when the copy content is non-empty, and
        // "好的" otherwise. Other values give a success title with the goods title, and only an
        // is_common of "1" relabels the button "去使用". Both flags are compared with equals, so null
        // flags throw.
        if (goods.getIs_show_popup().equals("1")) {
            if (TextUtils.isEmpty(goods.getCopy_popup_content())) {
                rightBtn.setText("好的");
            } else {
                rightBtn.setText("复制");
            }
            title.setText(goods.getVirtual_good_popup());
            content2.setVisibility(View.GONE);
        } else {
            if (goods.getIs_common().equals("1")) {
                title.setText("兑换“" + goods.getTitle() + "”成功！");
                rightBtn.setText("去使用");
            } else {
                title.setText("兑换“" + goods.getTitle() + "”成功！");                
            }
        }        
        popupWindow = new PopupWindow(contentView,
                DensityUtil.getScreenWidth(activity) - DensityUtil.dp(activity, 40),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }

    @OnClick({R.id.rightBtn, R.id.ad_close, R.id.leftBtn})
    public void onViewClicked(View view) {
        getPopupWindow().dismiss();
        if (view.getId() == R.id.rightBtn) {
            // The label set in createPopupWindow doubles as the action selector. Changing a label
            // text means changing the matching equals check here too.
            TextView button = (TextView) view;
            String buttonInfo = button.getText().toString();
            if (buttonInfo.equals("去使用")) {
                ActivityNavigator.openEditNick(activity, UserManager.getInstance().getUserInfo().getName());                
            } else if (buttonInfo.equals("复制")) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                String copy_content = goods.getCopy_popup_content();
                ClipData primaryClip = null;
                // One plain-text description is shared by every clip item.
                ClipDescription description = new ClipDescription("兑换内容", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
                // Each comma-separated part becomes its own clip item: "ab,cd" gives one ClipData
                // holding "ab" then "cd". The first part creates the ClipData and later parts are
                // appended. split drops trailing empty strings, so "ab," yields only "ab".
                String[] split = copy_content.split(",");
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        ClipData.Item item = new ClipData.Item(split[i]);
                        primaryClip = new ClipData(description, item);
                        continue;
                    }
                    ClipData.Item item = new ClipData.Item(split[i]);
                    primaryClip.addItem(item);
                }                
                clipboard.setPrimaryClip(primaryClip);
                ToastUtils.showOnMainThread("复制成功！");
            }            
        }

    }
}
