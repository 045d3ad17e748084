/*
 * Fills a GameListActivity's top game card with one game: it shows the card, sets its click
 * handler, name, description and image. It touches views, so it must run on the main thread, which
 * is why showTopGame passes it to runOnUiThread.
 */
package com.gm88.v2.activity.games;

import android.view.View;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

class TopGameUpdater implements Runnable {

    final GameListActivity listActivity;
    final GameV2 game;

    TopGameUpdater(GameListActivity gameListActivity, GameV2 gameV2) {
        this.listActivity = gameListActivity;
        this.game = gameV2;
    }

    @Override
    public void run() {
        listActivity.cateGameListTopContentLL.setVisibility(View.VISIBLE);
        listActivity.cateGameListTopContentLL.setOnClickListener(new TopGameClickListener(this));
        listActivity.v2CategoryGameName.setText(game.getGame_name());
        listActivity.v2CategoryGameContent.setText(game.getContent());
        // The image is requested at screen width by 214dp, and the placeholder drawable is used
        // until it loads.
        ImageUtils.loadImage(listActivity.activity, listActivity.v2CategoryGameImage, game.getImage(), R.drawable.default_info_pic_one_big, DensityUtil.getScreenWidth(listActivity.activity),
                DensityUtil.dp2px(listActivity.activity, 214));
    }
}
