/*
 * Percent-encodes a string for use in a URL, with UTF-8 as the character set.
 */
package com.gm88.v2.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {

    /**
     * UTF-8 编码，空格编码为 %20；null 为空串
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, where a space becomes "+" and a literal plus becomes
            // "%2B", so this replace only rewrites spaces. For example, "a b+c" becomes
            // "a%20b%2Bc".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 were ever reported unsupported, the raw value is returned unencoded.
            return value;
        }
    }
}
