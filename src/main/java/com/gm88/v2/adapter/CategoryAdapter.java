/*
 * Binds category entries to a list-style view, with each row showing the entry's name. Tapping a
 * row copies the entry's name and id into a Category and opens the game list for that category.
 * Rows are recycled through the holder kept in the view's plain tag. The bound item sits under a
 * separate keyed tag, which the shared click listener reads back.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * Description 分类Adapter
 */

public class CategoryAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and, cast to Activity, to start navigation, so it must be an
     * Activity.
     */
    private Context context;
    private ArrayList<IndexItem> items;
    public CategoryAdapter(Context context, ArrayList<IndexItem> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they only hold for a given item while the list is unchanged.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        CategoryViewHolder viewHolder;
        if (view != null){
            viewHolder = (CategoryViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.v2_find_item_cate_item,null);
            viewHolder = new CategoryViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder.nameText.setText(items.get(position).getName());
        // Each bind overwrites the keyed tag, so a recycled row clicks through to the item it
        // currently shows, not the one it showed before.
        view.setTag(R.id.tag_bean, items.get(position));
        view.setOnClickListener(itemClickListener);
        return view;
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            IndexItem item = (IndexItem) view.getTag(R.id.tag_bean);
            Category category = new Category();
            category.setName(item.getName());
            category.setCate_id(item.getCate_id());
            ActivityNavigator.openGameListByCategory((Activity) context,category);
        }
    };



    class CategoryViewHolder {
        TextView nameText;
        public CategoryViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.cate_name);
        }
    }
}
