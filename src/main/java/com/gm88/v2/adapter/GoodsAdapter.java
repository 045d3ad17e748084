/*
 * Binds store goods cards showing name, image, an optional corner mark, price and exchange count.
 * The price shown depends on the goods status, and one status adds a struck-through original
 * price. There is no click handling here; GoodsCateAdapter attaches the item listener.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.Goods;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class GoodsAdapter extends BaseRecycleViewAdapter<Goods> {

    public GoodsAdapter(Context mContext, ArrayList<Goods> datas) {
        super(mContext, datas);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
       return new ViewHolderGoods(LayoutInflater.from(context).inflate(R.layout.v2_item_goods, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Goods data, int position) {
        ViewHolderGoods baseHolder=(ViewHolderGoods)holder;

        // setFlags replaces the paint's whole flag set with the strike-through flag, and it runs
        // again on every bind.
        baseHolder.getTextView(R.id.delete_price).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线

        baseHolder.getTextView(R.id.goods_name).setText(data.getTitle());
        baseHolder.getTextView(R.id.goods_name).setText(data.getTitle());

        // Loads the goods image with the default game icon as the placeholder.
        ImageUtils.loadImage(context,baseHolder.getImageView(R.id.goods_img),data.getImg(), R.drawable.default_game_icon,0,0);

        // The corner mark shows only when is_comer_show parses to 1, with its image taken from
        // comer_link; any other result hides it.
        if (NumberUtils.parseIntSafe(data.getIs_comer_show()) == 1) {
            baseHolder.getImageView(R.id.goods_mark).setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context,baseHolder.getImageView(R.id.goods_mark),data.getComer_link(),0,0,0);
        } else {
            baseHolder.getImageView(R.id.goods_mark).setVisibility(View.GONE);
        }

        // Status 2 shows the promotion price with the regular price struck through beside it.
        // Otherwise only the regular price shows, and the struck-through view is hidden so a
        // recycled card keeps none.
        if (NumberUtils.parseIntSafe(data.getStatus()) == 2) {
            baseHolder.getTextView(R.id.now_price).setText(data.getPromotion_price());
            baseHolder.getTextView(R.id.delete_price).setText(data.getPrice());
            baseHolder.getTextView(R.id.delete_price).setVisibility(View.VISIBLE);
        } else {
            baseHolder.getTextView(R.id.now_price).setText(data.getPrice());
            baseHolder.getTextView(R.id.delete_price).setVisibility(View.GONE);
        }

        baseHolder.getTextView(R.id.sale_count).setText("已兑换 " + data.getRechange_count());
    }


    /**
     * Plain holder subclass giving goods cards their own type.
     */
    public static class ViewHolderGoods extends BaseRecyeViewViewHolder{
        public ViewHolderGoods(View itemView) {
            super(itemView);
        }
    }
}
