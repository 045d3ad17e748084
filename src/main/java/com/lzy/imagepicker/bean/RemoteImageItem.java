/*
 * Contract for an image that has a local file path and a remote URL that can be set.
 */
package com.lzy.imagepicker.bean;

public interface RemoteImageItem {
    String getLocalPath();
    String getRemoteUrl();
    void setRemoteUrl(String remoteUrl);
}
