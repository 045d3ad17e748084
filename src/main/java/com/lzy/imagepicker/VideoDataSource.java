/*
 * Loads videos from the device media store through a loader, either all of them or only those
 * whose file path contains a given string, newest first. Each cursor row becomes an ImageItem. Its
 * width and height are read from the file with MediaMetadataRetriever, and the item is grouped
 * into a folder by its parent directory. When the cursor has rows, an extra all-videos folder
 * holding every item is put first. The folder list is rebuilt on each finished load, stored in the
 * ImagePicker singleton and passed to the listener.
 */
package com.lzy.imagepicker;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDataSource implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader ids; the constructor and onCreateLoader use the literals 0 and 1 with these meanings.
     */
    public static final int LOADER_ID_ALL = 0;
    public static final int LOADER_ID_PATH = 1;

    /**
     * The code reads these columns by index: 0 is the name, 1 and 8 are both the file path, 2 is
     * the size, 3 and 4 are the cursor width and height, 5 is the MIME type, 6 is the date added
     * and also the sort key, and 7 is the duration.
     */
    private final String[] PROJECTION = {"_display_name", MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA};
    private FragmentActivity activity;
    private OnVideoLoadListener callback;
    /**
     * Cleared and refilled on each finished load; the same list object is given to ImagePicker and
     * to the listener.
     */
    private ArrayList<ImageFolder> folders = new ArrayList<>();

    public interface OnVideoLoadListener {
        void onVideosLoaded(List<ImageFolder> list);
    }

    /**
     * Starts loading at once: a null path uses loader 0 for all videos, otherwise loader 1 gets
     * the path in a bundle under "path". initLoader reuses an existing loader with the same id, so
     * a earlier result may be delivered again instead of a new query.
     */
    public VideoDataSource(FragmentActivity activity2, String path, OnVideoLoadListener callback2) {
        this.activity = activity2;
        this.callback = callback2;
        LoaderManager loaderManager = activity2.getSupportLoaderManager();
        if (path == null) {
            loaderManager.initLoader(0, null, this);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        loaderManager.initLoader(1, bundle, this);
    }

    /**
     * A null cursor still clears folders and reports an empty list to the listener.
     */
    public void onLoadFinished(Loader<Cursor> loader, Cursor videos) {
        MediaMetadataRetriever mmr;
        this.folders.clear();
        if (videos != null) {
            ArrayList<ImageItem> allImages = new ArrayList<>();
            String str = "0";
            while (videos.moveToNext()) {
                String name = videos.getString(videos.getColumnIndexOrThrow(this.PROJECTION[0]));
                String path = videos.getString(videos.getColumnIndexOrThrow(this.PROJECTION[1]));
                // Both default to "0", so a file the retriever cannot open gives 0 dimensions. The
                // local height takes the video width and width takes the height, and below they go
                // into imageItem.width and imageItem.height in that order, so the item fields
                // match.
                String height = str;
                String width = str;
                Log.e("onLoadFinished", allImages.size() + "," + path);
                mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(this.activity, Uri.fromFile(new File(path)));
                    height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e2) {
                    e2.printStackTrace();
                } finally {
                    try {
                        // In finally, so the retriever is released even when setDataSource throws.
                        mmr.release();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
                Log.e("onLoadFinished", allImages.size() + "," + height + "," + width);
                long size = videos.getLong(videos.getColumnIndexOrThrow(this.PROJECTION[2]));
                int width2 = videos.getInt(videos.getColumnIndexOrThrow(this.PROJECTION[3]));
                int height2 = videos.getInt(videos.getColumnIndexOrThrow(this.PROJECTION[4]));
                String mimeType = videos.getString(videos.getColumnIndexOrThrow(this.PROJECTION[5]));
                long addTime = videos.getLong(videos.getColumnIndexOrThrow(this.PROJECTION[6]));
                long duration = videos.getLong(videos.getColumnIndexOrThrow(this.PROJECTION[7]));
                String path2 = videos.getString(videos.getColumnIndexOrThrow(this.PROJECTION[8]));
                ImageItem imageItem = new ImageItem();
                imageItem.name = name;
                imageItem.path = path2;
                imageItem.videoPath = path;
                imageItem.size = size;
                try {
                    // extractMetadata can return null, which makes parseInt throw; the item then
                    // keeps its default dimensions.
                    imageItem.width = Integer.parseInt(height);
                    imageItem.height = Integer.parseInt(width);
                } catch (NumberFormatException e3) {
                    e3.printStackTrace();
                }

                imageItem.mimeType = mimeType;
                imageItem.addTime = addTime;
                imageItem.duration = duration;
                allImages.add(imageItem);
                File imageFile = new File(path);
                File folderFile = imageFile.getParentFile();
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.name = folderFile.getName();
                imageFolder.path = folderFile.getAbsolutePath();
                // contains and indexOf compare with ImageFolder.equals. The first video seen in a
                // directory becomes that folder's cover, and later ones are appended. For example,
                // /sdcard/DCIM/a.mp4 then /sdcard/DCIM/b.mp4 give one folder named DCIM with a as
                // its cover.
                if (!this.folders.contains(imageFolder)) {
                    ArrayList<ImageItem> images = new ArrayList<>();
                    images.add(imageItem);
                    imageFolder.cover = imageItem;
                    imageFolder.images = images;
                    this.folders.add(imageFolder);
                } else {
                    this.folders.get(this.folders.indexOf(imageFolder)).images.add(imageItem);
                }
            }
            // Inserted at index 0 so it lists first; with the date-descending sort its cover is
            // the newest video.
            if (videos.getCount() > 0) {
                ImageFolder allImagesFolder = new ImageFolder();
                allImagesFolder.name = this.activity.getResources().getString(R.string.all_videos);
                allImagesFolder.path = "/";
                if (allImages.size() == 0) {
                    ImageItem imageItem2 = new ImageItem();
                    imageItem2.path = "";
                    allImagesFolder.cover = imageItem2;
                } else {
                    allImagesFolder.cover = allImages.get(0);
                }
                allImagesFolder.images = allImages;
                this.folders.add(0, allImagesFolder);
            }
        }
        ImagePicker.getInstance().setImageFolders(this.folders);
        this.callback.onVideosLoaded(this.folders);
    }

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        if (id == 0) {
            // All videos, newest first by date added.
            cursorLoader = new CursorLoader(this.activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.PROJECTION, null, null, this.PROJECTION[6] + " DESC");
        }
        if (id == 1) {
            // Substring match on the file path, so args must hold "path". For example, "Camera"
            // matches /storage/emulated/0/DCIM/Camera/v.mp4. Any id other than 0 or 1 returns
            // null.
            return new CursorLoader(this.activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.PROJECTION, this.PROJECTION[1] + " like ?", new String[]{"%" + args.getString("path") + "%"}, this.PROJECTION[6] + " DESC");
        }
        return cursorLoader;
    }

    public void onLoaderReset(Loader<Cursor> loader) {
        // Only logs; folders keeps the last result.
        System.out.println("--------");
    }
}
