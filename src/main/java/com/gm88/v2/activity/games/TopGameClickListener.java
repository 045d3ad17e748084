/*
 * Opens the game info screen for the game held by its TopGameUpdater when the top card is clicked,
 * and ignores clicks that ClickGuard reports as too fast.
 */
package com.gm88.v2.activity.games;

import android.view.View;

import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;

class TopGameClickListener implements View.OnClickListener {
    final TopGameUpdater updater;

    TopGameClickListener(TopGameUpdater updater) {
        this.updater = updater;
    }


    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        ActivityNavigator.openGameInfo(updater.listActivity.activity, updater.game.getGame_id());
    }
}
