// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): a user's profile (nick, avatar, custom fields) as kept by TIMFriendshipManager.
package com.tencent.imsdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile implements Serializable {
    private final String identifier;
    String nickName = "";
    String faceUrl = "";
    final HashMap<String, byte[]> customInfo = new HashMap<>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    /**
     * A copy for a caller, so later profile changes don't alter what it was given.
     */
    TIMUserProfile copy() {
        TIMUserProfile copy = new TIMUserProfile(identifier);
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        for (Map.Entry<String, byte[]> entry : customInfo.entrySet()) {
            copy.customInfo.put(entry.getKey(), entry.getValue().clone());
        }
        return copy;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    @Override
    public String toString() {
        return "TIMUserProfile{identifier='" + identifier + "', nickName='" + nickName + "', faceUrl='" + faceUrl + "'}";
    }
}
