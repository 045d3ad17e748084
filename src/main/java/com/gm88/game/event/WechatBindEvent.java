/*
 * Class without fields; instances have no state to read.
 */
package com.gm88.game.event;

public class WechatBindEvent {
}
