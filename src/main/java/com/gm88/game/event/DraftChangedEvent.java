/*
 * An empty class, so instances carry nothing but their type.
 */
package com.gm88.game.event;

public class DraftChangedEvent {
}
