/*
 * Release build with DEBUG off, version code 1 and version name 1.0; these compile-time constants
 * are inlined into callers.
 */
package com.gm88.leditor;

/**
 * Build constants of the editor module.
 */
public final class EditorConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "com.gm88.leditor";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
