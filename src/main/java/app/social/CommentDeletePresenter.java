/*
 * Asks the user to confirm deleting a comment and, once confirmed, sends the game.comment_del
 * action for that id. The window's left button starts the request through a DeleteSubscriber bound
 * to the presenter's activity. On success, the CommentDeleteCallback receives the id and list
 * position. The right button starts no request here.
 */
package app.social;

import android.app.Activity;
import android.view.Gravity;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.core.mvp.community.view.CommentDeleteCallback;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.window.ConfirmActionWindow;

import java.util.Map;

public class CommentDeletePresenter {
    Activity activity;
    CommentDeleteCallback listener;
    public CommentDeletePresenter(Activity activity,CommentDeleteCallback listener){
        this.activity= activity;
        this.listener = listener;
    }

    /**
     * The activity must be a BaseActivityV2, because the popup is anchored at the bottom of its
     * content view; any other activity type throws ClassCastException.
     */
    public void confirmDelete(final String id,final int position){
        ConfirmActionWindow window = new ConfirmActionWindow(activity, "删除评价", "确定要删除当前评价吗？",
                "删除", "取消", new ConfirmListener(CommentDeletePresenter.this,id, position));
        window.getPopupWindow().showAtLocation(((BaseActivityV2) activity).getContentView(), Gravity.BOTTOM,0,0);
    }

    /**
     * Static nested listener that holds its presenter explicitly and carries the id and position
     * from confirmDelete through to the request and its result.
     */
    static class ConfirmListener implements ConfirmActionWindow.ActionListener {
        final CommentDeletePresenter presenter;
        final int position;
        final String id;
        ConfirmListener(CommentDeletePresenter presenter,final String id,final int position){
            this.presenter = presenter;
            this.id = id;
            this.position = position;
        }

        @Override
        public void onAction(String action) {
            // The left action is the delete button as passed to the window; action must be
            // non-null, or equals throws.
            if(action.equals("action_left")){
                Map<String,String> action_del = AppHelper.buildActionParamsWithToken("game.comment_del");
                action_del.put("id",id);
                SignedApi.getInstance().requestAction(new DeleteSubscriber(ConfirmListener.this,presenter.activity), action_del);
            }else if(action.equals("action_right")){

            }
        }

        /**
         * Raw BaseSubscriber, so the response object passed to onNext is ignored; on failure only
         * BaseSubscriber's toast appears and the callback is not called.
         */
        class DeleteSubscriber extends BaseSubscriber{
            final ConfirmListener confirmListener;
            DeleteSubscriber(ConfirmListener confirmListener,Activity activity){
                super(activity);
                this.confirmListener = confirmListener;
            }

            @Override
            public void onNext(Object o) {
                confirmListener.presenter.listener.onCommentDeleted(id,position);
            }
        }
    }
}
