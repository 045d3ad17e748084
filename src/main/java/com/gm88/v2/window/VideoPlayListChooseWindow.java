/*
 * Shows a popup list of play entries near a tapped view, one TextView row per string in the given
 * list, with the row whose tag equals the selected tag coloured differently. Tapping a different
 * row saves its list index through SharedPrefs and posts a PlayListSelectedEvent carrying the raw
 * entry. Any tap that passes the fast-click check closes the popup, and the dismiss listener
 * restores the background alpha. show calls createPopupWindow directly; because that method also
 * stores the field, the getPopupWindow call in onClick dismisses the popup that is on screen.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.event.PlayListSelectedEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.util.ClickGuard;
import com.lanlara.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayListChooseWindow extends BasePopupWindow implements View.OnClickListener {

    @BindView(R.id.LL)
    LinearLayout LL;


    private ArrayList<String> playList;
    private String selectedTag;

    public VideoPlayListChooseWindow(Activity activity, String selectedTag, ArrayList<String> playList) {
        super(activity);
        this.selectedTag = selectedTag;
        this.playList = playList;
    }


    public static PopupWindow show(Activity activity, String selectedTag, View clickedView, ArrayList<String> playList) {
        VideoPlayListChooseWindow window = new VideoPlayListChooseWindow(activity, selectedTag, playList);
        PopupWindow popupWindow = window.createPopupWindow();
        View contentView = getContentView(activity);
        // Horizontally centre the popup on the clicked view
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM,
                clickedView.getLeft() - DensityUtil.getScreenWidth(activity) / 2 + clickedView.getWidth() / 2,
                clickedView.getTop() + DensityUtil.dip2px(activity, 30));
        return popupWindow;
    }

    @Override
    protected PopupWindow createPopupWindow() {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_playlist_choose, null);
        // Fills LL from the inflated layout; rows are added to it below.
        ButterKnife.bind(this, contentView);

        // An empty list yields a popup with no rows.
        for (String play:playList) {
            TextView playItem = (TextView)LayoutInflater.from(activity).inflate(R.layout.item_play_list, null);
            // Only the displayed text is upper-cased. The tag keeps the original string, so the
            // selection compare, indexOf and the posted event all use the unmodified entry.
            String name = play.toUpperCase();
            playItem.setText(name);
            playItem.setTag(play);
            playItem.setOnClickListener(this);
            updateItemColor(playItem);
            LL.addView(playItem);
        }

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background drawable together with outside-touchable lets a touch outside the
        // popup dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window is dimmed as soon as the popup is built, before it is shown.
        setBackgroundAlpha(0.9f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });

        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);

        return popupWindow;
    }

    private void updateItemColor(TextView playItem) {
        // selectedTag must not be null because equals is called on it.
        if (selectedTag.equals(playItem.getTag())) {
            playItem.setTextColor(Color.parseColor("#ffaaa157"));
        } else {
            playItem.setTextColor(activity.getResources().getColor(R.color.v2_text_color_third));
        }
    }


    @Override
    public void onClick(View v) {

        // A rapid repeat tap returns here, and the popup stays open.
        if (ClickGuard.isFastClick()){
            return;
        }

        // Tapping the row that is already selected saves and posts nothing. If the list holds
        // duplicates, indexOf returns the first match: in ["a", "b", "b"], tapping the last row
        // saves 1.
        if (!v.getTag().equals(selectedTag)) {
            SharedPrefs.saveDefaultVideoIndex(playList.indexOf(v.getTag()));
            EventBus.getDefault().post(new PlayListSelectedEvent(v.getTag().toString()));
        }

        // Dismissing runs the listener set in createPopupWindow, which restores alpha 1.0.
        getPopupWindow().dismiss();
    }
}
