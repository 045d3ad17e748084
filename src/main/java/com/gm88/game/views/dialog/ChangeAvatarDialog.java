/*
 * Shows a bottom-anchored dialog with three buttons: choose one image from the gallery, take a
 * photo, or cancel. Both picture paths start an activity through the host Activity, so the gallery
 * result (request code 1) and the camera result (request code 0) reach that Activity's
 * onActivityResult. The dialog itself does not handle either result. ButterKnife connects the
 * buttons to the click handlers when onCreate runs.
 */
package com.gm88.game.views.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.common.Logger;

import com.gm88.game.SampleApplication;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.LogUtil;
import com.lanlara.game.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;

public class ChangeAvatarDialog extends Dialog {

    private Activity activity;
    private static final String TAG=ChangeAvatarDialog.class.getName();
    public ChangeAvatarDialog(Context context) {
        super(context, R.style.changeAvatarDialog);
        // The cast means the context must be an Activity, or construction throws
        // ClassCastException. The Activity is needed because startActivityForResult and permission
        // requests go through it.
        this.activity=(Activity) context;
    }

    public ChangeAvatarDialog(Context context, int themeResId) {
        // themeResId is not used; both constructors apply the same dialog style.
        super(context, R.style.changeAvatarDialog);
        this.activity=(Activity) context;
    }

    private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chang_avatar, null);
        // The click handlers are attached here through ChangeAvatarDialog_ViewBinding; the
        // Unbinder it returns is kept in the field.
        unbinder = ButterKnife.bind(this,view);
        // requestFeature has to run before setContentView below, because the window rejects
        // feature requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full width, content height and the bottom gravity set above lay the dialog out as a
        // strip along the lower screen edge, with y giving a 10-pixel offset.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.changeAvatarDialogAnimation;
        lp.y=10;
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.txt_btn_chose_photo)
    void onClickChosePhoto(View v){
        // ImagePicker is a shared singleton, so these settings (one image, no crop, a camera tile)
        // stay in place for any later user of the picker.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(false);
        Intent chosePhotoIntent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(chosePhotoIntent, 1);
    }

    @OnClick(R.id.txt_btn_take_photo)
    public void onClickTakePhoto(View v){
        // CAMERA and WRITE_EXTERNAL_STORAGE are checked in turn, and only the first missing one is
        // requested, always with code 2. A user lacking both has to tap the button again after
        // each grant before the camera opens.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                File tempFile = new File(SampleApplication.getAppContext().getCacheDir(), "gmTemp.jpg");
                // Any earlier capture is removed so that a stale gmTemp.jpg cannot be read as the
                // result of this capture.
                if (tempFile.exists()){
                    tempFile.delete();
                }
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                Uri uri = FileUtils.getFileUri(activity, new File(SampleApplication.getAppContext().getCacheDir(), "gmTemp.jpg"));

                LogUtil.logErrorTag("crop","拍照:"+uri.toString());
                // The camera app writes the full-size photo to this URI, so the host reads the
                // cache file gmTemp.jpg when request code 0 returns.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(takePictureIntent, 0);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},  2);
        }
    }
    @OnClick(R.id.txt_btn_cancel)
    void onClickCancel(View v){
        Logger.logVerbose(TAG,"click  cancel ...... ");
        dismiss();
    }
}
