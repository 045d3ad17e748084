/*
 * Class without fields whose instances carry only their type.
 */
package com.gm88.game.event;

public class PaySuccessEvent {
}
