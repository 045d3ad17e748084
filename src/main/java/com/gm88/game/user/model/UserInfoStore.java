/*
 * Keeps the current user's profile cached in memory and in step with the copy persisted through
 * AppHelper. Profiles arrive three ways: server results merged by mergeUserInfo (a JSONObject or a
 * BnUserInfoV2), local changes applied by updateFromMap, and direct replacement through
 * setUserInfo. Both the merge and the update paths end with AppHelper.saveUserInfo; setUserInfo
 * does not save. getUserInfo loads from storage on first use, and clearUserInfo drops both the
 * cached and the stored copy. The network methods call SignedApi and feed their results back into
 * mergeUserInfo or updateFromMap.
 */
package com.gm88.game.user.model;

import android.text.TextUtils;

import app.common.DeviceInfo;
import app.common.Logger;
import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.c.ApkMetaReader;
import com.gm88.game.ui.RequestCallback;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.GmConfigPrefs;

import java.util.Map;

import org.json.JSONObject;

public class UserInfoStore {

    private static final String TAG = "com.gm88.game.f.c.b";

    /**
     * Null means either not loaded yet or logged out; getUserInfo tries to refill it from storage.
     */
    private BnUserInfo userInfo;

    /**
     * These four hooks, onUserInfoLoaded through onUserInfoStale, all have empty bodies, so
     * calling them has no effect.
     */
    public void onUserInfoLoaded(Map<String, String> result, RequestCallback callback) {

    }

    public void onUserInfoSaved(Map<String, String> result, RequestCallback callback) {

    }

    public void onUserInfoFailed(Map<String, String> result, RequestCallback callback) {

    }

    public void onUserInfoStale(Map<String, String> result, RequestCallback callback) {

    }

    /**
     * Clears the cache before storage. A later getUserInfo reloads from storage, so what it
     * returns depends on what AppHelper.clearUserInfo leaves there.
     */
    public void clearUserInfo() {
        userInfo = null;
        AppHelper.clearUserInfo(SampleApplication.getAppContext());
    }

    /**
     * Returns the cached instance after merging. A null result or any other type leaves the cache
     * untouched and returns it as it was, which may be null. A missing cache is created empty
     * before merging.
     */
    public BnUserInfo mergeUserInfo(Object result) {
        if (result != null && result instanceof JSONObject) {
            try {
                JSONObject data = (JSONObject) result;
                if (userInfo == null) {
                    userInfo = new BnUserInfo();
                }
                // Fields from token through describe keep their cached value when the key is
                // absent. For example, JSON without "avatar" keeps the old avatar.
                userInfo.setToken(data.has("token") ? data.getString("token") : userInfo.getToken());
                userInfo.setAvatar(data.has("avatar") ? data.getString("avatar") : userInfo.getAvatar());
                userInfo.setUid(data.has("user_id") ? data.getString("user_id") : userInfo.getUid());
                userInfo.setName(data.has("user_name") ? data.getString("user_name") : userInfo.getName());
                userInfo.setCoupon(data.has("coupon") ? data.getString("coupon") : userInfo.getCoupon());
                userInfo.setCouponUnreceive(data.has("new_coupon") ? data.getInt("new_coupon") : userInfo.getCouponUnreceive());
                userInfo.setPoint(data.has("user_point") ? data.getString("user_point") : userInfo.getPoint());
                userInfo.setPhoneMob(data.has("phone_mob") ? data.getString("phone_mob") : userInfo.getPhoneMob());
                userInfo.setSex(data.has("sex") ? data.getString("sex") : userInfo.getSex());
                userInfo.setBirthday(data.has("birthday") ? data.getString("birthday") : userInfo.getBirthday());
                userInfo.setAddress(data.has("address") ? data.getString("address") : userInfo.getAddress());
                userInfo.setDescribe(data.has("intro") ? data.getString("intro") : userInfo.getDescribe());
                // From regions onward, a missing key resets the field to "", false or 0 instead of
                // keeping the cached value.
                userInfo.setRegions(data.has("regions") ? data.getString("regions") : "");
                userInfo.setContactPerson(data.has("linkman") ? data.getString("linkman") : "");
                userInfo.setContactPhone(data.has("tel") ? data.getString("tel") : "");
                userInfo.setIdName(data.has("idName") ? data.getString("idName") : "");
                userInfo.setIdNumber(data.has("idNo") ? data.getString("idNo") : "");
                userInfo.setSigned(data.has("signed") ? data.getBoolean("signed") : false);
                userInfo.setInvite_code(data.has("invite_code") ? data.getString("invite_code") : "");
                userInfo.setBind_qq(data.has("bind_qq") ? data.getBoolean("bind_qq") : false);
                userInfo.setBind_wechat(data.has("bind_wechat") ? data.getBoolean("bind_wechat") : false);
                // optString and optInt give "" and 0 when the key is missing, so these two are
                // reset as well.
                userInfo.setLogin_type(data.optString("login_type"));
                userInfo.setUser_gold(data.optInt("user_gold"));
                userInfo.setVip(data.has("vip")?data.getInt("vip"):0);
                userInfo.setGorwth(data.has("growth")?data.getInt("growth"):0);
                userInfo.setTotal_growth(data.has("total_growth")?data.getLong("total_growth"):0);
                userInfo.setVip_time(data.has("vip_time")?data.getLong("vip_time"):0);
                userInfo.setAvatar_cover(data.has("avatar_cover")?data.getString("avatar_cover"):"");
                userInfo.setAvatar_cover_title(data.has("avatar_cover_title")?data.getString("avatar_cover_title"):"");
                AppHelper.saveUserInfo(userInfo);
            } catch (Exception e) {
                Logger.logError(TAG, "dispose user info from server error,", e);
            }
        } else if (result != null && result instanceof BnUserInfoV2) {
            // The bean branch overwrites almost every field with the bean's values, even null
            // ones, and always sets signed to false.
            BnUserInfoV2 v2 = (BnUserInfoV2) result;
            if (userInfo == null) {
                userInfo = new BnUserInfo();
            }
            userInfo.setAvatar(v2.getAvatar());
            userInfo.setUid(v2.getUser_id());
            userInfo.setCouponUnreceive(v2.getNew_coupon());
            userInfo.setPoint(v2.getUser_point());
            userInfo.setSex(v2.getSex());
            userInfo.setBirthday(v2.getBirthday());
            userInfo.setAddress(v2.getAddress());
            userInfo.setDescribe(v2.getIntro());
            userInfo.setRegions(v2.getRegions());
            userInfo.setContactPerson(v2.getLinkman());
            userInfo.setContactPhone(v2.getTel());
            userInfo.setIdName(v2.getIdName());
            userInfo.setIdNumber(v2.getIdNo());
            userInfo.setSigned(false);
            userInfo.setPhoneMob(v2.getPhone_mob());
            userInfo.setInvite_code(v2.getInvite_code());
            userInfo.setLogin_type(v2.getLogin_type());
            userInfo.setPersonal_title(v2.getPersonal_title());
            userInfo.setPersonal_icon(v2.getPersonal_icon());
            userInfo.setBind_qq(v2.isBind_qq());
            userInfo.setBind_wechat(v2.isBind_wechat());
            userInfo.setReg_time(v2.getReg_time());
            userInfo.setUser_gold(v2.getUser_gold());
            userInfo.setVip(v2.getVip());
            userInfo.setGorwth(v2.getGrowth());
            userInfo.setTotal_growth(v2.getTotal_growth());
            userInfo.setVip_time(v2.getVip_time());
            userInfo.setAvatar_cover(v2.getAvatar_cover());
            userInfo.setAvatar_cover_title(v2.getAvatar_cover_title());
            // A non-empty token marks a login-style response, which supplies the token, user_name
            // and coupon. Otherwise the cached token is kept and name and coupon come from the
            // name and coupon_cnt fields.
            if (!TextUtils.isEmpty(v2.getToken())) {
                userInfo.setToken(v2.getToken());
                userInfo.setName(v2.getUser_name());
                userInfo.setCoupon(v2.getCoupon());
                userInfo.setPhoneMob(v2.getPhone_mob());
            } else {
                userInfo.setName(v2.getName());
                userInfo.setCoupon(v2.getCoupon_cnt());
                // This assigns the phone its own value, so it stays as set from the bean above.
                userInfo.setPhoneMob(userInfo.getPhoneMob());
            }
            AppHelper.saveUserInfo(userInfo);
        }

        // Returns the cached object itself, so callers that change it change the cache.
        return userInfo;
    }

    public BnUserInfo getUserInfo() {
        // Loads lazily from storage on first access after start-up or after clearUserInfo.
        if (userInfo == null) {
            userInfo = AppHelper.getUserInfo(SampleApplication.getAppContext());
        }
        return userInfo;
    }

    /**
     * Token-based "user.center" request with device identifiers added. On success the response is
     * merged and saved before the callback sees it. The callback may be null.
     */
    public void fetchUserInfo(final RequestCallback callback) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.center");
        DeviceInfo.addIdentifiers(SampleApplication.getApplicationContent(), params);
        SignedApi.getInstance().requestUserCenter(new BaseSubscriber<BnUserInfoV2>() {
            @Override
            public void onNext(BnUserInfoV2 bnUserInfoV2) {
                mergeUserInfo(bnUserInfoV2);
                if (callback != null) {
                    callback.onResult(bnUserInfoV2);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null) {
                    // Passes only the throwable's message, which can be null.
                    callback.onFailure(t.getMessage());
                }
            }
        }, params);
    }

    /**
     * Requests with the APK sid instead of a token. On success it merges the profile and marks the
     * bound sid as no longer useful. Failures get only the base subscriber's handling.
     */
    public void fetchUserInfoWithSid() {
        Map<String, String> params = AppHelper.buildActionParams("user.center");
        params.put("sid", ApkMetaReader.getSid(SampleApplication.getAppContext()));
        SignedApi.getInstance().requestUserCenter(new BaseSubscriber<BnUserInfoV2>() {
            @Override
            public void onNext(BnUserInfoV2 bnUserInfoV2) {
                mergeUserInfo(bnUserInfoV2);
                GmConfigPrefs.setBindSidUseful(SampleApplication.getAppContext(), false);
            }
        }, params);
    }

    public void submitUserEdit(final Map<String,String> params, final RequestCallback callback) {
        // Writes the action and token into the caller's map. UserManager's getUserInfo must be
        // non-null here, which means a user must be logged in.
        params.put("action", "user.edit");
        params.put("token", UserManager.getInstance().getUserInfo().getToken());

        SignedApi.getInstance().postUserEdit(new BaseSubscriber() {
            @Override
            public void onNext(Object o) {
                // On success the same submitted map is applied locally, including the action and
                // token keys. The token key just rewrites the current token.
                updateFromMap(params);
                if(callback != null){
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if(callback != null){
                    callback.onStart();
                }
            }
        }, params);

    }

    /**
     * Replaces the cache without saving it.
     */
    public void setUserInfo(BnUserInfo bnUserInfo) {
        userInfo = bnUserInfo;
    }


    /**
     * Expects a non-null cached profile. Keys that are absent keep their old value, except
     * coupon_cnt, which is reset to 0. For example, updateAvatar's map {"avatar": url} changes the
     * avatar, zeroes coupon_cnt and saves.
     */
    public void updateFromMap(Map<String, String> params) {
        if (params == null) {
            return;
        }
        userInfo.setToken(params.containsKey("token") ? params.get("token") : userInfo.getToken());
        userInfo.setAvatar(params.containsKey("avatar") ? params.get("avatar") : userInfo.getAvatar());
        userInfo.setUid(params.containsKey("user_id") ? params.get("user_id") : userInfo.getUid());
        userInfo.setName(params.containsKey("user_name") ? params.get("user_name") : userInfo.getName());
        userInfo.setCoupon(params.containsKey("coupon") ? params.get("coupon") : userInfo.getCoupon());
        userInfo.setPoint(params.containsKey("user_point") ? params.get("user_point") : userInfo.getPoint());
        userInfo.setPhoneMob(params.containsKey("phone_mob") ? params.get("phone_mob") : userInfo.getPhoneMob());
        userInfo.setSex(params.containsKey("sex") ? params.get("sex") : userInfo.getSex());
        userInfo.setBirthday(params.containsKey("birthday") ? params.get("birthday") : userInfo.getBirthday());
        userInfo.setAddress(params.containsKey("address") ? params.get("address") : userInfo.getAddress());
        userInfo.setDescribe(params.containsKey("intro") ? params.get("intro") : userInfo.getDescribe());
        userInfo.setRegions(params.containsKey("regions") ? params.get("regions") : userInfo.getRegions());
        userInfo.setContactPerson(params.containsKey("linkman") ? params.get("linkman") : userInfo.getContactPerson());
        userInfo.setContactPhone(params.containsKey("tel") ? params.get("tel") : userInfo.getContactPhone());
        userInfo.setIdName(params.containsKey("idName") ? params.get("idName") : userInfo.getIdName());
        userInfo.setIdNumber(params.containsKey("idNo") ? params.get("idNo") : userInfo.getIdNumber());
        // Boolean.valueOf treats anything other than "true", ignoring case, as false.
        userInfo.setSigned(params.containsKey("signed") ? Boolean.valueOf(params.get("signed")) : userInfo.isSigned());
        // Numeric keys are parsed here and below. A non-numeric value throws NumberFormatException
        // before the save, leaving earlier fields changed in memory only.
        userInfo.setCouponUnreceive(params.containsKey("new_coupon") ? Integer.valueOf(params.get("new_coupon")) : userInfo.getCouponUnreceive());
        userInfo.setCoupon_cnt(params.containsKey("coupon_cnt") ? Integer.valueOf(params.get("coupon_cnt")) : 0);
        // The cached flag is turned into a string and parsed back, so the value is unchanged when
        // the key is absent.
        userInfo.setBind_qq(Boolean.parseBoolean(params.containsKey("bind_qq") ? params.get("bind_qq") : ""+userInfo.isBind_qq()));
        userInfo.setBind_wechat(Boolean.parseBoolean(params.containsKey("bind_wechat") ? params.get("bind_wechat") : ""+userInfo.isBind_wechat()));
        userInfo.setPersonal_title(params.containsKey("personal_title")?params.get("personal_title"):userInfo.getPersonal_title());
        userInfo.setPersonal_icon(params.containsKey("personal_icon")?params.get("personal_icon"):userInfo.getPersonal_icon());
        userInfo.setUser_gold(params.containsKey("user_gold")? Integer.parseInt(params.get("user_gold")) :userInfo.getUser_gold());
        userInfo.setVip(params.containsKey("vip")? Integer.valueOf(params.get("vip")) :userInfo.getVip());
        userInfo.setGorwth(params.containsKey("growth")? Integer.valueOf(params.get("growth")) :userInfo.getGorwth());
        userInfo.setTotal_growth(params.containsKey("total_growth")? Long.valueOf(params.get("total_growth")) :userInfo.getTotal_growth());
        userInfo.setVip_time(params.containsKey("vip_time")? Long.valueOf(params.get("vip_time")) :userInfo.getVip_time());
        userInfo.setAvatar_cover(params.containsKey("avatar_cover")? params.get("avatar_cover") :userInfo.getAvatar_cover());
        userInfo.setAvatar_cover_title(params.containsKey("avatar_cover_title")? params.get("avatar_cover_title") :userInfo.getAvatar_cover_title());

        // Persists the merged profile after every field is applied.
        AppHelper.saveUserInfo(userInfo);
    }
}
