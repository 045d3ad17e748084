/*
 * Runs one storage-access request and reports the outcome through a static callback. The caller
 * sets the callback and starts this screen with the request code in INTEGER. onCreate records that
 * the request was shown and launches the folder picker or the all-files settings page.
 * onActivityResult decides whether access was granted, and finishWith calls success or onDenied
 * before closing.
 */
package com.gm88.v2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.gm88.game.utils.SharedPrefs;

/**
 * Asks once, on Android 11 and later, for the storage access a stand-alone game needs before its
 * download: request 101101 (game type 3) asks for the Android/obb folder through the document
 * picker, 101100 for access to all files. The result goes to the callback set beforehand.
 */
public class FileAccessRequestActivity extends AppCompatActivity {

    public static final int REQUEST_DATA_DIR = 101101;
    public static final int REQUEST_ALL_FILES = 101100;

    public interface AccessCallback {
        void onDenied();

        void success();
    }

    /**
     * Static so that the caller's callback survives the hop into this activity. It is cleared once
     * delivered, so each request needs a fresh setAccessCallback.
     */
    private static AccessCallback accessCallback;

    public static void setAccessCallback(AccessCallback callback) {
        accessCallback = callback;
    }

    private static String prefKey(int requestCode) {
        return "file_access_requested_" + requestCode;
    }

    /**
     * True once the request for this game type's kind of access has been shown.
     */
    public static boolean hasRequestedAccess(int gameType) {
        // Game type 3 maps to the folder request and any other type to all-files access, matching
        // the keys written in onCreate.
        return SharedPrefs.getGlobalBoolean(prefKey(gameType == 3 ? REQUEST_DATA_DIR : REQUEST_ALL_FILES), false);
    }

    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing INTEGER extra falls back to the all-files request.
        requestCode = getIntent().getIntExtra("INTEGER", REQUEST_ALL_FILES);
        if (savedInstanceState != null) {
            // After recreation the first request is still pending, and launching again would open
            // a second picker.
            return;
        }
        // The flag is set before launching, so a request counts as shown even if the user backs
        // out or the launch fails.
        SharedPrefs.putGlobalBoolean(prefKey(requestCode), true);
        Intent intent;
        if (requestCode == REQUEST_DATA_DIR) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Android/obb"));
        } else {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
        }
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            finishWith(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean granted;
        if (requestCode == REQUEST_DATA_DIR) {
            // For the folder picker, only a returned URI counts as a grant. Its permission is then
            // taken as persistable so it lasts across restarts.
            granted = resultCode == RESULT_OK && data != null && data.getData() != null;
            if (granted) {
                getContentResolver().takePersistableUriPermission(data.getData(),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            // The settings page's result code carries no answer, so access is read from the
            // current state.
            granted = Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager();
        }
        finishWith(granted);
    }

    private void finishWith(boolean granted) {
        AccessCallback callback = accessCallback;
        // Cleared before the call, so the callback fires only once and a callback that starts
        // another request can set a new one.
        accessCallback = null;
        if (callback != null) {
            if (granted) {
                callback.success();
            } else {
                callback.onDenied();
            }
        }
        finish();
    }
}
