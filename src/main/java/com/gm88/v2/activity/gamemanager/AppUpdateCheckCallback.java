/*
 * Receives the server's matches for the installed packages and marks each game with whether its
 * start hint has already been shown. It then publishes the list and an "any unhinted" flag through
 * static fields on GameUpdateChecker, and hands the list, with the package list the task sent, to
 * the owning fragment. On error the fragment shows its load-failure state instead.
 */
package com.gm88.v2.activity.gamemanager;

import android.app.Activity;

import app.request.BaseSubscriber;

import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.GameUpdateChecker;

import java.util.ArrayList;

    class AppUpdateCheckCallback extends BaseSubscriber<ArrayList<GameV2>> {
        final PackageInfoTask task;

        AppUpdateCheckCallback(PackageInfoTask task, Activity activity) {
            super(activity);
            this.task = task;
        }

        @Override
        public void onNext(ArrayList<GameV2> gameV2s) {
            boolean hasUnhintedGame = false;
            for (GameV2 game : gameV2s) {
                // A game counts as unhinted when its "start_hint_<gameId>" global preference is
                // false or unset, so a game id 12 reads "start_hint_12".
                boolean startHind = SharedPrefs.getGlobalBoolean("start_hint_"+game.getGame_id(),false);
                if (!startHind){
                    hasUnhintedGame = true;
                }
                game.setStartHint(startHind);
            }
            // These static fields are shared state that other code can read after this callback
            // runs.
            GameUpdateChecker.games = gameV2s;
            GameUpdateChecker.hasUnhintedGame =  hasUnhintedGame;
            // The package list is passed on so the fragment can look up each game's install time.
            task.owner.fragment.dispatchGames(gameV2s,task.packages);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            task.owner.fragment.showLoadFailure();
        }
    }
