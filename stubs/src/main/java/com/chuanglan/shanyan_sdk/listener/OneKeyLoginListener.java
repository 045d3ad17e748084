// Stand-in for Shanyan one-key login (not served): the result of the one-key login itself.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
