/*
 * Pushes current user info to an IndexView. dispatch shows the signed-in user's info, or null when
 * no one is logged in. The request callback clears the info when a request starts, reloads it from
 * UserManager on success, and forwards each stage to the view. notifyListeners does nothing.
 */
package app.social;

import app.core.mvp.community.view.IndexView;
import com.gm88.game.EventCallback;
import com.gm88.game.ui.RequestCallback;
import com.gm88.game.user.model.UserManager;

public class IndexPresenter implements EventCallback{
    IndexView view;
    public IndexPresenter(IndexView view){
        this.view = view;
    }


    @Override
    public void dispatch(Object... args) {
        if(UserManager.getInstance().isLoggedIn()){
            view.showUserInfo(UserManager.getInstance().getUserInfo());
        }else{
            view.showUserInfo(null);
        }
    }

    @Override
    public void notifyListeners(Object... args) {

    }


    /**
     * Showing null at start clears stale info while a request runs; on result, the info is read
     * from UserManager, not from the result object.
     */
    private RequestCallback callback = new RequestCallback() {
        @Override
        public void onStart() {
            view.showUserInfo(null);
            view.onRequestStart();
        }

        @Override
        public void onResult(Object object, Object... args) {
            view.showUserInfo(UserManager.getInstance().getUserInfo());
            view.onRequestSuccess();
        }

        @Override
        public void onFailure(String errorMsg) {
            view.onRequestFailure();
        }

        @Override
        public void onFinish() {
            view.onRequestFinish();
        }
    };


}
