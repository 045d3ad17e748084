/*
 * Class without fields; instances carry only their type.
 */
package com.gm88.game.event;

public class RefreshEvent {
    // 无参数
}
