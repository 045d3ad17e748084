// Stand-in for lzy ImagePicker (not served): one picked image or video, and the URL it got once uploaded.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable, RemoteImageItem {

    public String name;
    public String path;
    public String videoPath;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    public long duration;
    public String remoteUrl;

    @Override
    public String getLocalPath() {
        return path;
    }

    @Override
    public String getRemoteUrl() {
        return remoteUrl;
    }

    @Override
    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    /** Two items are the same picture when their paths match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        // This stub matches on path alone, ignoring case, whereas lzy ImagePicker's ImageItem also
        // requires addTime to match.
        return path == null ? other == null : path.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
