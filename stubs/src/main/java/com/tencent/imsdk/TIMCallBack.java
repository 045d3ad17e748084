// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): the answer to a request that returns no value.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
