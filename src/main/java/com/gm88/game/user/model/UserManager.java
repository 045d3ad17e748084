/*
 * Gives the whole app a single point of access to the current user. It is a lazily created
 * singleton wrapping one UserInfoStore. The queries isLoggedIn, isRealNameVerified and
 * isCurrentUser read through the store's getUserInfo, so they also see a profile persisted from an
 * earlier run. The small update methods each build a map of one or two keys and pass it to
 * updateFromMap, which changes and persists the cached profile. Server fetches go to the store,
 * except fetchUserInfoByToken, which wraps a request in an Observable without touching the cache.
 * logout and saveUserInfo also report sign-off and sign-in to MobclickAgent.
 */
package com.gm88.game.user.model;

import android.text.TextUtils;

import app.common.DeviceInfo;
import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.ui.RequestCallback;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.bean.AvatarCover;
import com.gm88.v2.bean.PersonalTitle;
import com.gm88.v2.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class UserManager {

    private static String TAG = UserManager.class.toString();

    private static UserManager instance;

    /**
     * The single store behind this manager, holding the cached profile.
     */
    private UserInfoStore store = new UserInfoStore();

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * racing threads from each creating one.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private UserManager() {

    }

    /**
     * 获取用户信息实例
     *
     * @return BnUserInfo 对象
     */
    public BnUserInfo getUserInfo() {
        return store.getUserInfo();
    }

    public Observable<BnUserInfoV2> fetchUserInfoByToken(final String token) {
        // Emits exactly one value per subscription and never calls onComplete: an empty token or a
        // failed request emits null, which RxJava 2 delivers as onError(NullPointerException).
        return Observable.create(new ObservableOnSubscribe<BnUserInfoV2>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<BnUserInfoV2> emitter) throws Exception {
                if (TextUtils.isEmpty(token)) {
                    emitter.onNext(null);
                    return;
                }
                Map<String, String> params = AppHelper.buildActionParamsWithToken("user.center");
                // Overwrites the token put in by the helper, so any supplied token can be queried,
                // not just the current user's.
                params.put("token", token);
                DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), params);
                SignedApi.getInstance().requestUserCenter(new BaseSubscriber<BnUserInfoV2>() {
                    @Override
                    public void onNext(BnUserInfoV2 bnUserInfoV2) {
                        // The response is only emitted. Merging it into the cached profile is up
                        // to the subscriber, for example through saveUserInfo.
                        emitter.onNext(bnUserInfoV2);
                    }

                    @Override
                    public void onError(Throwable t) {
                        emitter.onNext(null);
                    }
                }, params);
            }
        });
    }

    /**
     * 从服务器上请求用户信息
     *
     * @param callback 请求结果回调，可为 null
     */
    public void requestUserInfo(RequestCallback callback) {
        store.fetchUserInfo(callback);
    }

    /**
     * 使用 sid 从服务器上请求用户基础信息
     */
    public void refreshUserInfo() {
        store.fetchUserInfoWithSid();
    }

    /**
     * 判断用户是否进行了实名认证
     *
     * @return true ，已进行了实名认证
     */
    public boolean isRealNameVerified() {
        // Both the id number and the id name must be non-empty. A user who is not logged in counts
        // as unverified.
        return !(store.getUserInfo() == null || TextUtils.isEmpty(store.getUserInfo().getIdNumber()) || TextUtils.isEmpty(store.getUserInfo().getIdName()));
    }

    /**
     * 判断当前用户是否已经登录，以判断当前用户信息 {@link BnUserInfo} 是否可用
     *
     * @return true ，当前用户已经登录
     */
    public boolean isLoggedIn() {
        // Being logged in is judged only by a cached or stored profile existing, not by a token.
        return store.getUserInfo() != null;
    }

    /**
     * 判断给定的用户ID是否为当前用户登录的账号
     *
     * @param uid 用户ID
     * @return false ，未登录用户或者用户ID不是当前登录用户
     */
    public boolean isCurrentUser(String uid) {
        // Returns false when no profile exists. Otherwise it compares the stored uid with the
        // argument, so uid "42" matches only a profile whose uid is "42".
        return !(store.getUserInfo() == null || !store.getUserInfo().getUid().equals(uid));
    }

    /**
     * 执行用户退出
     */
    public void logout() {
        // Reports the analytics sign-off before clearing the profile from memory and storage.
        MobclickAgent.onProfileSignOff();
        store.clearUserInfo();
    }

    public void updatePersonalTitle(PersonalTitle personalTitle) {
        Map<String, String> params = new HashMap<>();
        // A null title clears both the title and the icon to "".
        params.put("personal_title", personalTitle == null ? "" : personalTitle.getTitle());
        params.put("personal_icon", personalTitle == null ? "" : personalTitle.getIcon());
        store.updateFromMap(params);
    }

    public void updateAvatar(String newAvatar) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", newAvatar);
        store.updateFromMap(params);
    }

    public void updateAvatarCover(AvatarCover avatarCover){
        Map<String, String> params = new HashMap<>();
        // A null cover clears both cover fields to "".
        params.put("avatar_cover", avatarCover == null ? "" : avatarCover.getCover());
        params.put("avatar_cover_title", avatarCover == null ? "" : avatarCover.getTitle());
        store.updateFromMap(params);
    }

    public void updateBindQq(boolean isBind) {
        Map<String, String> params = new HashMap<>();
        params.put("bind_qq", ""+isBind);
        store.updateFromMap(params);
    }

    public void updateBindWechat(boolean isBind) {
        Map<String, String> params = new HashMap<>();
        params.put("bind_wechat", ""+isBind);
        store.updateFromMap(params);
    }

    /**
     * Requires a logged-in profile. There is no lower bound: 100 gold minus 30 stores "70", but
     * minus 110 stores "-10".
     */
    public void deductGold(int gold) {
        Map<String, String> params = new HashMap<>();
        params.put("user_gold", "" + (getUserInfo().getUser_gold() - gold));
        store.updateFromMap(params);
    }

    /**
     * Applies the map with updateFromMap's rules, including the coupon_cnt reset when that key is
     * absent.
     */
    public void updateUserInfo(Map<String, String> params) {
        store.updateFromMap(params);
    }

    public void editUserInfo(Map<String, String> params,RequestCallback resultCallback) {
        // The store adds the action and token to this map, so the caller sees those keys
        // afterwards.
        store.submitUserEdit(params,resultCallback);
    }

    /**
     * Has an empty body; calling it changes nothing.
     */
    public void onUserInfoChanged(Map<String, String> result) {
    }

    public void updatePhone(String phoneMob) {
        Map<String, String> params = new HashMap<>();
        params.put("phone_mob", phoneMob);
        store.updateFromMap(params);
    }

    /**
     * 保存用户的信息
     * @param bnUserInfo 用户信息
     */
    public void setUserInfo(BnUserInfo bnUserInfo) {
        if (bnUserInfo != null) LogUtil.logDebug(bnUserInfo.toString());
        // Replaces the cached profile without persisting it; saveUserInfo below does persist.
        store.setUserInfo(bnUserInfo);
    }

    public void saveUserInfo(BnUserInfoV2 userInfoV2) {
        if (userInfoV2 != null) LogUtil.logDebug(userInfoV2.toString());
        // userInfoV2 must not be null. Only the log line checks for null, and this sign-in call
        // dereferences it.
        MobclickAgent.onProfileSignIn(userInfoV2.getUser_id());
        // mergeUserInfo already updates, saves and returns the cached object, so this assignment
        // stores that same object again.
        store.setUserInfo(store.mergeUserInfo(userInfoV2));
    }
}
