/*
 * Holds a process-wide ON/OFF mode in a static field, which is ON until setMode replaces it and
 * logs the change.
 */
package com.gm88.v2.util;

/**
 * 功能开关的当前模式
 */
public class SwitchUtil {

    public enum Mode {
        ON, OFF
    }

    private static Mode mode = Mode.ON;

    public static void setMode(Mode mode) {
        SwitchUtil.mode = mode;
        LogUtil.logDebugTag("SwitchUtil", "mode:" + mode);
    }
}
