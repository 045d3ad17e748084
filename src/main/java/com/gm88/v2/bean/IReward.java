/*
 * Contract for a serializable reward: id, type, title and user id, name and avatar, beyond
 * VipUserInfo.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public interface IReward extends Serializable,VipUserInfo {
    String getRewardId();

    String getRewardType();

    String getRewardTitle();

    String getRewardUserId();

    String getRewardUserName();

    String getRewardUserAvatar();
}
