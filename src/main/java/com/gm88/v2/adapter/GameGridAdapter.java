/*
 * Lists games as icon, name and tags, with a header that shows the user's download tasks or, when
 * there are none, an empty state with a button to the home page. Clicking a game logs a
 * GAME_GUESS_CLICK event that carries the constructor's subNote and the game name, then opens that
 * game's detail page. setDownloadTasks stores the task list and rebinds position 0, and header
 * binding reads that stored list on the next bind.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;
import com.jalravex.utils.download.DownloadInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GameGridAdapter extends BaseRecycleViewAdapter<GameV2> {

    /**
     * Stays null until setDownloadTasks is called. Header binding shows the empty state whenever
     * ListUtils.isEmptyCollection reports this list as empty.
     */
    private ArrayList<DownloadInfo> downloadTasks;
    private final int iconSize;

    public GameGridAdapter(Context context, ArrayList<GameV2> data, String subNote) {
        super(context, data);

        // The icon size in pixels is computed once from 68dp and reused on every bind.
        iconSize = DensityUtil.dpToPx(context,68);

        setOnItemClickListener(new OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View view, GameV2 data, int position) {

                // If building the JSON fails, the exception is only printed, and the event is
                // still logged with whatever fields were added.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sub_note",subNote);
                    jsonObject.put("note_title",data.getGame_name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UStatisticsUtil.onEvent("GAME_GUESS_CLICK", data.getGame_id(), "game",jsonObject);
                ActivityNavigator.openGameInfo((Activity) context, data.getGame_id());
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseRecyeViewViewHolder holder = new BaseRecyeViewViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_game_g2, null));

        return holder;
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {
        LogUtil.logDebugTag("LCZ", "convertHeader");
        // The header root is given full width and content height each time it is bound.
        holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        RecyclerView dowbloadGameList = (RecyclerView) holder.findView(R.id.dowbloadGameList);
        // The empty state reuses the shared unusual-state layout, overriding it with 40dp top and
        // bottom padding, no inner padding and a 120dp image width. requestLayout is needed for
        // the changed width to take effect.
        if (ListUtils.isEmptyCollection(downloadTasks)) {
            dowbloadGameList.setVisibility(View.GONE);
            holder.findView(R.id.layout_unusual_state).setVisibility(View.VISIBLE);
            holder.findView(R.id.layout_unusual_state).setPadding(0, DensityUtil.dpToPx(context, 40), 0, DensityUtil.dpToPx(context, 40));
            holder.findView(R.id.ll_state_unusual).setPadding(0, 0, 0, 0);
            holder.getImageView(R.id.img_state_unusual).getLayoutParams().width = DensityUtil.dpToPx(context, 120);
            holder.getImageView(R.id.img_state_unusual).requestLayout();
            holder.getImageView(R.id.img_state_unusual).setImageResource(R.drawable.bg_empty_favtory);
            holder.getTextView(R.id.tv_state_unusual).setText("您还没有下载过任何游戏");
            holder.getTextView(R.id.btn_state_unusual).setText("去首页逛逛");
            holder.getTextView(R.id.btn_state_unusual).setVisibility(View.VISIBLE);
            holder.findView(R.id.btn_state_unusual_rl).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.btn_state_unusual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts a ChangeFragmentEvent for index 0 first, then starts MainActivityV2
                    // from the top activity on the stack.
                    EventBus.getDefault().post(new ChangeFragmentEvent(0));
                    Intent intent = new Intent(ActivityStackManager.getTopActivity(), MainActivityV2.class);
                    ActivityStackManager.getTopActivity().startActivity(intent);
                }
            });
        } else {
            dowbloadGameList.setVisibility(View.VISIBLE);
            holder.findView(R.id.layout_unusual_state).setVisibility(View.GONE);
            // The nested list is set up only once. Later binds hand the new tasks to the existing
            // DownloadGameAdapter instead of creating another adapter and layout manager.
            if (dowbloadGameList.getAdapter() != null) {
                ((DownloadGameAdapter) dowbloadGameList.getAdapter()).setData(downloadTasks, true);
            } else {
                DownloadGameAdapter mAdapter = new DownloadGameAdapter(context, downloadTasks);
                dowbloadGameList.setLayoutManager(new LinearLayoutManager(context));
                dowbloadGameList.setAdapter(mAdapter);
            }
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, GameV2 data, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) viewHolder;
        // The icon is loaded at the 68dp size computed in the constructor, with the default game
        // icon as placeholder.
        ImageUtils.loadImage(context, holder.getImageView(R.id.index_item_game_ic), data.getIcon(), R.drawable.default_game_icon,iconSize,iconSize);
        holder.getTextView(R.id.index_item_game_name).setText(data.getGame_name());

        ViewUtils.fillGameTags(context, (FlexboxLayout) holder.findView(R.id.index_item_game_tags), data.getTagsSpecial());
    }

    public void setDownloadTasks(ArrayList<DownloadInfo> tasks) {
        this.downloadTasks = tasks;
        // Rebinds only position 0, where the header is expected, so the game items are not
        // redrawn.
        this.notifyItemChanged(0);
    }
}
