/*
 * Draws one function per grid cell with its title, an icon and two badges. FunctionsAdapter uses
 * it as the nested adapter inside its group rows.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Functions;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import app.common.AppUtils;

import java.util.ArrayList;

public class FunctionsSubAdapter extends BaseRecycleViewAdapter<Functions> {

    public FunctionsSubAdapter(Context context, ArrayList<Functions> items) {
        super(context, items);
    }



    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Functions item, int position) {
        if (holder instanceof ViewHolderBillV2) {
            BaseRecyeViewViewHolder holder1 = (ViewHolderBillV2) holder;
            holder1.getTextView(R.id.functions_title).setText(item.getTitle());
            // The icon source is picked in order: first a remote image URL loaded at 18 by 18 dp,
            // then a drawable looked up by the name in getIcon, and last the fixed resource id
            // from getResId.
            if (!TextUtils.isEmpty(item.getIcon_img())) {
                ImageUtils.loadImage(context, holder1.getImageView(R.id.functions_icon), item.getIcon_img(),0, DensityUtil.dip2px(context, 18), DensityUtil.dip2px(context, 18));
            } else if (!TextUtils.isEmpty(item.getIcon())) {
                holder1.getImageView(R.id.functions_icon).setImageResource(AppUtils.getDrawableId(context, item.getIcon()));
            } else {
                holder1.getImageView(R.id.functions_icon).setImageResource(item.getResId());
            }
            // Both badges are set to VISIBLE or GONE on every bind, so a reused cell never keeps
            // the previous function's badge.
            holder1.findView(R.id.functions_red_point).setVisibility(item.isShowRedPoint() ? View.VISIBLE : View.GONE);
            holder1.findView(R.id.show_new).setVisibility(item.isShowNew() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderBillV2(LayoutInflater.from(context).inflate(R.layout.item_function_sub, parent, false));
    }

    public static class ViewHolderBillV2 extends BaseRecyeViewViewHolder {

        public ViewHolderBillV2(View itemView) {
            super(itemView);
        }
    }
}
