/*
 * Binds store categories, each a titled card that holds its own two-column grid of goods. Every
 * bind builds a fresh GridLayoutManager and GoodsAdapter over the category's goods list. A tap on
 * a goods item opens its store detail page by good_id.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.Goods;
import com.gm88.v2.bean.GoodsCate;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;

public class GoodsCateAdapter extends BaseRecycleViewAdapter<GoodsCate> {
    public GoodsCateAdapter(Context mContext, ArrayList<GoodsCate> datas) {
        super(mContext, datas);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderGoodsCate(LayoutInflater.from(context).inflate(R.layout.v2_item_goods_cate,parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GoodsCate data, int position) {
        ViewHolderGoodsCate baseHolder=(ViewHolderGoodsCate)holder;

        // A new layout manager and adapter replace the nested list's previous ones on each bind,
        // so a recycled card shows only the current category's goods.
        RecyclerView recyclerView = (RecyclerView)baseHolder.findView(R.id.goodsList);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        BaseRecycleViewAdapter<Goods> adapter = new GoodsAdapter(context, data.getGoods());
        adapter.setOnItemClickListener(new OnItemClickListener<Goods>() {
            @Override
            public void onItemClick(View view, Goods data, int position) {
                // The context must be an Activity for this navigator call.
                ActivityNavigator.openStoreGoodsDetail((Activity)GoodsCateAdapter.this.context, data.getGood_id());
            }
        });
        recyclerView.setAdapter(adapter);

        baseHolder.getTextView(R.id.cate_title).setText(data.getTitle());
    }


    /**
     * Plain holder subclass giving category cards their own type.
     */
    public static class ViewHolderGoodsCate extends BaseRecyeViewViewHolder{

        public ViewHolderGoodsCate(View itemView) {
            super(itemView);
        }
    }
}
