/*
 * Holds a row's root view and caches child views by id, so repeated lookups during binding skip
 * findViewById. The typed getters and the chaining setters all go through findView; the getters
 * return null when the id is missing or the view has another type, and the setters skip such views
 * without error.
 */
package com.gm88.v2.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyeViewViewHolder extends RecyclerView.ViewHolder{


    public View getRootView() {
        return rootView;
    }

    private View rootView;

    public BaseRecyeViewViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        views = new SparseArray<>();
    }

    private SparseArray<View> views;

    /**
     * Assumes the id exists in the row; if findView returns null this call throws.
     */
    public BaseRecyeViewViewHolder setOnClickListener2(int id,View.OnClickListener listener){
        findView(id).setOnClickListener(listener);
        return this;
    }

    public BaseRecyeViewViewHolder setText2(int id, String txt){
        View view = findView(id);
        if(view instanceof TextView){
            ((TextView) view).setText(txt);
        }
        return this;
    }

    /**
     * color is a resource id resolved through the view's resources, not a color value.
     */
    public void setTextColor2(int id,int color){
        View view = findView(id);
        if(view instanceof TextView){
            ((TextView) view).setTextColor(view.getContext().getResources().getColor(color));
        }
    }

    public BaseRecyeViewViewHolder setImageResource2(int id, int res){
        View view = findView(id);
        if(view instanceof ImageView){
            ((ImageView) view).setImageResource(res);
        }
        return this;
    }

    /**
     * Checks the SparseArray first and falls back to findViewById, storing the result; an id not
     * in the layout stores null and is searched again on every call. The cast is unchecked, so
     * asking for the wrong type fails where the result is assigned.
     */
    public <T extends View> T  findView(int id) {
        View child = views.get(id);
        if(child==null){
            child = rootView.findViewById(id);
            views.put(id,child);
        }
        return (T) child;
    }

    public <T extends ViewGroup> T findViewGroup(int id) {
        View child = views.get(id);
        if(child==null){
            child = rootView.findViewById(id);
            views.put(id,child);
        }
        return (T) child;
    }

    public TextView getTextView(int id){
        View view = findView(id);
        if(view instanceof TextView){
            return (TextView) view;
        }
        return null;
    }

    public ImageView getImageView(int id){
        View view = findView(id);
        if(view instanceof ImageView){
            return (ImageView) view;
        }
        return null;
    }

    public ProgressBar getProgressBar(int id){
        View view = findView(id);
        if(view instanceof ProgressBar){
            return (ProgressBar) view;
        }
        return null;
    }

    public GridLayout getGridLayout(int id){
        View view = findView(id);
        if(view instanceof GridLayout){
            return (GridLayout) view;
        }
        return null;
    }
}
