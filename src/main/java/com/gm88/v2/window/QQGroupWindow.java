/*
 * Shows a full-width bottom sheet listing the QQ groups in a QQGroup, one inflated row per item
 * with its name and id. Each row stores its item as a view tag and uses the window as its click
 * listener. A tap dismisses the sheet, then passes the item's key to ViewUtils.joinQqGroup. The
 * cancel action only dismisses. The activity is dimmed to 0.4 while shown and restored on dismiss.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.QQGroup;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

public class QQGroupWindow extends BasePopupWindow implements View.OnClickListener {

    @BindView(R.id.actions_ll)
    LinearLayout actionsLl;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.action_cancel)
    TextView actionCancel;

    /**
     * Used unconditionally for the title, so it must be non-null by the time createPopupWindow
     * runs.
     */
    private QQGroup qqGroup;

    public QQGroupWindow(Activity content, QQGroup qqGroup) {
        super(content);
        this.qqGroup = qqGroup;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View root_view = LayoutInflater.from(activity).inflate(R.layout.window_qq_group, null);
        ButterKnife.bind(this, root_view);
        groupName.setText(qqGroup.getGroup_name());

        // Rows are added only when items is non-null and non-empty; otherwise the sheet shows just
        // the title and cancel.
        if (qqGroup != null && qqGroup.getItems() != null && qqGroup.getItems().size() > 0) {
            for (QQGroup.QQGroupItem item : qqGroup.getItems()) {
                View view = LayoutInflater.from(activity).inflate(R.layout.view_qq_group_item, null);
                TextView actionItem = view.findViewById(R.id.action_item);
                actionItem.setText(item.getQq_group_name() + " : " + item.getQq_group_id());
                // Tagging under tag_obj lets the shared onClick recover which item was tapped.
                view.setOnClickListener(this);
                view.setTag(R.id.tag_obj, item);
                actionsLl.addView(view);
            }
        }

        // Screen width and content height, anchored by the caller; outside taps and back dismiss
        // it.
        popupWindow = new PopupWindow(root_view, DensityUtil.getScreenWidth(activity),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        /**设置PopupWindow外部区域是否可触摸*/
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        //Background alpha
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);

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
     * Dismisses before joining, so the sheet is already closing when joinQqGroup runs.
     */
    @Override
    public void onClick(View view) {
        getPopupWindow().dismiss();

        // Only rows built in createPopupWindow use this listener, so the tag is always a
        // QQGroupItem.
        QQGroup.QQGroupItem item = (QQGroup.QQGroupItem) view.getTag(R.id.tag_obj);
        ViewUtils.joinQqGroup(activity, item.getQq_group_key());
    }

    @OnClick(R.id.action_cancel)
    public void onViewClicked() {
        getPopupWindow().dismiss();
    }
}
