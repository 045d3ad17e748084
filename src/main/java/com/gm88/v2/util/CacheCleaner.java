/*
 * Wraps the Tencent IM SDK for one-to-one (C2C) chat. It covers login with a signature fetched
 * from the app server, sending text and image messages, loading history, counting unread messages,
 * reading and writing IM profiles, and turning messages into notification text. Login flows from
 * login or loginWithUserSig to login2, which on success pushes the app's own profile through
 * syncSelfProfile, reads the user's IM profile to set the shared needShowIMNotification flag, and
 * then runs the caller's task. Send methods report through MessageCallback: onSending before the
 * SDK send, then onSuccess or onError2 from the SDK's callback. Failures are logged under TAG
 * through FileLogger.
 */
package com.gm88.v2.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.bean.UserSig;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.umeng.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.NotificationHelper;
import app.common.ToastUtils;
import api.SignedApi;
import app.request.BaseSubscriber;

/**
 * Holds only static helpers and no instance state; the one piece of outside state it writes is
 * SampleApplicationLike.needShowIMNotification.
 */
public class CacheCleaner {
    public static final String TAG = "IM-EVENT";

    /**
     * onSending fires synchronously before the SDK is asked to send, so a UI can show the message
     * as pending; onError2 receives the locally built message, or null when sendTextMessage
     * rejects empty text.
     */
    public interface MessageCallback<T> {
        void onSending(T t);

        void onSuccess(T t);

        void onError2(String error, T t);
    }

    /**
     * fetchUserProfile calls onSuccess only for a non-empty result, so an empty profile list from
     * the SDK triggers neither method.
     */
    public interface ProfileCallback<T> {
        void onSuccess(T t);

        void onFail(String error);
    }

    /**
     * Matches on getMsgId equality rather than object identity, so a reloaded copy of the same
     * message is still found; returns the first match, or -1 for a null message, an empty list or
     * no match.
     */
    public static int indexOfMessage(List<TIMMessage> messageList, TIMMessage message) {
        if (ListUtils.isEmptyCollection(messageList)
                || message == null) {
            return -1;
        }

        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).getMsgId().equals(message.getMsgId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Produces the notification extra {"type":"100","id":<sender identifier>}; if a put throws,
     * the stack trace is printed and whatever was already added is returned.
     */
    private static String buildProfileJson(TIMMessage message, TIMUserProfile profile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "100");
            jsonObject.put("id", profile.getIdentifier());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * On a null conversation the callback still gets an error, code -1, so callers waiting on cb
     * always hear back on that path; otherwise count and the anchor message last go straight to
     * the SDK's getMessage.
     */
    public static void loadMessages(String userId, int count, TIMMessage last, @NonNull TIMValueCallBack<List<TIMMessage>> cb) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId);
        if (conversation == null) {
            FileLogger.error(TAG, "拉取消息失败:会话不存在");
            cb.onError(-1, "拉取消息失败:会话不存在");
            return;
        }
        conversation.getMessage(count, last, cb);
    }

    /**
     * Only the first element's type decides the text: a Text first element uses getMessageText,
     * which concatenates every element, while other types except Image leave text empty and the
     * result is just the nickname and the colon. For example, elements [Text "hi", Image] give
     * nickname + "：hi【图片】".
     */
    public static String buildSummary(TIMMessage message, TIMUserProfile profile) {
        String text = "";
        if (message.getElementCount() > 0) {
            TIMElem elem = message.getElement(0);
            switch (elem.getType()) {
                case Text:
                    text = getMessageText(message);
                    break;
                case Image:
                    text = "【图片】";
                    break;
                default:
            }
        }

        return profile.getNickName() + "：" + text;
    }

    /**
     * Walks all elements in order, appending text content and an image placeholder for each image;
     * other element types add nothing, and a null message gives "".
     */
    public static String getMessageText(TIMMessage message) {
        if (message == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            if (message.getElement(i).getType() == TIMElemType.Text) {
                TIMTextElem textElem = (TIMTextElem) message.getElement(i);
                sb.append(textElem.getText());
            } else if (message.getElement(i).getType() == TIMElemType.Image) {
                sb.append("【图片】");
            }
        }
        return sb.toString();
    }

    /**
     * Sums unread counts across every conversation the SDK currently holds, not only C2C ones; an
     * empty list gives 0.
     */
    public static int getCount() {
        int count = 0;
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        for (TIMConversation conversation : conversations) {
            count += conversation.getUnreadMessageNum();
        }
        return count;
    }

    /**
     * Wraps the single id in a list for the batch profile call and forwards only the first profile
     * returned.
     */
    public static void fetchUserProfile(String userId, final ProfileCallback<TIMUserProfile> callback) {
        ArrayList<String> identityList = new ArrayList<>();
        identityList.add(userId);
        //获取用户资料
        TIMFriendshipManager.getInstance().getUsersProfile(identityList, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String arg1) {
                FileLogger.error(TAG, "getUsersProfile failed: " + code + " desc");
                callback.onFail("getUsersProfile failed: " + code + " desc");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> data) {
                FileLogger.error(TAG, "getUsersProfile succ");
                // An empty result list calls neither onSuccess nor onFail on the callback.
                if (data.size() > 0) {
                    callback.onSuccess(data.get(0));
                }
            }
        });
    }

    /**
     * A null or empty id list fails immediately without calling the SDK; on success the whole
     * result goes through ListUtils.copyList before reaching the callback.
     */
    public static void fetchUsersProfiles(ArrayList<String> identityList, final ProfileCallback<ArrayList<TIMUserProfile>> callback) {
        if (ListUtils.isEmptyCollection(identityList)) {
            callback.onFail("userId list is empty");
            return;
        }

        //获取用户资料
        TIMFriendshipManager.getInstance().getUsersProfile(identityList, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String arg1) {
                callback.onFail("getUsersProfile failed: " + code + " desc");
                FileLogger.error(TAG, "getUsersProfile failed: " + code + " desc");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> data) {
                FileLogger.error(TAG, "getUsersProfile succ");
                callback.onSuccess(ListUtils.copyList(data));
            }
        });
    }

    /**
     * Builds a gallery of every image message in the list, in list order, and opens it on the top
     * activity at the position of curMessage. Only element 0 of each message is checked. Example:
     * [text, image A, text, image B] with curMessage B gives items [A, B] and position 1; if
     * curMessage is not an image, position stays 0.
     */
    public static void showMessageImage(List<TIMMessage> messageList, TIMMessage curMessage, View sharedElement) {
        if (ListUtils.isEmptyCollection(messageList)
                || curMessage == null) {
            return;
        }

        ArrayList<ImageItem> imageList = new ArrayList<>();
        int imagePosition = 0;
        for (int i = 0; i < messageList.size(); ++i) {
            if (messageList.get(i).getElement(0).getType().equals(TIMElemType.Image)) {
                ImageItem item = new ImageItem();
                TIMImageElem elem = (TIMImageElem) messageList.get(i).getElement(0);
                // A local path, present for images sent from this device, is preferred; otherwise
                // the Large variant's URL is used, the last Large entry winning if there are
                // several, and an item with neither keeps a null path.
                if (!TextUtils.isEmpty(elem.getPath())) {
                    item.path = elem.getPath();
                } else {
                    for (TIMImage image : elem.getImageList()) {
                        if (image.getType() == TIMImageType.Large) {
                            item.path = image.getUrl();
                        }
                    }
                }
                imageList.add(item);
                // Reference comparison, so curMessage must be the same instance held in
                // messageList.
                if (messageList.get(i) == curMessage) {
                    imagePosition = imageList.size() - 1;
                }
            }
        }

        ActivityNavigator.openImagePreview(ActivityStackManager.getTopActivity(), imageList, imagePosition, sharedElement);
    }

    /**
     * Logged in means the SDK reports a non-null login user.
     */
    public static boolean isLoggedIn() {
        return TIMManager.getInstance().getLoginUser() != null;
    }

    /**
     * Same flow as login but with no follow-up task; the signature request uses the app's
     * token-signed "user.get_usersig" action.
     */
    public static void loginWithUserSig(@NonNull final String userId) {
        Map<String, String> param = AppHelper.buildActionParamsWithToken("user.get_usersig");
        SignedApi.getInstance().requestUserSig(new BaseSubscriber<UserSig>() {
            @Override
            public void onNext(UserSig userSig) {
                login2(identity(userId), userSig.getSig(), null);
            }
        }, param);
    }

    /**
     * The runnable runs only after a successful IM login, never when the signature request or the
     * IM login fails.
     */
    public static void login(@NonNull final String userId, final Runnable run) {
        Map<String, String> param = AppHelper.buildActionParamsWithToken("user.get_usersig");
        SignedApi.getInstance().requestUserSig(new BaseSubscriber<UserSig>() {
            @Override
            public void onNext(UserSig userSig) {
                login2(identity(userId), userSig.getSig(), run);
            }
        }, param);
    }

    /**
     * Identity mapping: the app user id is used unchanged as the IM identifier.
     */
    public static String identity(String userId) {
        return userId;
    }

    /**
     * Both outcomes read the user's IM profile to refresh the notification flag, but only success
     * syncs the app profile and runs run.
     */
    public static void login2(@NonNull final String identity, @NonNull String userSig, final Runnable run) {
        TIMManager.getInstance().login(identity, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "login failed. code: " + code + " errmsg: " + desc);

                fetchUserProfile(identity, new ProfileCallback<TIMUserProfile>() {
                    @Override
                    public void onSuccess(TIMUserProfile data) {
                        // The custom "push" value is bytes turned into a String; an empty value
                        // sets needShowIMNotification to true, any non-empty value sets it false,
                        // and a missing key leaves the flag unchanged.
                        if (data.getCustomInfo().get("push") != null) {
                            SampleApplicationLike.needShowIMNotification = TextUtils.isEmpty(new String(data.getCustomInfo().get("push")));
                        }
                    }

                    @Override
                    public void onFail(String error) {
                    }
                });
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "login succ");
                // Profile sync is started before the profile read and the caller's task, but each
                // is asynchronous, so their completions may arrive in any order.
                syncSelfProfile();

                fetchUserProfile(identity, new ProfileCallback<TIMUserProfile>() {
                    @Override
                    public void onSuccess(TIMUserProfile data) {
                        if (data.getCustomInfo().get("push") != null) {
                            SampleApplicationLike.needShowIMNotification = TextUtils.isEmpty(new String(data.getCustomInfo().get("push")));
                        }
                    }

                    @Override
                    public void onFail(String error) {
                    }
                });

                if (run != null) {
                    run.run();
                }
            }
        });
    }

    /**
     * Logs out of the IM SDK; the result is only logged and nothing is reported to the caller.
     */
    public static void clear() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                FileLogger.error(TAG, "logout failed: " + code + " desc" + desc);
            }

            @Override
            public void onSuccess() {
                FileLogger.info(TAG, "logout onSuccess: ");
            }
        });
    }

    /**
     * Sends an already built message through its own conversation; on error the callback gets the
     * original message, on success the instance the SDK returns.
     */
    public static void sendMessage2(TIMMessage message, final MessageCallback<TIMMessage> callback) {
        final TIMMessage sentMessage = message;
        if (callback != null) {
            callback.onSending(sentMessage);
        }
        message.getConversation().sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError2(desc, sentMessage);
                }
            }

            @Override
            public void onSuccess(TIMMessage message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    /**
     * Same sum as getCount: unread counts over all SDK conversations, 0 when there are none.
     */
    public static int countUnreadMessages() {
        int count = 0;
        List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
        for (TIMConversation conversation : conversationList) {
            count += conversation.getUnreadMessageNum();
        }
        return count;
    }

    /**
     * An empty path, missing conversation or failed element add only shows a toast and returns
     * without calling the callback, so callers see no onSending or onError2 then.
     */
    public static void sendImageMessage(String imagePath, String userId, final MessageCallback<TIMMessage> callback) {
        Log.d(TAG, "sendImageMessage. path: " + imagePath);
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showOnMainThread("消息发送失败,不能发送空消息");
            return;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId);
        if (conversation == null) {
            ToastUtils.showOnMainThread("消息发送失败,会话不存在");
            return;
        }
        final TIMMessage imMessage = new TIMMessage();
        TIMImageElem imageElem = new TIMImageElem();
        imageElem.setPath(imagePath);
        // addElement reports failure through a non-zero return rather than an exception.
        if (imMessage.addElement(imageElem) != 0) {
            ToastUtils.showOnMainThread("消息发送失败,添加消息内容失败");
            return;
        }

        if (callback != null) {
            callback.onSending(imMessage);
        }

        conversation.sendMessage(imMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage message) {
                FileLogger.error(TAG, "SendMsg ok");
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(int code, String desc) {
                FileLogger.debug(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                if (callback != null) {
                    callback.onError2(desc, imMessage);
                }
            }
        });
    }

    /**
     * Rejects empty text with both a toast and onError2 carrying a null message; later failures
     * before sending only toast.
     */
    public static void sendTextMessage(String text, String userId, final MessageCallback<TIMMessage> callback) {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showOnMainThread("消息发送失败,不能发送空消息");
            if (callback != null) {
                callback.onError2("消息发送失败,不能发送空消息", null);
            }
            return;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId);
        // Unlike the empty-text case, this path and the element-add failure do not notify the
        // callback.
        if (conversation == null) {
            ToastUtils.showOnMainThread("消息发送失败,会话不存在");
            return;
        }
        final TIMMessage imMessage = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        if (imMessage.addElement(textElem) != 0) {
            ToastUtils.showOnMainThread("消息发送失败,添加消息内容失败");
            return;
        }

        // Logs the message status before sending; this must stay before onSending only in the
        // sense that it reads the freshly built message.
        LogUtil.logDebugTag(TAG, imMessage.status().toString());

        if (callback != null) {
            callback.onSending(imMessage);
        }


        conversation.sendMessage(imMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage message) {
                FileLogger.error(TAG, "SendMsg ok");
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(int code, String desc) {
                FileLogger.debug(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                if (callback != null) {
                    callback.onError2(desc, imMessage);
                }
            }
        });
    }

    /**
     * 同步APP信息至IM
     */
    public static void syncSelfProfile() {
        // Copies the app user's name, avatar, personal icon and title into IM profile fields: the
        // two standard IM tags and the custom tags "pi" and "pt". Skipped when no app user info is
        // loaded.
        if (UserManager.getInstance().getUserInfo() == null) {
            return;
        }
        HashMap<String, Object> profileMap = new HashMap<>();
        profileMap.put("Tag_Profile_IM_Nick", UserManager.getInstance().getUserInfo().getName());
        profileMap.put("Tag_Profile_IM_Image", UserManager.getInstance().getUserInfo().getAvatar());
        profileMap.put("Tag_Profile_Custom_pi", UserManager.getInstance().getUserInfo().getPersonal_icon());
        profileMap.put("Tag_Profile_Custom_pt", UserManager.getInstance().getUserInfo().getPersonal_title());

        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onSuccess() {
                FileLogger.error(TAG, "modifySelfProfile success");
            }


            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                FileLogger.error(TAG, "modifySelfProfile failed: " + code + " desc" + desc);
            }
        });
    }

    /**
     * Writes one custom profile field; the IM key is "Tag_Profile_Custom_" + field, so field
     * "push" becomes "Tag_Profile_Custom_push", the key login2 reads back as "push".
     */
    public static void setCustomProfileField(String field, String value) {
        if (UserManager.getInstance().getUserInfo() == null) {
            return;
        }
        HashMap<String, Object> profileMap = new HashMap();
        profileMap.put("Tag_Profile_Custom_" + field, value);
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onSuccess() {
                FileLogger.error(TAG, "modifySelfProfile success");
            }


            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                FileLogger.error(TAG, "modifySelfProfile failed: " + code + " desc" + desc);
            }
        });
    }

    /**
     * The notification is built only after the sender profile arrives; if that lookup fails, only
     * a warning is logged and no notification is shown.
     */
    public static void showNotification(final Context context, final TIMMessage message) {
        message.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onSuccess(TIMUserProfile profile) {
                // The notification id comes from the sender identifier's hashCode, so every
                // message from one sender uses the same id; the text comes from buildSummary and
                // the extra from buildProfileJson.
                NotificationHelper.getInstance(context).showLocalNotification(context, profile.getIdentifier().hashCode(), context.getResources().getString(R.string.app_name),
                        buildSummary(message, profile), buildProfileJson(message, profile), com.lanlara.game.R.drawable.app_icon);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.logWarningTag(TAG, "showNotification|getSenderProfile->onError:" + code + "," + desc);
            }
        });
    }
}
