/*
 * Pairs a TIMConversation from the Tencent IM SDK with the TIMUserProfile of the other party, so
 * one object can carry both. The constructor takes only the conversation, so the profile is null
 * until setTimUserProfile is called.
 */
package com.gm88.v2.bean;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMUserProfile;

import java.io.Serializable;

public class TIMConversationSub implements Serializable {

    private TIMConversation timConversation;
    /**
     * Filled after construction, typically once the profile is fetched; code reading it must allow
     * for null.
     */
    private TIMUserProfile timUserProfile;

    public TIMConversationSub(TIMConversation timConversation) {
        this.timConversation = timConversation;
    }

    public TIMConversation getTimConversation() {
        return timConversation;
    }

    public TIMUserProfile getTimUserProfile() {
        return timUserProfile;
    }

    public void setTimConversation(TIMConversation timConversation) {
        this.timConversation = timConversation;
    }

    public void setTimUserProfile(TIMUserProfile timUserProfile) {
        this.timUserProfile = timUserProfile;
    }

    @Override
    public String toString() {
        return "TIMConversationSub{" +
                "timConversation=" + timConversation +
                ", timUserProfile=" + timUserProfile +
                '}';
    }
}
