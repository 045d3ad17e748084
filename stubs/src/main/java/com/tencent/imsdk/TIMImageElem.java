// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): an image part of a message: the local file, and once sent, its sizes.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    /**
     * Sending "uploads" the file: in one process the file stays where it is, so each size points
     * at it, with the pixel size read from the file. False when there is no file to send.
     */
    boolean upload() {
        if (!imageList.isEmpty()) {
            return true;
        }
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        long width = Math.max(options.outWidth, 0);
        long height = Math.max(options.outHeight, 0);
        // All three sizes share the local path and the original pixel size, unlike the SDK's
        // uploaded, scaled copies.
        imageList.add(new TIMImage(TIMImageType.Original, path, width, height));
        imageList.add(new TIMImage(TIMImageType.Large, path, width, height));
        imageList.add(new TIMImage(TIMImageType.Thumb, path, width, height));
        return true;
    }
}
