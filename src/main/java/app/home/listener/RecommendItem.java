/*
 * An item that exposes a recommended game's id and name, holds a list of GameV2 games, and keeps
 * show and animation flags through paired setters and getters.
 */
package app.home.listener;

import com.gm88.v2.bean.GameV2;

import java.util.ArrayList;

public interface RecommendItem {
    String getRecommendGameId();
    String getRecommendGameName();
    void setRecommendGames(ArrayList<GameV2> games);
    ArrayList<GameV2> getRecommendGames();
    void setShowView(boolean isShow);
    boolean showView();
    void setDoAnim(boolean isDo);
    boolean isDoAnim();
}
