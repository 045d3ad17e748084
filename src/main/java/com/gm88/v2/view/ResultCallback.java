/*
 * Generic callback that receives one result of type T.
 */
package com.gm88.v2.view;

public interface ResultCallback <T>{
    void onResult(T result);
}
