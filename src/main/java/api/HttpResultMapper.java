/*
 * Unwraps a server HttpResult into its data for an Observable map step, throwing ApiException when
 * the status flag is false. Before that check, error number 2 or 20 clears the cache and logs the
 * user out locally. Error number 20 also broadcasts a logout intent. When the main activity is on
 * the stack, it then posts ChangeFragmentEvent(0) and calls finishExceptClasses with the main
 * activity class.
 */
package api;

import android.content.Intent;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.bean.HttpResult;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.CacheCleaner;

import rx.functions.Func1;

public class HttpResultMapper<T> implements Func1<HttpResult<T>, T> {
    @Override
    public T call(HttpResult<T> httpresult) {
        //退出登录
        if (httpresult.getErrorno() == ErrorCodes.CODE_2) {
            PushHelper.unbindAlias(SampleApplication.getApplicationContent(), UserManager.getInstance().getUserInfo().getUid());
            CacheCleaner.clear();
            UserManager.getInstance().logout();
        } else if (httpresult.getErrorno() == ErrorCodes.CODE_20) {
            PushHelper.unbindAlias(SampleApplication.getApplicationContent(), UserManager.getInstance().getUserInfo().getUid());
            CacheCleaner.clear();
            UserManager.getInstance().logout();
            //发送退出登录的广播
            SampleApplication.getApplicationContent().sendBroadcast(new Intent("com.gm88.game.logout.succ"));
            if (ActivityStackManager.hasActivity(MainActivityV2.class.getSimpleName())) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeFragmentEvent(0));
                ActivityStackManager.finishExceptClasses(MainActivityV2.class);
            }
        }
        // The logout branches do not return early. A result with code 2 or 20 still throws here
        // when its status is false, and otherwise returns its data.
        if (!httpresult.isStatus()) {
            throw new ApiException(httpresult);
        }
        return httpresult.getData();
    }
}
