/*
 * Sends favorite and unfavorite requests for posts or game sheets and reports success to a
 * SheetActionListener with the id, type and list position. Each request uses a BaseSubscriber
 * bound to the activity and the tapped view, which keeps the view disabled until the request ends.
 * Favoriting a game sheet also records a statistics event.
 */
package app.social;

import android.app.Activity;
import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.core.mvp.community.view.SheetActionListener;
import com.gm88.v2.util.ToastUtils;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.UStatisticsUtil;

import java.util.Map;

public class FavoritePresenter {
    String TAG = FavoritePresenter.class.getName();
    private Activity activity;
    private SheetActionListener listener;

    /**
     * Values sent as the type parameter; TYPE_GAME_SHEET also selects the statistics event in
     * favorite.
     */
    public static final String TYPE_POST = "post";
    public static final String TYPE_GAME_SHEET = "game_sheet";
    public FavoritePresenter(Activity activity,SheetActionListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Posts the toast to the UI thread, so it can be called from any thread.
     */
    private void showMessage(final String message){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * The view is handed to BaseSubscriber, which makes it unclickable now and restores it when
     * the request finishes, blocking repeat taps meanwhile.
     */
    public void unfavorite(final String id, final String type, final int position,View view){
        Map<String,String> action = AppHelper.buildActionParamsWithToken("user.unfavorite");
        action.put("objectid", id);
        action.put("type",type);
        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>(activity,view) {
            @Override
            public void onNext(Object o) {
                listener.onUnfavorited(id,type,position);
            }
        }, action);
    }

    public void favorite(final String id, final String type, final int position,View view){
        Map<String,String> action = AppHelper.buildActionParamsWithToken("user.favorite");
        action.put("objectid", id);
        action.put("type",type);
        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>(activity,view) {
            @Override
            public void onNext(Object o) {
                listener.onFavorited(id,type,position);
                // Only game-sheet favorites are counted, and the event is logged after the
                // listener has run.
                if(type.equals(TYPE_GAME_SHEET)){
                    UStatisticsUtil.onEvent("GAME_SHEET_FAV",id,"game_sheet");
                }
            }
        }, action);
    }

}
