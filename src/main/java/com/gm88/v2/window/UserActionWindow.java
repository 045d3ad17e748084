/*
 * Shows a full-width bottom sheet with one row per action string passed in, plus a cancel row.
 * createPopupWindow inflates one item per string, displays it as text and keeps the original
 * string as the row's tag. onClick dismisses the sheet and passes that tag to the ActionListener.
 * Cancel only dismisses, and the dismiss listener restores the background dim in both cases.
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
import com.gm88.v2.bean.Huati;
import com.lanlara.game.R;

public class UserActionWindow extends BasePopupWindow implements View.OnClickListener{

    @BindView(R.id.actions_ll)
    LinearLayout actionsLl;
    @BindView(R.id.action_cancel)
    TextView actionCancel;

    private ActionListener listener;
    private Huati topic;
    /**
     * Varargs list of action labels; null or empty gives a sheet with only the cancel row.
     */
    private String[] actions;

    public UserActionWindow(Activity activity, ActionListener listener, String... actions) {
        super(activity);
        this.actions = actions;
        this.listener = listener;
    }
    public UserActionWindow(Activity activity, Huati topic, ActionListener listener, String... actions) {
        super(activity);
        this.topic = topic;
        this.actions = actions;
        this.listener = listener;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View upView = LayoutInflater.from(activity).inflate(R.layout.window_user_action, null);
        ButterKnife.bind(this, upView);

        if (actions != null && actions.length > 0){
            for (String action : actions) {
                // A two-character label is shown with a space between the characters, so "AB" is
                // displayed as "A B". The tag keeps the unspaced string, so the listener receives
                // the value exactly as it was passed.
                View actionItem = LayoutInflater.from(activity).inflate(R.layout.view_user_action_item, null);
                ((TextView)actionItem.findViewById(R.id.action_item))
                        .setText(action.length() == 2 ? action.substring(0,1)+" "+action.substring(1,2) : action);
                ((TextView)actionItem.findViewById(R.id.action_item)).setTag(action);
                actionItem.findViewById(R.id.action_item).setOnClickListener(this);
                actionsLl.addView(actionItem);
            }
        }
        popupWindow = new PopupWindow(upView, DensityUtil.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        getPopupWindow().dismiss();
        // Dismissal comes first, so the background alpha is already back to 1 when the listener is
        // called with the row's tag.
        if (v instanceof TextView)
        if (listener != null)
            listener.onActionSelected(((TextView) v).getTag().toString());
    }

    @OnClick(R.id.action_cancel)
    public void onViewClicked() {
        getPopupWindow().dismiss();
    }

    /**
     * Receives the string that was passed to the constructor for the row that was tapped.
     */
    public interface ActionListener{
        void onActionSelected(String action);
    }


}
