/*
 * Sends like and unlike actions for a target and reports success to a LikeView with the id, type
 * and list position. Liking a game sheet also records a statistics event. Requests run through
 * BaseSubscriber with the tapped view, which stays disabled until the request finishes.
 */
package app.social;

import android.app.Activity;
import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.core.mvp.community.view.LikeView;
import com.google.gson.Gson;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.UStatisticsUtil;

import java.util.Map;

public class LikeSheetPresenter {
    String TAG = LikeSheetPresenter.class.getName();
    private Activity activity;
    private LikeView listener;
    private Gson gson;
    /**
     * Values sent as the type parameter; only TYPE_GAME_SHEET changes behaviour, in likeTarget.
     */
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_POST_COMMENT = "postcomment";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_GAME_SHEET = "game_sheet";
    public static final String TYPE_POST = "post";

    public LikeSheetPresenter(Activity activity,LikeView listener){
        this.activity = activity;
        gson = new Gson();
        this.listener = listener;
    }

    /**
     * Failures reach only BaseSubscriber's error toast, so onUnliked fires only after the server
     * accepts the request.
     */
    public void unlikeTarget(final String id,final String type, final int position,View view){
        Map<String,String> action = AppHelper.buildActionParamsWithToken("user.unlike");
        action.put("objectid", id);
        action.put("type",type);
        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>(activity,view) {
            @Override
            public void onNext(Object o) {
                listener.onUnliked(id,type,position);
            }
        }, action);
    }

    /**
     * Pairs with unlikeTarget; both send objectid and type, and only the action name and the
     * callback differ.
     */
    public void likeTarget(final String id,final String type, final int position,View view){
        Map<String,String> action = AppHelper.buildActionParamsWithToken("user.like");
        action.put("objectid", id);
        action.put("type",type);
        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>(activity,view) {
            @Override
            public void onNext(Object o) {
                listener.onLiked(id,type,position);
                // Only game-sheet likes are counted, and only after the listener has been told.
                if(type.equals(TYPE_GAME_SHEET)){
                    UStatisticsUtil.onEvent("GAME_SHEET_LIKE",id,"game_sheet");
                }
            }
        }, action);
    }

}
