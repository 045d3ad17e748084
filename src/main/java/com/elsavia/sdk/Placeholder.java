/*
 * Declares an empty final class with no members or behaviour.
 */
package com.elsavia.sdk;

public final class Placeholder {

}
