package com.gm88.v2.activity;

/**
 * Full-screen preview of a post's, a game's or a user's images (ActivityNavigator.openImagePreview):
 * the image picker's preview pages through them.
 */
public class ImagePreviewActivity extends com.lzy.imagepicker.ui.ImagePreviewActivity {
}
