package com.gm88.game.views;

import android.view.View;

/**
 * RecyclerView Item的点击事件
 */
public interface OnRecyclerItemClickListener {
    /* 点击child */
    public void onItemClick(View childView, int position);

}
