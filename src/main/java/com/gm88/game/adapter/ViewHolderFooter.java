/*
 * Bare holder wrapping a footer row view, with no fields or binding.
 */
package com.gm88.game.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderFooter extends RecyclerView.ViewHolder {
    public ViewHolderFooter(View itemView) {
        super(itemView);
    }
}
