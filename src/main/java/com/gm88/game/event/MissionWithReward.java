/*
 * Bundles a Mission with a MissionReward in two public fields; either may be null, since the
 * constructor stores them unchecked.
 */
package com.gm88.game.event;

import com.gm88.v2.bean.Mission;
import com.gm88.v2.bean.MissionReward;

public class MissionWithReward{
    public Mission mission;
    public MissionReward reward;

    public MissionWithReward(Mission mission, MissionReward reward) {
        this.mission = mission;
        this.reward = reward;
    }
}
