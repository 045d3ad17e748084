/*
 * Empty serializable class with no fields or methods of its own.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class Kate4App implements Serializable{
}
