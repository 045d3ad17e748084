/*
 * Fixed build constants for this ad module: a release build with debugging off, version code 1.
 */
package com.belnovo.ad_common;

public final class AdBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.belnovo.ad_common";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
