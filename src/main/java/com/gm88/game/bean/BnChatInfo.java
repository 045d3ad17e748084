/*
 * Declares no fields; it is a bare serializable chat type.
 */
package com.gm88.game.bean;

import java.io.Serializable;

public class BnChatInfo implements Serializable {
}
