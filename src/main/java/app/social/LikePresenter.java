/*
 * Sends unlike and diss actions for comments, posts, news and forum items, and reports success to
 * a LikeCallback with the id, type and list position. An unlike success is reported through
 * onDissCancelled and a diss through onDissed. Each request keeps the tapped view disabled through
 * BaseSubscriber until it ends.
 */
package app.social;

import android.app.Activity;
import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.core.mvp.community.view.LikeCallback;
import com.gm88.game.utils.AppHelper;

import java.util.Map;

public class LikePresenter {
    String TAG = LikePresenter.class.getName();
    private Activity activity;
    private LikeCallback listener;
    /**
     * Values sent as the type parameter; the methods pass on whatever type they are given without
     * checking it against these.
     */
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_POST_COMMENT = "postcomment";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_FORUM_ARTICLE = "forum_article";
    public static final String TYPE_FORUM_COMMENT = "forum_comment";
    public static final String TYPE_POST = "post";

    public LikePresenter(Activity activity,LikeCallback listener){
        this.activity = activity;
        this.listener = listener;
    }


    /**
     * Failures show only BaseSubscriber's toast and leave the callback uncalled, so the caller's
     * state stays as it was.
     */
    public void unlike(final String id,final String type, final int position,View view){
        Map<String,String> action = AppHelper.buildActionParamsWithToken("user.unlike");
        action.put("objectid", id);
        action.put("type",type);
        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>(activity,view) {
            @Override
            public void onNext(Object o) {
                listener.onDissCancelled(id,type,position);
            }
        }, action);
    }
    /**
     * Same request shape as unlike, using the user.diss action, with success reported through
     * onDissed.
     */
    public void dislike(final String id,final String type, final int position,View view){
        Map<String,String> action = AppHelper.buildActionParamsWithToken("user.diss");
        action.put("objectid", id);
        action.put("type",type);
        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>(activity,view) {
            @Override
            public void onNext(Object o) {
                listener.onDissed(id,type,position);
            }
        }, action);

    }

}
