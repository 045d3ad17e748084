// Stand-in for lzy ImagePicker (not served): crops the selected image to the picker's focus ratio at its output size, without an interactive frame, and returns it with result code 1004.
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageCropActivity extends ImageBaseActivity {

    private static final int RESULT_ITEMS = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePicker picker = ImagePicker.getInstance();
        if (picker.getSelectedImages().isEmpty()) {
            finish();
            return;
        }
        final String source = picker.getSelectedImages().get(0).path;
        new Thread() {
            @Override
            public void run() {
                final ImageItem cropped = crop(picker, source);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cropped == null) {
                            showToast("图片裁剪失败");
                            finish();
                            return;
                        }
                        picker.clearSelectedImages();
                        picker.addSelectedImageItem(0, cropped, true);
                        Intent intent = new Intent();
                        intent.putExtra("extra_result_items", new ArrayList<>(picker.getSelectedImages()));
                        setResult(RESULT_ITEMS, intent);
                        finish();
                    }
                });
            }
        }.start();
    }

    private ImageItem crop(ImagePicker picker, String source) {
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            return null;
        }
        // Largest centred area with the focus frame's aspect ratio.
        float ratio = picker.getFocusWidth() / (float) Math.max(1, picker.getFocusHeight());
        int width = bitmap.getWidth();
        int height = Math.round(width / ratio);
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = Math.round(height * ratio);
        }
        Bitmap area = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        Bitmap out = Bitmap.createScaledBitmap(area, Math.max(1, picker.getOutPutX()), Math.max(1, picker.getOutPutY()), true);
        File dir = new File(getCacheDir(), "crop");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return null;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.size = file.length();
        item.width = out.getWidth();
        item.height = out.getHeight();
        item.mimeType = "image/jpeg";
        item.addTime = System.currentTimeMillis() / 1000;
        return item;
    }
}
