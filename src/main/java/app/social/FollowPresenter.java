/*
 * Toggles follow state for users, forums and games by sending user.followed or user.unfollow with
 * the target id and type, then reports the new state to a FollowCallback method chosen by type.
 * The id-based toggles share followTarget and unfollowTarget. toggleItemFollow also updates an
 * IndexItem, passing it through the item field, which the request methods capture into a final
 * local when they build the request. Forum changes are additionally posted on EventBus as a
 * ConfigItem carrying the id, type and new state.
 */
package app.social;

import android.app.Activity;
import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.core.mvp.community.view.FollowCallback;
import com.gm88.game.event.ConfigItem;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.bean.IndexItem;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class FollowPresenter {
    String TAG = FollowPresenter.class.getName();
    private Activity activity;
    /**
     * Holds a value only while toggleItemFollow is running, so the request methods can capture it;
     * it is null at all other times.
     */
    private IndexItem item;
    private FollowCallback listener;
    public FollowPresenter(Activity activity,FollowCallback listener){
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * isFollowed is the current state, so true sends an unfollow and false sends a follow.
     */
    public void toggleUserFollow(final String id,boolean isFollowed,final int position,View view){
        if(isFollowed){
            unfollowTarget(id,position,"user",view);
        }else{
            followTarget(id,position,"user",view);
        }
    }

    public void toggleForumFollow(final String id,boolean isFollowed,final int position,View view){
        if(isFollowed){
            unfollowTarget(id,position,"forum",view);
        }else{
            followTarget(id,position,"forum",view);
        }
    }

    public void toggleGameFollow(final String id,boolean isFollowed,final int position,View view){
        if(isFollowed){
            unfollowTarget(id,position,"game",view);
        }else{
            followTarget(id,position,"game",view);
        }
    }


    public void toggleItemFollow(IndexItem item,View view){
        // The field is cleared after the call, so later user toggles by id do not update this
        // item.
        this.item = item;
        // The callback gets a fixed position of 0; the item itself is updated through the captured
        // target in onNext.
        if(item.isFollowed()){
            unfollowTarget(item.getUser_id(),0,"user",view);
        }else{
            followTarget(item.getUser_id(),0,"user",view);
        }
        this.item = null;
    }

    private void unfollowTarget(final String id, final int position, final String type, View view){
        // Captured here because onNext runs after toggleItemFollow has cleared the field; for the
        // id-based toggles it is null, so only the callback is told.
        final IndexItem target = item;
        Map<String,String> action = AppHelper.buildActionParamsWithToken("user.unfollow");
        action.put("objectid", id);
        action.put("type",type);
        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>(activity,view) {
            @Override
            public void onNext(Object o) {
                // Any type other than user or forum is reported as a game change.
                if(type.equals("user")) {
                    listener.onUserFollowChanged(id,false,position);
                    if (target != null) target.setFollowed(false);
                }else if(type.equals("forum")) {
                    listener.onForumFollowChanged(id,false,position);
                    // Only forum changes are broadcast.
                    EventBus.getDefault().post(new ConfigItem(id,type,false));
                }else {
                    listener.onGameFollowChanged(id,false,position);
                }
            }
        }, action);
    }

    /**
     * Mirror of unfollowTarget, reporting and storing true instead of false.
     */
    private void followTarget(final String id, final int position, final String type, View view){
        final IndexItem target = item;
        Map<String,String> action = AppHelper.buildActionParamsWithToken("user.followed");
        action.put("objectid", id);
        action.put("type",type);
        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>(activity,view) {
            @Override
            public void onNext(Object o) {
                if(type.equals("user")) {
                    listener.onUserFollowChanged(id,true,position);
                    if (target != null) target.setFollowed(true);
                }else if(type.equals("forum")) {
                    listener.onForumFollowChanged(id,true,position);
                    EventBus.getDefault().post(new ConfigItem(id,type,true));
                }else {
                    listener.onGameFollowChanged(id,true,position);
                }
            }
        }, action);
    }
}
