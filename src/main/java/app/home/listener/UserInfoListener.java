/*
 * Extends TitleCallback with a single callback for loaded BnUserInfo.
 */
package app.home.listener;

import com.gm88.game.TitleCallback;
import com.gm88.game.bean.BnUserInfo;

public interface UserInfoListener extends TitleCallback {
    void onUserInfo(BnUserInfo info);
}
