/*
 * Lists locally saved game-review drafts, each with its star score, text, game name and last
 * update time, plus a more-actions button. Tapping that button opens a bottom popup with a single
 * delete action. Choosing it removes the draft from the local database table and posts a
 * DraftChangedEvent on the default EventBus. The adapter's own list is left unchanged, so
 * refreshing the rows depends on whoever handles that event.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.DraftChangedEvent;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GEDraft;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.window.UserActionWindow;
import com.lanlara.game.R;
import com.xl.ratingbar.MyRatingBar;

import app.database.DatabaseTables;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GEDraftAdapter extends BaseRecycleViewAdapter<GEDraft> implements View.OnClickListener {


    public GEDraftAdapter(Context context, ArrayList<GEDraft> items) {
        super(context, items);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GEDraft item, int position) {
        if (holder instanceof ViewHolderGEDraft){
            ViewHolderGEDraft holder1 = (ViewHolderGEDraft) holder;
            ((MyRatingBar)holder1.findView(R.id.game_rate)).setStar(item.getScore());
            holder1.getTextView(R.id.content).setText(item.getContent());
            holder1.getTextView(R.id.game_name).setText(item.getGame_name());
            // The update time is formatted with the minute-precision pattern from TimeUtils.
            holder1.getTextView(R.id.update_time).setText(TimeUtils.formatWithPattern(item.getUpdate_time(),TimeUtils.dateMinuteFormat));

            holder1.getImageView(R.id.action_more).setOnClickListener(this);
            // The draft is stored on the button so the shared onClick knows which one to act on.
            holder1.getImageView(R.id.action_more).setTag(R.id.tag_obj,item);
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderGEDraft(LayoutInflater.from(context).inflate(R.layout.item_ge_draft, parent,false));
    }

    @Override
    public void onClick(View v) {
        final GEDraft draft = (GEDraft) v.getTag(R.id.tag_obj);
        // The context is cast to Activity for the popup and to BaseActivityV2 for its anchor view,
        // so this adapter must be created from a BaseActivityV2.
        new UserActionWindow((Activity) context, new UserActionWindow.ActionListener() {
            @Override
            public void onActionSelected(String action) {
                // The selected label is compared with the same literal passed as the popup's only
                // action, so the two must stay identical.
                if (action.equals("删除")){
                    DatabaseTables.GeDraftTable.deleteDraft(context,draft);
                    EventBus.getDefault().post(new DraftChangedEvent());
                }
            }
        },"删除")
                .getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentView(),
                Gravity.BOTTOM, 0, 0);
    }

    public static class ViewHolderGEDraft extends BaseRecyeViewViewHolder {

        public ViewHolderGEDraft(View itemView) {
            super(itemView);
        }
    }
}
