/*
 * Implementations must accept a null BnUserInfo in showUserInfo, which stands for a logged-out
 * user.
 */
package app.core.mvp.community.view;

import com.gm88.game.bean.BnUserInfo;

/**
 * The user page as IndexPresenter drives it: the user shown (null when logged out) and the
 * stages of a user info request.
 */
public interface IndexView {
    void showUserInfo(BnUserInfo userInfo);

    void onRequestStart();

    void onRequestSuccess();

    void onRequestFailure();

    void onRequestFinish();
}
