/*
 * Pairs a MissionReward with a received flag, both public and stored exactly as passed to the
 * constructor.
 */
package com.gm88.game.event;

import com.gm88.v2.bean.MissionReward;

public class MissionRewardHolder {
    public MissionReward reward;
    public boolean received;

    public MissionRewardHolder(MissionReward reward, boolean received) {
        this.reward = reward;
        this.received = received;
    }
}
