/*
 * Contract for anything shown as a banner: an image URL and a link URL.
 */
package com.gm88.v2.bean;

public interface Banner {
    public String getImageUrl();
    public String getLinkUrl();
}
