/*
 * Marks the header row for the base adapter's type checks; create inflates a layout with no
 * parent, so root layout params are dropped.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class BaseHeaderViewHolder extends BaseRecyeViewViewHolder{
    public BaseHeaderViewHolder(View rootView) {
        super(rootView);
    }

    public static BaseHeaderViewHolder create(Context context,int layoutId){
        View rootView = LayoutInflater.from(context).inflate(layoutId,null);
        return new BaseHeaderViewHolder(rootView);
    }

}
