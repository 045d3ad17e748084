/*
 * Turns a push notification's JSON payload into an in-app action. A numeric type chooses the
 * action: open a news, game, topic, web, post or evaluation screen, queue a floating-window item,
 * or fetch a system message and then show it. Every branch gets the current top activity again
 * from ActivityStackManager instead of keeping a context, so nothing is launched when no activity
 * is showing. A payload that is not valid JSON is logged and dropped, and an unknown type is
 * logged as unhandled.
 */
package com.gm88.v2.push;

import android.content.Intent;
import android.text.TextUtils;

import com.gm88.game.activitys.InfoDetailActivity;
import com.gm88.game.ui.set.SystemMessageDetailActivity;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NewMessageUtils;
import com.gm88.v2.window.queue.FloatWindowItem;
import com.gm88.v2.window.queue.FloatWindowManager;

import app.common.Logger;
import api.SignedApi;
import app.request.BaseSubscriber;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHandler {

    /**
     * Missing keys fall back through optInt and optString to 0 or the empty string, so a payload
     * without "type" reaches the default branch and is only logged.
     */
    public static void handlePushContent(String content) {
        // Without a foreground activity there is no context to start screens from, so the payload
        // is thrown away rather than kept for later.
        if (ActivityStackManager.getTopActivity() ==null){
            return;
        }
        try {
            LogUtil.logDebug("PushHandler:" + content);
            JSONObject jsonObject = new JSONObject(content);
            int pushType = jsonObject.optInt("type");// 1=>资讯，2=>游戏详情
            String id = jsonObject.optString("id");
            String title = jsonObject.optString("title");
            String pushUrl = jsonObject.optString("url");
            switch (pushType) {
                case 1://news 资讯
                    Intent intent = new Intent(
                            ActivityStackManager.getTopActivity(), InfoDetailActivity.class);
                    intent.putExtra("news_id", id);
                    intent.putExtra("title", title);
                    ActivityStackManager.getTopActivity().startActivity(intent);
                    break;
                case 2://game
                    ActivityNavigator.openGameInfo(ActivityStackManager.getTopActivity(),
                            id);
                    break;
                case 3:// 专题
                    ActivityNavigator.openGameTopicDetail(ActivityStackManager.getTopActivity(),
                            id);
                    break;
                case 5:// 网页
                    ActivityNavigator.openWebView(ActivityStackManager.getTopActivity(),
                            "", pushUrl);
                    break;
                // Like, favourite and comment notices share one route, where obj_type picks the
                // screen. For example, obj_type "5" opens the evaluation detail for obj_id, and
                // any value not listed, including an empty one, falls back to the game page for
                // obj_id.
                case 7:// 点赞通知需要获取详情  7.点赞消息 8. 收藏消息  9. 评论消息(资讯3评论/测评4评论/论坛评论)
                case 8:
                case 9:
                    String objType = jsonObject.optString("obj_type");//(3帖子, 5测评, 6论坛评论, 8评论)
                    String objId = jsonObject.optString("obj_id");

                    if (objType.equals("3") || objType.equals("6")) {
                        ActivityNavigator.openPostDetailById(ActivityStackManager.getTopActivity(),
                                objId);
                    } else if (objType.equals("5") || objType.equals("8")) {
                        ActivityNavigator.openGameEvaluateDetail(ActivityStackManager.getTopActivity(),
                                objId, false);
                    }else {
                        ActivityNavigator.openGameInfo(ActivityStackManager.getTopActivity(),
                                objId);
                    }
                    // The notice is marked read after navigating, keyed by msg_id from the payload
                    // rather than by id.
                    NewMessageUtils.markMessageRead(jsonObject.optString("msg_id"));
                    break;
                case 11://关注提醒
                    // Follow reminders need the current user's uid to open the user list, so a
                    // logged-out user gets no action.
                    if (UserManager.getInstance().isLoggedIn()){
                        ActivityNavigator.openUserList(ActivityStackManager.getTopActivity(),UserManager.getInstance().getUserInfo().getUid());
                    }
                    break;
                case 12://悬浮窗消息
                    // Floating-window payloads reuse id and title, take the image URL from icon
                    // and pass obj_id as the item's type. The item is queued, and then the manager
                    // is asked to run the next queued item.
                    String mid = jsonObject.optString("id");
                    String mtitle = jsonObject.optString("title");
                    String docurl = jsonObject.optString("icon");
                    String type = jsonObject.optString("obj_id");
                    FloatWindowItem item = new FloatWindowItem(mid,type,mtitle, docurl);
                    FloatWindowManager.getInstance().addRunnable(item);
                    FloatWindowManager.getInstance().runNextRunnable();
                    break;
                case 13: {
                    objType = jsonObject.optString("obj_type");//(3帖子, 5测评, 6论坛评论, 8评论)
                    objId = jsonObject.optString("obj_id");
                    // Type 13 only acts on posts; any other obj_type is ignored without logging.
                    if (objType.equals("3")){
                        ActivityNavigator.openPostDetailById(ActivityStackManager.getTopActivity(),
                                objId);
                    }
                    break;
                }
                case 17:{ //代金券
                    // Two screens are opened one after the other, the coin list first and then the
                    // mission home.
                    ActivityNavigator.openCoinTakeList(ActivityStackManager.getTopActivity());
                    ActivityNavigator.openMissionHome(ActivityStackManager.getTopActivity(), null);
                    break;
                }
                case 100:{ //圈子ID
                    ActivityNavigator.openChat(ActivityStackManager.getTopActivity(), id);
                    break;
                }
                case 23:{ //23 积分任务
                    ActivityNavigator.openMissionHome(ActivityStackManager.getTopActivity(), null);
                    break;
                }
                case 15:
                case 16:{
                    //15 游戏单消息
                    //16点赞游戏单消息
                    objType = jsonObject.optString("obj_type");
                    objId = jsonObject.optString("obj_id");
                    // obj_type "10" opens a game sheet; every other value, including an empty one,
                    // opens a post detail with obj_id.
                    if (objType.equals("10")){//游戏单
                        ActivityNavigator.openGameSheetDetailById(ActivityStackManager.getTopActivity(),
                                objId);
                    }else {
                        ActivityNavigator.openPostDetailById(ActivityStackManager.getTopActivity(),
                                objId);
                    }
                    break;
                }
                // Type 4 is accepted but does nothing, which keeps it out of the unhandled-type
                // warning in the default branch.
                case 4:
                    break;
                case 6:
                case 14://系统消息
                    // System messages carry only an id here, so the details are requested from
                    // user.notice_details with token-bearing parameters before anything is shown.
                    Map<String, String> map = AppHelper.buildActionParamsWithToken("user.notice_details");
                    map.put("msg_id",id);
                    SignedApi.getInstance().requestSystemMessage(new BaseSubscriber<SystemMessage>() {
                        @Override
                        public void onNext(SystemMessage systemMessage) {
                            // The request finishes asynchronously, so the top activity is checked
                            // again because the user may have left the app in the meantime.
                            if (ActivityStackManager.getTopActivity() == null) {
                                return;
                            }
                            // A message without a link opens the built-in detail screen with the
                            // whole bean as the BEAN extra; a message with a link is routed as a
                            // deep link instead.
                            if (TextUtils.isEmpty(systemMessage.getLink())){
                                Intent systemIntent = new Intent(
                                        ActivityStackManager.getTopActivity(), SystemMessageDetailActivity.class);
                                systemIntent.putExtra("BEAN",systemMessage);
                                ActivityStackManager.getTopActivity().startActivity(systemIntent);
                            }else {
                                DeepLinkRouter.routeUrl(ActivityStackManager.getTopActivity(),systemMessage.getLink());
                            }
                        }
                    },map);
                    break;
                default:
                    Logger.logWarn("PushHandler", " handlerPushContent not handler message:"+content);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logWarn("PushHandler", " handlerPushContent JSONException:"+content);
        }
    }

}
