/*
 * Single-value enum naming a network status change event.
 */
package com.gm88.v2.view;

/**
 * 网络状态改变
 */

public enum NetStatusType {
    NET_STATUS_CHANGE
}
