/*
 * Converts strings to numbers without throwing, formats cent amounts and floats, and maps booleans
 * to the integer codes 1 and 2 and back. The parse helpers return 0 on empty or unparseable input
 * after printing the stack trace, so a real zero and a failure look the same to callers. The two
 * DecimalFormat fields are shared by every call that formats.
 */
package com.gm88.v2.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberUtils {

    static DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    static DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    /**
     * Returns true only for strings Integer.parseInt reads as 1, such as "1" or "+1"; "1.0" or
     * "abc" fail to parse, leave value at 0, and give false.
     */
    public static boolean isStringOne(String str) {
        if (TextUtils.isEmpty(str)) return false;
        int value = 0;
        try {
            value = Integer.parseInt(str);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return value == 1;
    }

    public static boolean isStringTwo(String str) {
        if (TextUtils.isEmpty(str)) return false;
        int value = 0;
        try {
            value = Integer.parseInt(str);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return value == 2;
    }

    /**
     * Whole yuan drop the decimals: 30100 gives "301", while 30120 is not a multiple of 100 and
     * gives "301.20" through the two-decimal pattern.
     */
    public static String formatCentsAsYuan(int cents) {
        if (cents % 100 == 0) { // ex: 30120 %100 = 20
            return cents / 100 + "";
        }
        return twoDecimalFormat.format(cents * 1.0 / 100.0);
    }

    public static double parseDoubleSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0.0;
        }
    }

    /**
     * Parses as a double and then truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3,
     * strings that Integer.parseInt would reject; by Java cast rules, values beyond int range
     * clamp to the int limits.
     */
    public static int parseIntSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long parseLongSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 向上取接近且相同的偶数
     */
    public static int roundUpToEven(int number){
        // Odd numbers get one added, so 7 becomes 8 and -3 becomes -2; even values pass through
        // unchanged.
        return number % 2 == 0 ? number : number + 1;
    }

    /**
     * 格式化为一位小数
     */
    public static String formatOneDecimal(float number){
        return oneDecimalFormat.format(number);
    }

    /**
     * true maps to 1 and false to 2, the reverse of toOppositeStatusCode; isCodeOne and isCodeTwo
     * read these codes back.
     */
    public static int toStatusCode(boolean status) {
        return status ? 1 : 2;
    }

    public static int toOppositeStatusCode(boolean status) {
        return status ? 2 : 1;
    }

    public static boolean isCodeOne(int status) {
        return status == 1;
    }

    public static boolean isCodeTwo(int status) {
        return status == 2;
    }

}
