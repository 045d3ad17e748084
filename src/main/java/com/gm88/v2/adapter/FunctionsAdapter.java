/*
 * Shows groups of functions, each as a titled card with a nested four-column grid of its
 * sub-functions drawn by FunctionsSubAdapter. A group with more than eight entries starts
 * collapsed to its first eight and gets an expand toggle. The toggle state lives on the group's
 * isExpand flag, so it survives rebinding. Tapping a sub-function clears its "new" badge, records
 * that in global preferences and then runs the function's own click handling.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.bean.Functions;
import com.gm88.v2.view.RecycleViewGridDivider;
import com.lanlara.game.R;

import java.util.ArrayList;

public class FunctionsAdapter extends BaseRecycleViewAdapter<Functions> {


    public FunctionsAdapter(Context context, ArrayList<Functions> items) {
        super(context, items);
    }

    /**
     * Shared by every group row; it flips the tagged group's isExpand and rebinds only that row,
     * and bindItemViewHolder then recomputes the visible slice and the arrow rotation.
     */
    View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Functions tag = (Functions) v.getTag(R.id.tag_obj);
            int index = (int) v.getTag(R.id.tag_index);
            tag.isExpand = !tag.isExpand;
            notifyItemChanged(index);
        }
    };

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final Functions item, int position) {
        if (holder instanceof ViewHolderBillV2) {
            BaseRecyeViewViewHolder holder1 = (ViewHolderBillV2) holder;
            RecyclerView recyclerView = (RecyclerView) holder1.findView(R.id.functionsWithItem);
            // The inner grid sits inside the outer list, so it neither scrolls on its own nor
            // takes touch focus.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusableInTouchMode(false);
            // The toggle appears only past eight entries: 11 functions show it, 8 do not. The
            // arrow image is rotated 180 degrees while expanded and 0 while collapsed.
            if (item.getFunctions().size() > 8) {
                holder1.findView(R.id.expand_ll).setVisibility(View.VISIBLE);
                if (item.isExpand) {
                    holder1.getImageView(R.id.expand_iv).setRotation(180);
                } else {
                    holder1.getImageView(R.id.expand_iv).setRotation(0);
                }
                holder1.findView(R.id.expand_ll).setOnClickListener(expandClickListener);
                holder1.findView(R.id.expand_ll).setTag(R.id.tag_obj, item);
                holder1.findView(R.id.expand_ll).setTag(R.id.tag_index, position);
            } else {
                holder1.findView(R.id.expand_ll).setVisibility(View.GONE);
            }
            ArrayList<Functions> lists;
            // A collapsed group gets a fresh list copied from the first eight items (indices 0 to
            // 7 of 11). An expanded or small group passes its own list directly.
            if (item.getFunctions().size() > 8 && !item.isExpand) {
                lists = new ArrayList<>();
                lists.addAll(item.getFunctions().subList(0, 8));
            } else {
                lists = item.getFunctions();
            }
            holder1.getTextView(R.id.title).setText(item.getTitle());
            // The nested adapter, layout manager and divider are created only once per holder, and
            // later binds just swap the data, so the divider decoration is not added again on
            // every rebind.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                recyclerView.addItemDecoration(new RecycleViewGridDivider(DensityUtil.dip2px(context, 8), 0));
                BaseRecycleViewAdapter<Functions> adapter = new FunctionsSubAdapter(context, lists);
                adapter.setOnItemClickListener(new OnItemClickListener<Functions>() {
                    @Override
                    public void onItemClick(View view, Functions data, int pos) {

                        // The preference key comes from the title's hash, so two functions with
                        // the same title share one seen-flag. The whole outer list is refreshed so
                        // its rebind pushes the cleared badge into the nested adapter.
                        if (data.isShowNew()) {
                            data.setShowNew(false);
                            SharedPrefs.putGlobalBoolean("function_" + data.getTitle().hashCode(), true);
                            FunctionsAdapter.this.notifyDataSetChanged();
                        }
                        // Runs after any badge update, whether or not the badge was showing.
                        data.handleClick(context);
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                ((FunctionsSubAdapter) recyclerView.getAdapter()).setData(lists, true);
            }
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderBillV2(LayoutInflater.from(context).inflate(R.layout.item_function, parent, false));
    }

    public static class ViewHolderBillV2 extends BaseRecyeViewViewHolder {

        public ViewHolderBillV2(View itemView) {
            super(itemView);
        }
    }
}
