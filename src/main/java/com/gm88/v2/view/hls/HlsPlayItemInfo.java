/*
 * Plain holder pairing one stream URL with its bandwidth value; both fields are public and
 * mutable, and toString prints them in braces.
 */
package com.gm88.v2.view.hls;

public class HlsPlayItemInfo {
    public String url;
    public int bandWidth;

    public HlsPlayItemInfo(String url, int bandWidth) {
        this.url = url;
        this.bandWidth = bandWidth;
    }

    @Override
    public String toString() {
        return "HlsPlayItemInfo{" +
                "url='" + url + '\'' +
                ", bandWidth=" + bandWidth +
                '}';
    }
}
