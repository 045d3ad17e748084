/*
 * Marks the bottom row for the base adapter's type checks; create inflates a layout with no
 * parent, so root layout params are dropped.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class BaseBottomViewHolder extends BaseRecyeViewViewHolder{
    public BaseBottomViewHolder(View rootView) {
        super(rootView);
    }

    public static BaseBottomViewHolder create(Context context, int layoutId){
        View rootView = LayoutInflater.from(context).inflate(layoutId,null);
        return new BaseBottomViewHolder(rootView);
    }
}
