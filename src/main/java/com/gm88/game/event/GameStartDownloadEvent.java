package com.gm88.game.event;

/**
 * Carries no data; signals that a game download has started.
 */
public class GameStartDownloadEvent {
}
