/*
 * Lets a list view holder expose its video view to the autoplay scroll listener.
 */
package com.gm88.v2.view.listener;

import com.gm88.v2.view.VideoViewInList;

public interface VideoViewProvider {
    public VideoViewInList getVideoView();
}
