/*
 * Lists choosable names and colours one of them with the primary colour as the current choice.
 * setSelection records which of three selection slots is active and the chosen bean for each slot.
 * bindItemViewHolder compares the bound bean with the active slot's bean, and if that slot holds
 * null it highlights the first row as the default. setSelection only stores values, so rows
 * already shown keep their colours until they are bound again.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.CanChooseBean;
import com.lanlara.game.R;

import java.util.ArrayList;

public class CanChooseAdapter extends BaseRecycleViewAdapter<CanChooseBean> {
    private CanChooseBean firstSelected;
    private CanChooseBean secondSelected;
    private CanChooseBean thirdSelected;
    /**
     * Before setSelection this is 0, which matches no slot, so every row gets the secondary text
     * colour.
     */
    private int selectionType;//1、2、3 分别对应 firstSelected、secondSelected、thirdSelected

    public CanChooseAdapter(Context context, ArrayList<CanChooseBean> lists) {
        super(context, lists);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder viewHolder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_can_choose, null));

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, CanChooseBean canChooseBean, int position) {
        BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
        viewHolder.getTextView(R.id.chooseTv).setText(canChooseBean.getName());


        // Beans are compared with ==, so the chosen bean must be the same object held in the list,
        // not an equal copy.
        if (selectionType == 1 && canChooseBean == firstSelected) {
            viewHolder.getTextView(R.id.chooseTv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (selectionType == 2 && canChooseBean == secondSelected) {
            viewHolder.getTextView(R.id.chooseTv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (selectionType == 3 && canChooseBean == thirdSelected) {
            viewHolder.getTextView(R.id.chooseTv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            // The active slot has no choice yet, so only the row at position 0 is shown as chosen.
            // Example: selectionType 2 with secondSelected null highlights position 0 and greys
            // every other row.
            if ((selectionType == 1 && firstSelected == null) || (selectionType == 2 && secondSelected == null) || (selectionType == 3 && thirdSelected == null)) {
                if (position == 0) {
                    viewHolder.getTextView(R.id.chooseTv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    viewHolder.getTextView(R.id.chooseTv).setTextColor(context.getResources().getColor(R.color.v2_text_color_second));
                }
            } else {
                viewHolder.getTextView(R.id.chooseTv).setTextColor(context.getResources().getColor(R.color.v2_text_color_second));
            }

        }

    }

    /**
     * 设置当前选择
     *
     * @param selectionType   1、2、3 分别对应 firstSelected、secondSelected、thirdSelected
     * @param firstSelected
     * @param secondSelected
     * @param thirdSelected
     */
    public void setSelection(int selectionType, CanChooseBean firstSelected, CanChooseBean secondSelected, CanChooseBean thirdSelected) {
        this.selectionType = selectionType;
        this.firstSelected = firstSelected;
        this.secondSelected = secondSelected;
        this.thirdSelected = thirdSelected;

    }
}
