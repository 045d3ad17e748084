/*
 * Reserves a game for the logged-in user, opening the login dialog instead when no user is signed
 * in. The request carries the game id, the type and, for type 0 only, a phone number. On success
 * it logs a statistics event chosen by the source given at construction, reports a reservation
 * event with the channel, and posts a StringHolder2 holding the game id on EventBus.
 */
package app.social;

import android.app.Activity;
import android.content.Context;

import api.SignedApi;
import app.request.BaseSubscriber;
import com.gm88.game.event.StringHolder2;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.ReportUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.util.ActivityNavigator;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class GameOrderPresenter {
    private Context context;
    private int source;
    /**
     * The context must be an Activity, because orderGame casts it both for the login dialog and
     * for the subscriber.
     */
    public GameOrderPresenter(Context context,int source){
        this.context = context;
        this.source = source;
    }

    public void orderGame(final String gameId, String phone, int type, final String channel){
        if(!UserManager.getInstance().isLoggedIn()){
            ActivityNavigator.showLoginDialog((Activity) context);
            return;
        }
        Map<String,String> action = AppHelper.buildActionParamsWithToken("game.new_game_order");
        action.put("game_id",gameId);
        if(type == 0) {
            action.put("phone_mob", phone);
        }
        // type is sent as its decimal string, so type 0 becomes "0".
        action.put("type",type+"");
        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>((Activity)context) {

            @Override
            public void onNext(Object o) {
                // source 1: ordered from the game detail page, 2: ordered from elsewhere
                if(source == 1){
                    UStatisticsUtil.onEvent("GAME_ORDER_SUCCESS_IN_DETAIL",gameId,"game",channel);
                } else if (source == 2) {
                    UStatisticsUtil.onEvent("GAME_ORDER_SUCCESS_OUTSIDE",gameId,"game",channel);
                }
                // Any other source logs neither statistics event but still reports the reservation
                // and posts the event.
                ReportUtils.reportGameEvent(ReportUtils.gameReserveTag,channel,gameId);
                EventBus.getDefault().post(new StringHolder2(gameId));
            }
        }, action);
    }
}
