// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): the SDK's error codes that the stand-in reports.
package com.tencent.imsdk;

public class BaseConstants {
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_SDK_COMM_FILE_NOT_FOUND = 7004;
    public static final int ERR_SVR_MSG_IN_PEER_BLACKLIST = 20007;
}
