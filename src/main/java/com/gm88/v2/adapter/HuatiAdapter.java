/*
 * Binds a list of Huati items into rows showing an image, title, description, an optional hot icon
 * and a follow button. The adapter itself is the click listener for every follow button: it reads
 * the row's item and index from the view's tags and asks TopicFollowPresenter to toggle. The
 * presenter reports back through onFollowChanged, which updates that item and refreshes only its
 * row.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.mvp.presenter.TopicFollowPresenter;
import com.gm88.v2.mvp.view.TopicFollowListener;
import com.gm88.v2.bean.Huati;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class HuatiAdapter extends BaseRecycleViewAdapter<Huati> implements View.OnClickListener, TopicFollowListener{
    /**
     * When set to 1, rows get a working follow toggle; any other value only sets a fixed label on
     * the button.
     */
    int attentionMode = 1;
    private int iconSize ;
    private TopicFollowPresenter followPresenter ;

    public HuatiAdapter(Context context, ArrayList<Huati> list) {
        super(context, list);

        // Topic images are requested at 60dp square, converted to pixels once.
        iconSize = DensityUtil.dp2px(context, 60);

        // The presenter is given this adapter as its listener, and the context is cast, so it must
        // be an Activity.
        followPresenter = new TopicFollowPresenter((Activity)context, this) ;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_huati, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, Huati huati, int index) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) viewHolder;
        ImageUtils.loadImage(context, holder.getImageView(R.id.huati_image), huati.getImage(), R.drawable.default_game_icon, iconSize, iconSize);
        holder.getTextView(R.id.huati_title).setText(huati.getTopic_title());
        holder.getTextView(R.id.huati_content).setText(huati.getDesc());
        // setCompoundDrawables needs a drawable with bounds; the non-hot branch clears the icon so
        // a recycled row does not keep it.
        if (huati.isIs_hot()) {
            holder.getTextView(R.id.huati_title).setCompoundDrawables(ViewUtils.loadDrawable(context, R.drawable.ic_hot), null, null, null);
        } else {
            holder.getTextView(R.id.huati_title).setCompoundDrawables(null, null, null, null);
        }
        if (attentionMode == 1) {
            holder.getTextView(R.id.huati_attention).setOnClickListener(this);
            // Item and index are stored as tags because one listener serves every row.
            holder.getTextView(R.id.huati_attention).setTag(R.id.tag_obj, huati);
            holder.getTextView(R.id.huati_attention).setTag(R.id.tag_index, index);
            ViewUtils.setFollowButtonState(holder.getTextView(R.id.huati_attention), huati.isFollowed());
        } else {
            holder.getTextView(R.id.huati_attention).setText("添加");
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder headerHolder) {

    }

    public void setAttentionMode(int mode) {
        this.attentionMode = mode;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        Huati huati = (Huati) v.getTag(R.id.tag_obj);
        int index = (int) v.getTag(R.id.tag_index);
        // Passes the current follow state so the presenter knows which direction to toggle, plus
        // the index and view for its callback.
        followPresenter.toggleFollow(huati.getTopic_id(), huati.isFollowed(), index, v);
    }

    @Override
    public void onFollowStart(String topicId, boolean isFollowed, int index) {

    }

    @Override
    public void onFollowChanged(String topicId, boolean isFollowed, int index) {
        // Ignores callbacks whose index no longer fits the list, since the list can change while a
        // request is pending.
        if (index < 0 || index >= getItems().size()) return;
        Huati huati = (Huati) getItems().get(index) ;
        // Updates only when the item at that index is still the same topic, so a shifted list does
        // not flip the wrong row.
        if(topicId.equals(huati.getTopic_id())){
            huati.setFollowed(isFollowed);
            notifyItemChanged(index);
        }
    }

    @Override
    public void onFollowFailed(String topicId, boolean isFollowed, int index) {

    }

    @Override
    public void onFollowCancelled(String topicId, boolean isFollowed, int index) {

    }
}
