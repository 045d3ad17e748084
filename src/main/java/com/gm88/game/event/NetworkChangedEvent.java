/*
 * Empty class; an instance has no fields to read.
 */
package com.gm88.game.event;

public class NetworkChangedEvent {
    // 无参数
}
