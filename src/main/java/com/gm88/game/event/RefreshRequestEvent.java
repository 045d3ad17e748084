/*
 * Empty class with no state; an instance carries only its type.
 */
package com.gm88.game.event;

public class RefreshRequestEvent {
}
