/*
 * Shows a small drop-down menu of two sort options below an anchor view. createPopupWindow
 * inflates and binds the layout and colors each option by comparing its view tag with the current
 * selectedType. It then builds a wrap-content popup that dims the background until dismissed.
 * Picking an option posts a SortChangedEvent on the default EventBus only when its tag differs
 * from the current type, then closes the menu.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.SortChangedEvent;
import com.gm88.game.utils.DensityUtil;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;

public class BbsSortTypeWindow extends BasePopupWindow {

    /**
     * Must be non-null, because highlightSort calls equals on it. It is compared with the tags of
     * the two option views.
     */
    private String selectedType;

    public BbsSortTypeWindow(Activity activity, String selectedType) {
        super(activity);

        this.selectedType = selectedType;
    }

    public static void show(Activity activity, String selectedType, View anchor) {

        BbsSortTypeWindow updateWindow = new BbsSortTypeWindow(activity, selectedType);

        PopupWindow popupWindow = updateWindow.createPopupWindow();

        // Shown 10 dp to the right of and 12 dp below the anchor's lower-left corner.
        popupWindow.showAsDropDown(anchor, DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 12));
    }

    @BindView(R.id.sort1)
    TextView sort1;
    @BindView(R.id.sort2)
    TextView sort2;
    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_bbs_sort_type, null);
        ButterKnife.bind(this, contentView);

        highlightSort(sort1);
        highlightSort(sort2);

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        popupWindow.setAnimationStyle(R.style.AnimWindowCenterScale);

        return popupWindow;
    }

    /**
     * The option whose tag equals selectedType gets colorPrimary; the other gets
     * v2_text_color_third. An option whose tag is null never matches.
     */
    private void highlightSort(TextView txtView) {
        if (selectedType.equals(txtView.getTag())) {
            txtView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            txtView.setTextColor(activity.getResources().getColor(R.color.v2_text_color_third));
        }
    }

    @OnClick({R.id.sort1, R.id.sort2})
    public void onViewClicked(View view) {
        // Reselecting the current option posts nothing. The event's type comes from the clicked
        // view's tag and its label from its text, so an option without a tag would throw here.
        if (!view.getTag().equals(selectedType)) {
            EventBus.getDefault().post(
                    new SortChangedEvent(view.getTag().toString(), ((TextView)view).getText().toString())
            );
        }

        // Closes in both cases, which also resets the background alpha through the dismiss
        // listener.
        getPopupWindow().dismiss();
    }
}
