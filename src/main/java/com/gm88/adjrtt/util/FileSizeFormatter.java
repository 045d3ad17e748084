/*
 * Turns a byte count into a short, readable size using binary steps of 1024. formatSize picks the
 * largest unit the count reaches, and formatValue divides by that unit and prints at most two
 * decimals.
 */
package com.gm88.adjrtt.util;

import java.text.DecimalFormat;

public class FileSizeFormatter {

    // 字节单位常量
    private static final long BYTES_PER_KB = 1024;
    /**
     * Each constant is 1024 times the one before, so BYTES_PER_TB is 1024 to the fourth power,
     * about 1.1e12, which fits in a long.
     */
    private static final long BYTES_PER_MB = BYTES_PER_KB * 1024;
    private static final long BYTES_PER_GB = BYTES_PER_MB * 1024;
    private static final long BYTES_PER_TB = BYTES_PER_GB * 1024;

    /**
     * 格式化字节大小
     * @param bytes 原始字节大小
     * @return 格式化后的字符串，保留2位小数
     */
    public static String formatSize(long bytes) {
        // 定义单位数组
        long[] units = {BYTES_PER_TB, BYTES_PER_GB, BYTES_PER_MB, BYTES_PER_KB, 1};
        String[] unitSymbols = {"TB", "GB", "MB", "KB", "B"};

        // 处理0或负数的情况
        if (bytes < 1) {
            // Zero and negative counts both give "0 B".
            return "0 " + unitSymbols[unitSymbols.length - 1];
        }

        // 遍历单位，找到合适的单位
        for (int i = 0; i < units.length; i++) {
            // Units are checked from largest to smallest, so the first unit the count reaches
            // wins. For example, 1536 is below TB, GB and MB, reaches KB, and prints as "1.5 KB".
            if (bytes >= units[i]) {
                return formatValue(bytes, units[i], unitSymbols[i]);
            }
        }

        return null;
    }

    /**
     * 格式化数值
     * @param bytes 原始字节大小
     * @param unit 当前单位值
     * @param symbol 单位符号
     * @return 格式化后的字符串
     */
    private static String formatValue(long bytes, long unit, String symbol) {
        // 换算为当前单位下的数值
        double divisor = unit > 1 ? (double) bytes / unit : (double) bytes;

        // 使用DecimalFormat格式化小数位数
        DecimalFormat df = new DecimalFormat("#.##");

        // 组合输出字符串
        return df.format(divisor) + " " + symbol;
    }
}
