/*
 * Serializable upload response with a full url, a server file path and a file name. FileUploader
 * uses an empty file_path after the first slice as the signal to send the remaining slices, and
 * copies url into file_path for whole uploads.
 */
package com.gm88.v2.util.upload;

import java.io.Serializable;

public class UploadResult implements Serializable {
    String url; // 上传好之后的完整url
    String file_path;
    String file_name;

    public String getFile_name() {
        return file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getUrl() {
        return url;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "url='" + url + '\'' +
                ", file_path='" + file_path + '\'' +
                ", file_name='" + file_name + '\'' +
                '}';
    }
}
