/*
 * Shows the user's followed game forums, and the same class is used twice: once as the main list
 * and once as a pinned list nested inside its own header. The header binding creates the nested
 * adapter over forumList, links it back through setParentAdapter and passes the edit mode on to
 * it. In edit mode each row hides its follow button and shows a pin or unpin control instead.
 * Pinning moves a forum from this adapter's items to the front of forumList, and unpinning on the
 * nested adapter appends it back to the parent's items. Follow taps go through FollowPresenter,
 * which reports back through onForumFollowChanged with the row index.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.SignedApi;

import app.request.BaseSubscriber;
import app.social.FollowPresenter;
import app.core.mvp.community.view.FollowCallback;

import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class MineAttentionForumAdapter extends BaseRecycleViewAdapter<Bbs> implements View.OnClickListener , FollowCallback {
    /**
     * Nested adapter for the pinned forums; it stays null until the header is bound with a
     * non-empty forumList, and it is always null on the nested adapter itself.
     */
    private MineAttentionForumAdapter topListAdapter;
    /**
     * Pinned forums shown in the header; it may be null until setForumList is called, or until the
     * first successful pin creates it.
     */
    private ArrayList<Bbs> forumList;
    /**
     * Shown as-is in the header text and not derived from the size of any list here, so callers
     * must keep it current.
     */
    private int attentionCount;
    private boolean editMode = false;
    /**
     * Only the nested pinned adapter has this set; on the main adapter it stays null.
     */
    private MineAttentionForumAdapter parentAdapter;
    private final int iconSize;
    private final FollowPresenter attentionHelper;
    public MineAttentionForumAdapter(Context context, ArrayList<Bbs> items) {
        super(context, items);
        // Image request size in pixels, computed once from 68dp so every bind reuses it.
        iconSize = DensityUtil.dp2px(context, 68);
        // The cast requires the adapter to be built with an Activity context, or the constructor
        // throws ClassCastException.
        attentionHelper = new FollowPresenter((Activity)context,this);
    }


    private void stickForum(final Bbs data, View v) {
        // The request carries the action name, the current user id and the forum id as objectid,
        // and it needs a logged-in user because getUserInfo() is dereferenced.
        final Map<String, String> actions = AppHelper.buildActionParamsWithToken("user.forum_ontop");
        actions.put("user_id", UserManager.getInstance().getUserInfo().getUid());
        actions.put("objectid", data.getForum_id());

        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>((Activity) context, v) {
            @Override
            public void onNext(Object o) {
                // Once the request emits a result, the forum is marked pinned and moved from the
                // followed list to the head of forumList, so the newest pin shows first.
                data.setIs_stick(1);
                getItems().remove(data);
                if (forumList == null) {
                    forumList = new ArrayList<>();
                }
                forumList.add(0, data);
                // A full refresh rebinds the header, which hands the updated forumList to the
                // nested adapter through setData.
                notifyDataSetChanged();

            }
        }, actions);
    }

    private void unstickForum(final Bbs data, View v) {
        final Map<String, String> actions = AppHelper.buildActionParamsWithToken("user.forum_untop");
        actions.put("user_id", UserManager.getInstance().getUserInfo().getUid());
        actions.put("objectid", data.getForum_id());

        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>((Activity) context, v) {
            @Override
            public void onNext(Object messages) {
                data.setIs_stick(0);
                // This runs on the nested pinned adapter: the item leaves the pinned list and is
                // appended to the parent list. Both this adapter and the parent are refreshed.
                getItems().remove(data);
                // On the main adapter parentAdapter is null, so only this adapter's own list
                // changes.
                if (parentAdapter != null) {
                    parentAdapter.getItems().add(data);
                    parentAdapter.notifyDataSetChanged();
                }
                notifyDataSetChanged();
            }
        }, actions);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_attention_forum, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holderBase, final Bbs data, final int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) holderBase;

        ImageUtils.loadImage(context, holder.getImageView(R.id.forum_icon), data.getIcon(), R.drawable.default_game_icon, iconSize,iconSize);
        holder.getTextView(R.id.forum_name).setText(data.getForum_name());
        holder.getTextView(R.id.forum_cnt).setText(data.formatFans_cnt());

        // The tags let the one shared onClick find the bound item and its position without keeping
        // holder references.
        holder.findView(R.id.top_tag_ll).setOnClickListener(this);
        holder.findView(R.id.top_tag_ll).setTag(R.id.tag_obj, data);
        holder.findView(R.id.top_tag_ll).setTag(R.id.tag_index, position);

        ViewUtils.setFollowButtonState(holder.getTextView(R.id.bbs_attention),data.isFollowed());

        holder.getTextView(R.id.bbs_attention).setOnClickListener(this);
        holder.getTextView(R.id.bbs_attention).setTag(R.id.tag_obj, data);
        holder.getTextView(R.id.bbs_attention).setTag(R.id.tag_index, position);

        if (editMode) {
            holder.getTextView(R.id.bbs_attention).setVisibility(View.GONE);
            holder.findView(R.id.top_tag_ll).setVisibility(View.VISIBLE);

            // A pinned forum shows the delete icon on red, and an unpinned one shows the pin icon
            // on orange, so the same control means pin or unpin depending on is_stick.
            holder.getImageView(R.id.top_tag).setImageResource(data.getIs_stick() == 1 ? R.drawable.ic_forum_delete : R.drawable.ic_forum_top);
            holder.getImageView(R.id.top_tag).setBackgroundResource(data.getIs_stick() == 1 ? R.drawable.bg_red_corner20_ef5135 : R.drawable.bg_orange_corner20_ff9712);
        } else {
            holder.getTextView(R.id.bbs_attention).setVisibility(View.VISIBLE);
            holder.findView(R.id.top_tag_ll).setVisibility(View.GONE);
        }
    }

    /**
     * The recursion ends after one level, because the nested adapter has no topListAdapter of its
     * own.
     */
    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
        notifyDataSetChanged();
        if (topListAdapter != null) {
            topListAdapter.setEditMode(isEdit);
            topListAdapter.notifyDataSetChanged();
        }
    }

    public void setParentAdapter(MineAttentionForumAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    public void setForumList(ArrayList<Bbs> forumList) {
        this.forumList = forumList;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, so a double tap cannot send two pin or follow requests.
        if (ClickGuard.isFastClick())
            return;
        final Bbs data = (Bbs) v.getTag(R.id.tag_obj);
        // The index is the position at bind time, and it can be stale by the time the follow
        // callback uses it.
        int index = (int) v.getTag(R.id.tag_index);

        if (v.getId() == R.id.top_tag_ll) {
            // Any is_stick value other than 0 is treated as pinned and sends the unpin request.
            if (data.getIs_stick() == 0) {
                stickForum(data, v);
            } else {
                unstickForum(data, v);
            }
        }else if(v.getId()==R.id.bbs_attention){
            // The presenter receives the current follow state to toggle, and it later calls
            // onForumFollowChanged with this same index.
            attentionHelper.toggleForumFollow(data.getForum_id(),data.isFollowed(),index,v);
        }

    }

    //专区关注
    @Override
    public void onForumFollowChanged(String forumId, boolean follow, int index) {
        // The index may be stale after list changes, so it is range checked and the forum id is
        // checked before updating.
        if (index < 0 || index >= getItems().size()) {
            return;
        }
        final Bbs data = getItems().get(index);
        if (forumId.equals(data.getForum_id())) {
            data.setFollowed(follow);
            if (follow) {
                // Fans count is stored as a string, so it is parsed, adjusted and written back;
                // for example "12" becomes "13" on follow and "11" on unfollow.
                data.setFans_cnt((NumberUtils.parseIntSafe(data.getFans_cnt()) + 1) + "");
            } else {
                data.setFans_cnt((NumberUtils.parseIntSafe(data.getFans_cnt()) - 1) + "");
            }
            // Adapter positions include header rows, so with one header, item index 0 is refreshed
            // at position 1.
            notifyItemChanged(index + headerCount);
        }
    }

    //其他
    @Override
    public void onGameFollowChanged(String forumId, boolean follow, int index) {

    }

    //其他
    @Override
    public void onUserFollowChanged(String forumId, boolean follow, int index) {

    }

    @Override
    public void onTopicFollowChanged(String forumId, boolean follow, int index) {

    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holderBase) {
        BaseHeaderViewHolder holder = (BaseHeaderViewHolder) holderBase;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header fills the width and wraps its
        // content height.
        holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        holder.getTextView(R.id.attemtion_cnt).setText("关注的游戏专区 " + attentionCount);
        if (ListUtils.isEmptyCollection(forumList)) {
            // The 10 appears only in this label; nothing here caps the number of pins.
            holder.getTextView(R.id.top_cnt).setText("置顶专区（0/10）");
            holder.findView(R.id.topList).setVisibility(View.GONE);
            holder.findView(R.id.top_empty).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.top_cnt).setText("置顶专区（" + forumList.size() + "/10）");
            holder.findView(R.id.topList).setVisibility(View.VISIBLE);
            holder.findView(R.id.top_empty).setVisibility(View.GONE);
            RecyclerView mRecyclerView = (RecyclerView) holder.findView(R.id.topList);

            // Nested scrolling is turned off so the inner pinned list scrolls with the outer list
            // instead of on its own.
            mRecyclerView.setNestedScrollingEnabled(false);


            // The nested adapter and its layout manager are set up only once, and later header
            // binds only refresh its data below.
            if (topListAdapter == null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

                topListAdapter = new MineAttentionForumAdapter(context, forumList);
                topListAdapter.setEditMode(editMode);
                topListAdapter.setParentAdapter(this);
                mRecyclerView.setAdapter(topListAdapter);

                topListAdapter.setOnItemClickListener(new OnItemClickListener<Bbs>() {
                    @Override
                    public void onItemClick(View view, Bbs data, int pos) {
                        // Tapping a pinned row opens that forum's page.
                        ActivityNavigator.openBbs((Activity) context, data.getForum_id());
                    }
                });
            }
            topListAdapter.setData(forumList, true);
        }
    }

}
