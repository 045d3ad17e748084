// Stand-in for the app's JNI library com.gm88.nativelib (not served): gives the AES key from a setting instead of native code.
package com.gm88.nativelib;

public class NativeLib {

    /** Java system property that holds the key. */
    public static final String KEY_PROPERTY = "nativelib.key";
    /** Environment variable that holds the key when the property is unset. */
    public static final String KEY_ENV = "NATIVELIB_KEY";
    /**
     * Used only when neither setting is given: a key for local development, shared with the local
     * stand-in server. It is not the product's key.
     */
    public static final String DEVELOPMENT_KEY = "local-dev-key-01";

    public static String getKey() {
        String key = System.getProperty(KEY_PROPERTY);
        if (key == null || key.isEmpty()) {
            key = System.getenv(KEY_ENV);
        }
        return key == null || key.isEmpty() ? DEVELOPMENT_KEY : key;
    }
}
