package com.gm88.game.event;

/**
 * Carries no data; asks the lists of the user's game sheets to reload.
 */
public class GameSheetRefreshEvent {
}
