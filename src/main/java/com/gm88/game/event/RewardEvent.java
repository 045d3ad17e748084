/*
 * Extends BaseEvent and adds one public IReward field set by the constructor.
 */
package com.gm88.game.event;

import com.gm88.v2.base.BaseEvent;
import com.gm88.v2.bean.IReward;

public class RewardEvent extends BaseEvent {
    public IReward reward;
    public RewardEvent(IReward reward) {
        this.reward = reward;
    }
}
