package com.gm88.game.event;

/**
 * Carries no data; posted when the page of followed forums closes.
 */
public class AttentionForumPageClosedEvent {
}
