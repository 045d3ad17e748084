/*
 * Serializable type with no fields or methods, carrying nothing beyond its type.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class ServiceMessage implements Serializable {
}
