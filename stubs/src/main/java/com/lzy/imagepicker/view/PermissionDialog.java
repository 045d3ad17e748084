// Stand-in for lzy ImagePicker (not served): explains a refused permission and offers to ask again or open the app's settings.
package com.lzy.imagepicker.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

public class PermissionDialog {

    public static void showStorageDialog(Activity activity, int requestCode, DialogInterface.OnClickListener cancelListener, boolean isAlways) {
        show(activity, "需要存储权限才能读取相册", Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode, cancelListener, isAlways);
    }

    public static void showCameraDialog(Activity activity, int requestCode, DialogInterface.OnClickListener cancelListener, boolean isAlways) {
        show(activity, "需要相机权限才能拍照", Manifest.permission.CAMERA, requestCode, cancelListener, isAlways);
    }

    /**
     * @param isAlways the user chose "don't ask again", so only the settings page can grant it
     */
    private static void show(final Activity activity, String message, final String permission, final int requestCode,
                             DialogInterface.OnClickListener cancelListener, final boolean isAlways) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消", cancelListener)
                .setPositiveButton(isAlways ? "去设置" : "重新授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isAlways) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                        }
                    }
                })
                .show();
    }
}
