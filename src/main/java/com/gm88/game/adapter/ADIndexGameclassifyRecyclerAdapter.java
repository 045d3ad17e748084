/*
 * Shows a list of games as icon-and-name cells and opens a game's detail page when a cell is
 * tapped. The caller supplies the list through setGames, and getItemCount, onBindViewHolder and
 * the click handler all read that same shared list. The icon size is measured once in the
 * constructor and reused for every load.
 */
package com.gm88.game.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.AppHelper;
import com.gm88.game.views.OnRecyclerItemClickListener;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.List;

public class ADIndexGameclassifyRecyclerAdapter extends RecyclerView.Adapter<ADIndexGameclassifyRecyclerAdapter.GameItemViewHolder>{
    private static final String TAG = ADIndexGameclassifyRecyclerAdapter.class.getName();
    private Activity activity;
    private List<GameV2> games;
    private OnRecyclerItemClickListener itemClickListener;

    /**
     * Width and height of the default game icon, passed as the target size to every image load so
     * placeholders and loaded icons match.
     */
    private Point iconSize;

    public ADIndexGameclassifyRecyclerAdapter(Activity activity) {
        this.activity = activity;
        iconSize = AppHelper.getDrawableSize(activity, R.drawable.default_game_icon);
    }

    public GameV2 getItem(int pos){
        return games.get(pos);
    }
    @Override
    public int getItemCount() {
        // A null list, before setGames is called, counts as zero rows, so the RecyclerView draws
        // nothing instead of failing.
        return games == null ? 0 : games.size();
    }

    @Override
    public void onBindViewHolder(GameItemViewHolder holder, int position) {
        // Icon and name are set on every bind because holders are recycled and would otherwise
        // keep the previous game's content.
        GameV2 game = games.get(position);
        ImageUtils.loadImage(activity, holder.icon, game.getIcon(), R.drawable.default_game_icon, iconSize.x, iconSize.y);
        holder.name.setText(game.getGame_name());
    }
    @Override
    public GameItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity)
            .inflate(R.layout.v2_game_info_recommend_game_item, null);
        return new GameItemViewHolder(itemView);
    }

    /**
     * Only replaces the reference and sends no change notification, so the caller must notify the
     * adapter afterwards for the list to redraw.
     */
    public void setGames(List<GameV2> games) {
        this.games = games;
    }

    class GameItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;
        public GameItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.index_item_game_ic);
            name = itemView.findViewById(R.id.index_item_game_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    // Read at click time rather than captured at bind time, so the index follows
                    // any later inserts or removals.
                    int pos = getAdapterPosition();
                    // NO_POSITION means the holder no longer maps to a row, for example while it
                    // is being removed, so indexing games would be meaningless.
                    if(pos == RecyclerView.NO_POSITION){
                        return;
                    }
                    ActivityNavigator.openGameInfo(activity, games.get(pos).getGame_id());
                }
            });
        }
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
