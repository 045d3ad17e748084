package com.gm88.game.event;

/**
 * Carries no data; signals that a statistics record was written.
 */
public class StatisticsUpdateEvent {
}
