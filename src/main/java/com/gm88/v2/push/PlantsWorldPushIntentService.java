/*
 * Receives push SDK callbacks for process ids, online state, notifications, command results,
 * client ids and pass-through messages, and logs most of them through FileLogger. Command results
 * are routed by action code to handlers that turn the result code into a string resource for
 * logging. A failed alias bind is retried after a delay, up to a limit tracked in
 * PushHelper.bindRetryCount. Pass-through payloads are parsed as JSON, and their integer type
 * chooses the action: a local notification, an in-app popup queued on FloatWindowManager, a user
 * info refresh, a forced logout, or PushHandler. When no suitable activity is on top, the payload
 * is instead saved to SharedPrefs for later handling.
 */
package com.gm88.v2.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.common.AppUtils;
import app.common.NotificationHelper;

import com.gm88.game.ui.RequestCallback;
import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.WelcomeActivity;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.FileLogger;
import com.gm88.v2.util.NewMessageUtils;
import com.gm88.v2.util.RxTimer;
import com.gm88.v2.window.queue.FloatWindowManager;
import com.gm88.v2.window.queue.PopupItem;
import com.gm88.game.SampleApplication;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息。<br>
 * 功能:
 * 1.处理个推通道消息、 Command消息应答<br>
 * 2.处理个推通知栏消息<br> 3.处理 cid 反馈 <br>
 * 4.接收处理个推 Service 组件当前状态Id </br>
 */

public class PlantsWorldPushIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";
    private static int retryCount = 0;


    @Override
    public void onReceiveServicePid(Context context, int pid) {
        FileLogger.debug(TAG, "appid -> " + AppUtils.getMetaDataString(context, "PUSH_APPID"));
        FileLogger.debug(TAG, "onReceiveServicePid -> " + pid);
    }

    /**
     * Notification arrived in 通知到达回调
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        FileLogger.debug(TAG, "onNotificationMessageArrived -> appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
        // Each arrived notification triggers a refresh of the unread message count.
        NewMessageUtils.requestNewMessageCount();
    }

    /**
     * Notification clicked in 点击通知回调
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        FileLogger.debug(TAG, "onNotificationMessageClicked -> appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }


    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        FileLogger.debug(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        FileLogger.debug(TAG, "onReceiveCommandResult -> " + cmdMessage);

        // Only four action codes are routed, each cast to the message subclass its handler
        // expects; any other action is just logged above.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            handleSetTag((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            handleBindAlias((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnbindAlias((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedback((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * 处理上传绑定别名 反馈
     */
    private void handleBindAlias(BindAliasCmdMessage message) {
        String sn = message.getSn();
        String code = message.getCode();
        int textForamtResId = R.string.bind_alias_unknown_exception;
        // The code string is parsed to an int to pick a string resource; codes not listed keep the
        // unknown-exception resource set above.
        switch (Integer.valueOf(code)) {
            case 0:
                textForamtResId = R.string.bind_alias_success;
                break;
            case 30001:
                textForamtResId = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                textForamtResId = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                textForamtResId = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                textForamtResId = R.string.bind_alias_error_cid_lost;
                break;
            case 30007:
                textForamtResId = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                textForamtResId = R.string.bind_alias_error_sn_invalid;
                break;
            case 30006:
                textForamtResId = R.string.bind_alias_error_connect_lost;
                break;
            default:
                break;
        }

        // 绑定失败且不是频率限制时，延迟重试，最多 3 次
        if(Integer.valueOf(code)!=0 && Integer.valueOf(code)!=30001) {
            // Worked trace: bindAlias2 resets the count to 0, failures then retry at counts 0, 1
            // and 2, and the count reaches 3 after the third retry, so a further failure stops
            // retrying. Each retry's result comes back to this method.
            if(PushHelper.bindRetryCount<3) {
                new RxTimer().scheduleDelay(3000, new RxTimer.TickListener() {
                    @Override
                    public void onTick(long tick) {
                        // If the user logged out during the 3000 ms delay, the retry is dropped
                        // and the counter is not incremented.
                        if(!UserManager.getInstance().isLoggedIn())
                            return;
                        PushHelper.bindRetryCount++;
                        // Rebinds using the current user's id read at tick time, not the alias
                        // from the failed message.
                        PushManager.getInstance().bindAlias(SampleApplication.getAppContext(),  UserManager.getInstance().getUserInfo().getUserId());
                    }
                });
            }
        }

        // The chosen resource is used only for this log line; nothing is shown to the user.
        FileLogger.debug(TAG, "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(textForamtResId));
    }

    /**
     * 处理解绑别名反馈
     */
    private void handleUnbindAlias(UnBindAliasCmdMessage message) {
        String sn = message.getSn();
        String code = message.getCode();
        int textForamtResId = R.string.unbind_alias_unknown_exception;

        // Same code-to-resource mapping as binding, but a failed unbind is only logged and never
        // retried.
        switch (Integer.valueOf(code)) {
            case 0:
                textForamtResId = R.string.unbind_alias_success;
                break;
            case 30001:
                textForamtResId = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                textForamtResId = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                textForamtResId = R.string.unbind_alias_error_request_filter;
                break;
            case 30005:
                textForamtResId = R.string.unbind_alias_error_cid_lost;
                break;
            case 30007:
                textForamtResId = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                textForamtResId = R.string.unbind_alias_error_sn_invalid;
                break;
            case 30006:
                textForamtResId = R.string.unbind_alias_error_connect_lost;
                break;
            default:
                break;
        }
        FileLogger.debug(TAG, "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(textForamtResId));
    }

    /**
     * 处理设置标签反馈
     */
    private void handleSetTag(SetTagCmdMessage message) {
        String sn = message.getSn();
        String code = message.getCode();
        int textForamtResId = R.string.add_tag_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                textForamtResId = R.string.add_tag_success;
                break;

            case 20001:
                textForamtResId = R.string.add_tag_error_count;
                break;

            case 20002:
                textForamtResId = R.string.add_tag_error_frequency;
                break;

            case 20003:
                textForamtResId = R.string.add_tag_error_repeat;
                break;

            case 20004:
                textForamtResId = R.string.add_tag_error_unbind;
                break;

            case 20005:
                // 20005 maps to the same resource as the default case, so it logs the same text as
                // an unrecognised code.
                textForamtResId = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                textForamtResId = R.string.add_tag_error_null;
                break;

            case 20008:
                textForamtResId = R.string.add_tag_error_not_online;
                break;

            case 20009:
                textForamtResId = R.string.add_tag_error_black_list;
                break;

            case 20010:
                textForamtResId = R.string.add_tag_error_exceed;
                break;

            default:
                break;
        }

        FileLogger.debug(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(textForamtResId));
    }

    /**
     * 处理第三方回执反馈
     */
    private void handleFeedback(FeedbackCmdMessage feedbackCmdMsg) {
        // Collects the receipt fields only to write them into one log entry.
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        FileLogger.debug(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is only logged; PushHelper.getClientId reads it from the SDK when needed.
        FileLogger.info(TAG, "onReceiveClientId -> " + "clientid = " + clientid);

    }


    /**
     *
     * 处理透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String clientId = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        FileLogger.debug(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        FileLogger.debug(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkgName + "\ncid = " + clientId);

        // A null payload is logged and nothing else happens.
        if (payload == null) {
            FileLogger.info(TAG, "receiver payload = null");
        } else {
            // Decodes the bytes with the platform default charset before JSON parsing.
            String pushContent = new String(payload);
            FileLogger.debug(TAG, "receiver payload = " + pushContent);

            JSONObject pushJson = null;
            try {
                pushJson = new JSONObject(pushContent);
                // optInt returns 0 when type is missing or not a number, so such a payload falls
                // through to the final else branch.
                int type = pushJson.optInt("type");
                String id = pushJson.optString("id");
                String title = pushJson.optString("title");
                String content = pushJson.optString("content");

                // Types 6 and 10 refresh the unread count and always post a local notification,
                // whether or not the app is in the foreground.
                if(type == 6 || type == 10) {
                    NewMessageUtils.requestNewMessageCount();
                    NotificationHelper
                            .getInstance(SampleApplication.getApplicationContent())
                            .showLocalNotification(SampleApplication.getApplicationContent(), -1, title, content, pushContent, R.drawable.app_icon);
                } else if(type == 23) {
                    String object_type = pushJson.optString("obj_type");
                    String object_id = pushJson.optString("obj_id");
                    // A popup is shown only when some activity is on top, that activity is not
                    // WelcomeActivity, and the application's count field is at least 1; otherwise
                    // the reward falls back to a notification.
                    if(ActivityStackManager.size() > 0 && ActivityStackManager.getTopActivity() != null
                            && !ActivityStackManager.getTopActivity().getClass().getName().equals(WelcomeActivity.class.getName())
                            && SampleApplication.getSelf().count >= 1) {

                        PopupItem popupItem = new PopupItem(ActivityStackManager.getTopActivity(), title, content, object_id, object_type);
                        // Enqueues the popup and then asks the manager to run its next item, which
                        // may be an earlier queued popup rather than this one.
                        FloatWindowManager.getInstance().addRunnable(popupItem);
                        FloatWindowManager.getInstance().runNextRunnable();

                    } else {
                        // The fallback notification keeps the pushed title but replaces the body
                        // with fixed text, and it still carries the full payload.
                        NotificationHelper
                                .getInstance(SampleApplication.getApplicationContent())
                                .showLocalNotification(SampleApplication.getApplicationContent(), -1, title, "点击领取奖励", pushContent, R.drawable.app_icon);
                    }
                } else if(type == 22) {
                    // Type 22 refreshes user info only for a logged-in user, and broadcasts the
                    // login-success action on both success and failure so listeners refresh either
                    // way.
                    if(UserManager.getInstance().isLoggedIn()) {
                        UserManager.getInstance().requestUserInfo(new RequestCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onResult(Object result, Object... args) {
                                context.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                            }

                            @Override
                            public void onFailure(String message) {
                                context.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                    }
                } else if(type == 20) {
                    // Type 20 logs the user out: it unbinds the alias using the uid read before
                    // logout() runs, clears caches, logs out and broadcasts the logout action.
                    PushHelper.unbindAlias(SampleApplication.getApplicationContent(), UserManager.getInstance().getUserInfo().getUid());
                    CacheCleaner.clear();
                    UserManager.getInstance().logout();
                    SampleApplication.getApplicationContent().sendBroadcast(new Intent("com.gm88.game.logout.succ"));
                    // If MainActivityV2 is on the stack, the app switches to fragment index 0 and
                    // finishes every other activity.
                    if(ActivityStackManager.hasActivity(MainActivityV2.class.getSimpleName())) {
                        EventBus.getDefault().post(new ChangeFragmentEvent(0));
                        ActivityStackManager.finishExceptClasses(MainActivityV2.class);
                    }
                    NotificationHelper
                            .getInstance(SampleApplication.getApplicationContent())
                            .showLocalNotification(SampleApplication.getApplicationContent(), -1, title, content, pushContent, R.drawable.app_icon);
                } else {

                    // Any other type is handed to PushHandler at once when an activity other than
                    // WelcomeActivity is on top.
                    if(ActivityStackManager.size() > 0 && ActivityStackManager.getTopActivity() != null
                            && !ActivityStackManager.getTopActivity().getClass().getName().equals(WelcomeActivity.class.getName())) {
                        PushHandler.handlePushContent(pushContent);
                    } else {
                        // Otherwise the payload is saved under push_content for later handling;
                        // WelcomeActivity is started in a new task only if the inner top-activity
                        // check passes.
                        SharedPrefs.putGlobalString("push_content", pushContent);
                        if(ActivityStackManager.getTopActivity() != null && !ActivityStackManager.getTopActivity().getClass().getName().equals(WelcomeActivity.class.getName())) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setComponent(new ComponentName(context.getPackageName(), WelcomeActivity.class.getName()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(intent);
                        }
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Separator line marking the end of one pass-through message in the log.
        FileLogger.debug(TAG, "----------------------------------------------------------------------------------------------");
    }
}
