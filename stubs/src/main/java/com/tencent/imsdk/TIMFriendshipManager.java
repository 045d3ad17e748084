// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): user profiles and blacklists, kept in memory for the whole process.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Profiles and blacklists sit in static maps that every TIMManager session in the process shares,
 * and they are gone when the process ends, unlike the Tencent SDK, which keeps them on its server.
 */
public class TIMFriendshipManager {
    private static final String KEY_NICK = "Tag_Profile_IM_Nick";
    private static final String KEY_FACE_URL = "Tag_Profile_IM_Image";
    private static final String KEY_CUSTOM_PREFIX = "Tag_Profile_Custom_";

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager(TIMManager.getInstance());
    private static final Map<String, TIMUserProfile> PROFILES = new HashMap<>();
    private static final Map<String, LinkedHashSet<String>> BLACKLISTS = new HashMap<>();

    private final TIMManager session;

    TIMFriendshipManager(TIMManager session) {
        this.session = session;
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    private static TIMUserProfile stored(String identifier) {
        TIMUserProfile profile = PROFILES.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            PROFILES.put(identifier, profile);
        }
        return profile;
    }

    /**
     * A copy of the user's profile; a user who set none has an empty one.
     */
    static synchronized TIMUserProfile profileOf(String identifier) {
        return stored(identifier).copy();
    }

    static synchronized boolean isBlocked(String owner, String other) {
        LinkedHashSet<String> blacklist = BLACKLISTS.get(owner);
        return blacklist != null && blacklist.contains(other);
    }

    private static synchronized LinkedHashSet<String> blacklistOf(String owner) {
        LinkedHashSet<String> blacklist = BLACKLISTS.get(owner);
        if (blacklist == null) {
            blacklist = new LinkedHashSet<>();
            BLACKLISTS.put(owner, blacklist);
        }
        return blacklist;
    }

    /**
     * The profiles, in the order of the identifiers; all of them are held here, so forceUpdate
     * changes nothing.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (session.getLoginUser() == null) {
            cb.onError(BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (identifiers == null || identifiers.isEmpty()) {
            cb.onError(BaseConstants.ERR_INVALID_PARAMETERS, "identifier list is empty");
            return;
        }
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String identifier : identifiers) {
            profiles.add(profileOf(identifier));
        }
        // The callback runs at once on the calling thread, before this method returns, whereas the
        // Tencent SDK answers asynchronously.
        cb.onSuccess(profiles);
    }

    /**
     * Sets the nick (Tag_Profile_IM_Nick), avatar (Tag_Profile_IM_Image) and custom fields
     * (Tag_Profile_Custom_x, read back as getCustomInfo().get("x")) of the logged-in user; a
     * null value is stored as empty. Another key fails the whole change.
     */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack cb) {
        String self = session.getLoginUser();
        if (self == null) {
            cb.onError(BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (profileMap == null || profileMap.isEmpty()) {
            cb.onError(BaseConstants.ERR_INVALID_PARAMETERS, "nothing to modify");
            return;
        }
        for (String key : profileMap.keySet()) {
            // Only the nick, the avatar and custom keys with a non-empty suffix pass this check;
            // the Tencent SDK also accepts built-in keys such as Tag_Profile_IM_Gender and
            // Tag_Profile_IM_SelfSignature, which this stub refuses.
            if (!KEY_NICK.equals(key) && !KEY_FACE_URL.equals(key)
                    && (key == null || !key.startsWith(KEY_CUSTOM_PREFIX) || key.length() == KEY_CUSTOM_PREFIX.length())) {
                cb.onError(BaseConstants.ERR_INVALID_PARAMETERS, "unsupported profile key: " + key);
                return;
            }
        }
        synchronized (TIMFriendshipManager.class) {
            TIMUserProfile profile = stored(self);
            for (Map.Entry<String, Object> entry : profileMap.entrySet()) {
                Object value = entry.getValue();
                if (KEY_NICK.equals(entry.getKey())) {
                    profile.nickName = value == null ? "" : value.toString();
                } else if (KEY_FACE_URL.equals(entry.getKey())) {
                    profile.faceUrl = value == null ? "" : value.toString();
                } else {
                    byte[] bytes = value instanceof byte[] ? ((byte[]) value).clone()
                            : (value == null ? "" : value.toString()).getBytes(StandardCharsets.UTF_8);
                    profile.customInfo.put(entry.getKey().substring(KEY_CUSTOM_PREFIX.length()), bytes);
                }
            }
        }
        cb.onSuccess();
    }

    public void getBlackList(TIMValueCallBack<List<TIMFriend>> cb) {
        String self = session.getLoginUser();
        if (self == null) {
            cb.onError(BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMFriend> friends = new ArrayList<>();
        synchronized (TIMFriendshipManager.class) {
            for (String identifier : blacklistOf(self)) {
                friends.add(new TIMFriend(profileOf(identifier)));
            }
        }
        cb.onSuccess(friends);
    }

    /**
     * Blacklisted users' messages to the logged-in user are refused.
     */
    public void addBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> cb) {
        changeBlackList(identifiers, true, cb);
    }

    public void deleteBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> cb) {
        changeBlackList(identifiers, false, cb);
    }

    private void changeBlackList(List<String> identifiers, boolean add, TIMValueCallBack<List<TIMFriendResult>> cb) {
        String self = session.getLoginUser();
        if (self == null) {
            cb.onError(BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (identifiers == null || identifiers.isEmpty()) {
            cb.onError(BaseConstants.ERR_INVALID_PARAMETERS, "identifier list is empty");
            return;
        }
        List<TIMFriendResult> results = new ArrayList<>();
        synchronized (TIMFriendshipManager.class) {
            LinkedHashSet<String> blacklist = blacklistOf(self);
            for (String identifier : identifiers) {
                if (identifier == null || identifier.isEmpty() || identifier.equals(self)) {
                    results.add(new TIMFriendResult(identifier, BaseConstants.ERR_INVALID_PARAMETERS, "invalid identifier"));
                } else {
                    if (add) {
                        blacklist.add(identifier);
                    } else {
                        blacklist.remove(identifier);
                    }
                    results.add(new TIMFriendResult(identifier, 0, ""));
                }
            }
        }
        cb.onSuccess(results);
    }
}
