package com.gm88.game.bean;

import java.io.Serializable;

/**
 * Base of the server's content beans.
 */
public class BnBaseInfo implements Serializable {
}
