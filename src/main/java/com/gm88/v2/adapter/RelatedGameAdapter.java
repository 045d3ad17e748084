/*
 * Binds GameV2 items into related-game rows showing name, score, an optional version, size and a
 * DFProgress view. Each bind also turns the item into a GameDetail and hands it to the row's
 * DFProgress. Rows are plain BaseRecyeViewViewHolder instances inflated from item_related_game,
 * with views reached by id.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.views.DFProgress;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameV2;
import com.lanlara.game.R;

import java.util.ArrayList;

public class RelatedGameAdapter extends BaseRecycleViewAdapter<GameV2> implements View.OnClickListener{

    public RelatedGameAdapter(Context context, ArrayList<GameV2> items) {
        super(context, items);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_related_game, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameV2 item, int position) {
        if (!(holder instanceof BaseRecyeViewViewHolder)) {
            return;
        }
        BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
        viewHolder.getTextView(R.id.game_name).setText(item.getGame_name());
        viewHolder.getTextView(R.id.game_score).setText("评分  "+item.getScore());
        // TextUtils.isEmpty treats both null and "" as empty. Either one hides the version text
        // and its divider. A non-empty version shows both again, which a recycled row needs after
        // an earlier hide.
        if (TextUtils.isEmpty(item.getVersion())) {
            viewHolder.findView(R.id.game_version_divider).setVisibility(View.GONE);
            viewHolder.getTextView(R.id.game_version).setVisibility(View.GONE);
        } else {
            viewHolder.getTextView(R.id.game_version).setText("版本  "+item.getVersion());
            viewHolder.findView(R.id.game_version_divider).setVisibility(View.VISIBLE);
            viewHolder.getTextView(R.id.game_version).setVisibility(View.VISIBLE);
        }
        viewHolder.getTextView(R.id.game_size).setText(item.getGame_size());
        // A new GameDetail is built on every bind, so the progress view always gets state for the
        // game now in the row.
        GameDetail gameDetail = GameDetail.coverGameV2(item);
        // The cast relies on the dfProgress id in item_related_game being a DFProgress.
        DFProgress progress = (DFProgress) viewHolder.findView(R.id.dfProgress);
        progress.setGameInfo(gameDetail);
    }

    @Override
    public void onClick(View v) {

    }
}
