/*
 * Asks the user to confirm deleting a forum post and, once confirmed, sends the forum.post_del
 * action for that id. The window's left button starts the request through a ForumDeleteSubscriber
 * bound to the presenter's activity. On success, the ForumDeleteCallback gets the id and list
 * position so the caller can drop the row. The right button starts no request here.
 */
package app.social;

import android.app.Activity;
import android.view.Gravity;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.core.mvp.community.view.ForumDeleteCallback;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.window.ConfirmActionWindow;

import java.util.Map;

public class ForumDeletePresenter {
    Activity activity;
    ForumDeleteCallback listener;
    public ForumDeletePresenter(Activity activity, ForumDeleteCallback listener){
        this.activity= activity;
        this.listener = listener;
    }

    /**
     * The cast requires a BaseActivityV2, whose content view anchors the popup at the bottom; any
     * other activity throws ClassCastException.
     */
    public void confirmDelete(final String id, final int position){
        ConfirmActionWindow window = new ConfirmActionWindow(activity, "删除帖子", "确定要删除当前帖子吗？",
                "删除", "取消", new ConfirmListener(ForumDeletePresenter.this,id, position));
        window.getPopupWindow().showAtLocation(((BaseActivityV2) activity).getContentView(), Gravity.BOTTOM,0,0);
    }


    /**
     * Static nested listener that keeps the presenter reference explicit and carries the id and
     * position from confirmDelete through to the request result.
     */
    static class ConfirmListener implements ConfirmActionWindow.ActionListener {
        final ForumDeletePresenter presenter;
        final int position;
        final String id;
        ConfirmListener(ForumDeletePresenter presenter, final String id, final int position){
            this.presenter = presenter;
            this.id = id;
            this.position = position;
        }

        @Override
        public void onAction(String action) {
            // The left action is the delete button as passed to the window; a null action would
            // throw on equals.
            if(action.equals("action_left")){
                Map<String,String> action_del = AppHelper.buildActionParamsWithToken("forum.post_del");
                action_del.put("id",id);
                SignedApi.getInstance().requestAction(new ForumDeleteSubscriber(ConfirmListener.this,presenter.activity), action_del);
            }else if(action.equals("action_right")){

            }
        }

        /**
         * Raw BaseSubscriber, so the response passed to onNext is ignored; a failed delete shows
         * only BaseSubscriber's toast and does not notify the callback.
         */
        class ForumDeleteSubscriber extends BaseSubscriber{
            final ConfirmListener confirmListener;
            ForumDeleteSubscriber(ConfirmListener confirmListener, Activity activity){
                super(activity);
                this.confirmListener = confirmListener;
            }

            @Override
            public void onNext(Object o) {
                confirmListener.presenter.listener.onPostDeleted(id,position);
            }
        }
    }
}
