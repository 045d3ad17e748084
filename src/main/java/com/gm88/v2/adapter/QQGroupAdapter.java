/*
 * Lists QQGroup entries with name and icon. When an entry has sub-items, the first one's name and
 * id are shown and two views become clickable: the row opens a QQGroupWindow popup at the bottom
 * of the activity's content view, and the action view joins using the first sub-item's key. Both
 * views share one onClick that reads the entry back from a tag, and the context must be a
 * BaseActivityV2 for the popup's anchor cast.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.QQGroup;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.QQGroupWindow;
import com.lanlara.game.R;

import java.util.ArrayList;

public class QQGroupAdapter extends BaseRecycleViewAdapter<QQGroup> implements View.OnClickListener {
    private final int iconSize;

    public QQGroupAdapter(Context context, ArrayList<QQGroup> items) {
        super(context,items);
        // 68dp in pixels, requested as the icon's width and height.
        iconSize = DensityUtil.dp2px(context,68);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qq_group,null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, QQGroup item, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) viewHolder;
        holder.getTextView(R.id.group_name).setText(item.getGroup_name());
        ImageUtils.loadImage(context,holder.getImageView(R.id.group_icon),item.getGroup_icon(),R.drawable.default_game_icon,iconSize,iconSize);
        // Both branches set visibility, since a recycled row may carry the other state; with no
        // sub-items the group line and action view are hidden.
        if (ListUtils.isEmptyCollection(item.getItems())){
            holder.findView(R.id.group_ll).setVisibility(View.GONE);
            holder.findView(R.id.actionView).setVisibility(View.GONE);
        }else {
            holder.findView(R.id.group_ll).setVisibility(View.VISIBLE);
            holder.findView(R.id.actionView).setVisibility(View.VISIBLE);
            // Shows the first sub-item as name, colon, id, for example "Fans: 12345".
            holder.getTextView(R.id.qq_group_name).setText(item.getItems().get(0).getQq_group_name() + ": " + item.getItems().get(0).getQq_group_id());
            holder.findView(R.id.group_ll).setOnClickListener(this);
            holder.findView(R.id.group_ll).setTag(R.id.tag_obj,item);
            holder.findView(R.id.actionView).setOnClickListener(this);
            holder.findView(R.id.actionView).setTag(R.id.tag_obj,item);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        QQGroup item = (QQGroup) v.getTag(R.id.tag_obj);
        switch (v.getId()){
            case R.id.group_ll:
                QQGroupWindow qqGroupWindow = new QQGroupWindow((Activity) context,item);
                qqGroupWindow.getPopupWindow().showAtLocation( ((BaseActivityV2)context).getContentView() , Gravity.BOTTOM,0,0);
                break;
            case R.id.actionView:
                // Checked again before get(0) so an entry whose sub-list is empty at click time
                // does nothing.
                if (!ListUtils.isEmptyCollection(item.getItems())){
                    ViewUtils.joinQqGroup((Activity) context,item.getItems().get(0).getQq_group_key());
                }
                break;
        }
    }

}
