/*
 * Page events that LEditor delivers to the host on the UI thread.
 */
package com.gm88.leditor;

public interface EditorCallback {
    void onPageLoaded();

    void onHtmlReceived(String html);

    void onFocusIn();

    void onCoverChanged(String coverUrl);

    void onFocusOut();
}
