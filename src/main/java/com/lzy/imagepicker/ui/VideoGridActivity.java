/*
 * Screen for picking a local video from folders found by a VideoDataSource scan. onCreate resets
 * the shared ImagePicker, reads the take-photo flag and preselected items, wires the buttons and
 * starts the scan once storage permission is available. onVideosLoaded then fills the grid with
 * the first folder and loads the folder list. Tapping a video returns it at once with result code
 * 1004, while OK returns the picker's whole selection. The ImagePicker singleton holds the
 * selection and folder state shared with the preview and crop screens, and onImageSelected keeps
 * the buttons in step with it.
 */
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.VideoDataSource;
import com.lzy.imagepicker.adapter.ImageGridAdapter;
import com.lzy.imagepicker.adapter.VideoRecyclerAdapter;
import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.FolderPopupWindow;
import com.lzy.imagepicker.view.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频选择的主界面
 */
public class VideoGridActivity extends ImageBaseActivity implements VideoDataSource.OnVideoLoadListener,
        VideoRecyclerAdapter.OnVideoItemClickListener, ImagePicker.OnImageSelectedListener, View.OnClickListener {

    /**
     * Permission request codes: onRequestPermissionsResult starts the scan for STORAGE and the
     * camera for CAMERA.
     */
    public static final int REQUEST_CODE_STORAGE = 1;
    public static final int REQUEST_CODE_CAMERA = 2;

    /**
     * EXTRA_TAKE is both the launch flag for opening the camera straight away and the key fromTake
     * is saved under; EXTRA_IMAGES carries a list of already selected items.
     */
    public static final String EXTRA_TAKE = "TAKE";
    public static final String EXTRA_IMAGES = "IMAGES";

    private ImagePicker imagePicker;

    private boolean isOrigin = false;  //是否选中原图
    private View footerBar;    //底部栏
    private Button okButton;    //确定按钮
    private Button dirButton;   //文件夹切换按钮
    private Button previewButton;   //预览按钮
    private GridView gridView;  //图片展示控件
    private ImageGridAdapter folderAdapter;  //图片文件夹的适配器
    private FolderPopupWindow folderPopup;   //ImageSet的PopupWindow
    private List<ImageFolder> folders;       //所有的图片文件夹
    private RecyclerView mRecyclerView;

    private VideoRecyclerAdapter mAdapter;

    private boolean fromTake = false;    //是否是直接调取相机拍照

    /**
     * setMargin reads footerBar's height, which is only measured after layout, so the popup is
     * built at click time, anew on each folder-button click.
     */
    private void initFolderPopup() {
        folderPopup = new FolderPopupWindow(this, folderAdapter);
        folderPopup.setOnItemClickListener(new FolderPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The chosen index is stored both in the folder adapter and in the shared
                // ImagePicker; onClick later reads it back from the adapter to position the list.
                VideoGridActivity.this.folderAdapter.setSelectIndex(position);
                VideoGridActivity.this.imagePicker.setCurrentImageFolderPosition(position);

                folderPopup.dismiss();
                // A null folder leaves the grid and the button text unchanged, but the grid is
                // still scrolled to the top.
                ImageFolder imageFolder = (ImageFolder) adapterView.getAdapter().getItem(position);
                if (null != imageFolder) {
                    mAdapter.refreshData(imageFolder.images);
                    dirButton.setText(imageFolder.name);
                }
                gridView.smoothScrollToPosition(0);//滑动到顶部
            }
        });
        folderPopup.setMargin(footerBar.getHeight());
    }

    @Override
    public void onVideoItemClick(View view, ImageItem item, int position) {
        Intent intent = new Intent();
        intent.putExtra("extra_result_items", item);
        VideoGridActivity.this.setResult(1004, intent);
        VideoGridActivity.this.finish();
    }

    @Override
    public void onVideosLoaded(List<ImageFolder> folders) {
        this.folders = folders;
        imagePicker.setImageFolders(folders);
        if (folders.size() == 0) {
            mAdapter.refreshData(null);
        } else {
            mAdapter.refreshData(folders.get(0).images);
        }

        mAdapter.setOnVideoItemClickListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);

        folderAdapter.refreshData(folders);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            if (resultCode == 1005) {
                isOrigin = data.getBooleanExtra("isOrigin", false);
            } else {
                if (data.getSerializableExtra("extra_result_items") != null) {
                    setResult(1004, data);
                }
                finish();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            // The new photo is registered with the gallery, then made the only selected item
            // before it is cropped or returned.
            ImagePicker.galleryAddPic(VideoGridActivity.this, imagePicker.getTakeImageFile());

            String resultPath = imagePicker.getTakeImageFile().getAbsolutePath();
            //直接走单选返回图片已经选中状态
            ImageItem imageItem = new ImageItem();
            imageItem.path = resultPath;

            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true);
            if (imagePicker.isCrop()) {
                //进入裁剪
                Intent intent = new Intent(VideoGridActivity.this, ImageCropActivity.class);
                startActivityForResult(intent, 1002);
            } else {
                //其他情况直接返回数据
                Intent intent = new Intent();
                intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
                setResult(1004, intent);
                finish();
            }
        } else {
            //直接拍照模式下未返回数据时关闭页面
            if (fromTake) {
                finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
            VideoGridActivity.this.setResult(1004, intent);
            finish();
        } else if (id == R.id.btn_dir) {
            // folders stays null until onVideosLoaded runs, for example while the scan is pending
            // or after storage permission was refused; the click is then only logged.
            if (folders == null) {
                Log.i("ImageGridActivity", "您的手机没有图片");
                return;
            }
            //点击文件夹按钮
            initFolderPopup();
            //刷新文件列表
            folderAdapter.refreshData(folders);
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {
                folderPopup.showAtLocation(footerBar, Gravity.NO_GRAVITY, 0, 0);
                //默认选择当前选择的上一个，当目录很多时，直接定位到已选中的条目
                int index = folderAdapter.getSelectIndex();
                if (index != 0) index--;
                folderPopup.setSelection(index);
            }
        } else if (id == R.id.btn_preview) {
            //点击预览按钮
            Intent intent = new Intent(VideoGridActivity.this, ImagePreviewActivity.class);
            // Opens the preview at position 0 with the current selection and isOrigin; the answer
            // comes back through onActivityResult, where code 1005 updates isOrigin.
            intent.putExtra("selected_image_position", 0);
            intent.putExtra("extra_image_items", imagePicker.getSelectedImages());
            intent.putExtra("isOrigin", isOrigin);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 1003);
        } else if (id == R.id.btn_back) {
            //点击返回按钮
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_grid);
        imagePicker = ImagePicker.getInstance();
        // clear resets the singleton so state from an earlier picking session does not carry over;
        // the listener added next is removed again in onDestroy.
        imagePicker.clear();
        imagePicker.addOnImageSelectedListener(this);
        Intent data = getIntent();
        //是否是直接打开相机
        if (data != null && data.getExtras() != null) {
            // In take mode the camera opens at once, or after CAMERA is granted in
            // onRequestPermissionsResult; the grid below is still built either way.
            fromTake = data.getBooleanExtra(EXTRA_TAKE, false);
            if (fromTake) {
                if (!checkPermission(Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                } else {
                    imagePicker.takePicture(this, 1001);
                }
            }
            // Loads the caller's preselected items into the picker, whether or not take mode is
            // on.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(EXTRA_IMAGES);
            imagePicker.setSelectedImages(images);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        findViewById(R.id.btn_back).setOnClickListener(this);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        dirButton = (Button) findViewById(R.id.btn_dir);
        dirButton.setOnClickListener(this);
        previewButton = (Button) findViewById(R.id.btn_preview);
        previewButton.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        footerBar = findViewById(R.id.footer_bar);

        // OK and preview are shown only in multi-select mode; a tap on a video returns it directly
        // in either mode.
        if (imagePicker.isMultiMode()) {
            okButton.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        }

        // Both adapters start with no data; the scan fills them through onVideosLoaded.
        folderAdapter = new ImageGridAdapter(VideoGridActivity.this, null, true);
        mAdapter = new VideoRecyclerAdapter(VideoGridActivity.this, null);

        // Run once with no item to set the first button text and enabled state from the selection
        // loaded above.
        onImageSelected(0, null, false);
        // On API levels above 16 the scan waits for WRITE_EXTERNAL_STORAGE, and if it is missing,
        // a granted request starts the scan in onRequestPermissionsResult; older levels scan right
        // away.
        if (Build.VERSION.SDK_INT > 16) {
            if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //扫描所有视频
                new VideoDataSource(this, null, this);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
            }
        } else {
            new VideoDataSource(this, null, this);
        }
    }

    @Override
    protected void onDestroy() {
        imagePicker.removeOnImageSelectedListener(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since each request here asks for a single permission.
        if (requestCode == REQUEST_CODE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //扫描所有视频
                new VideoDataSource(this, null, this);
            } else {
                // shouldShowRequestPermissionRationale is false after the user chose not to be
                // asked again, so isAlways tells the dialog that the denial is lasting.
                boolean isAlways = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                PermissionDialog.showStorageDialog(VideoGridActivity.this, REQUEST_CODE_STORAGE, null, isAlways);
                showToast("权限被禁止，无法选择本地视频");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.takePicture(this, 1001);
            } else {
                boolean isAlways = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                PermissionDialog.showCameraDialog(VideoGridActivity.this, REQUEST_CODE_CAMERA, null, isAlways);
                showToast("权限被禁止，无法打开相机");
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // fromTake is restored after recreation, for example while the camera app is in front, so
        // an empty capture result still closes the screen in onActivityResult.
        fromTake = savedInstanceState.getBoolean(EXTRA_TAKE, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_TAKE, fromTake);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        // When anything is selected, OK shows the count and the limit and is enabled along with
        // preview; with nothing selected both are disabled. The preview button shows the count in
        // every case.
        if (imagePicker.getSelectImageCount() > 0) {
            okButton.setText(getString(R.string.select_complete, imagePicker.getSelectImageCount(), imagePicker.getSelectLimit()));
            okButton.setEnabled(true);
            previewButton.setEnabled(true);
        } else {
            okButton.setText(getString(R.string.complete));
            okButton.setEnabled(false);
            previewButton.setEnabled(false);
        }
        previewButton.setText(getResources().getString(R.string.preview_count, imagePicker.getSelectImageCount()));
        // When the picker shows a camera cell, adapter position 0 holds that cell and is skipped.
        int start = 0;
        if (imagePicker.isShowCamera()) {
            start = 1;
        }

        // Refreshes only the first grid item whose path matches the changed item, then stops.
        for (int i = start; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.getItem(i).path != null && mAdapter.getItem(i).path
                    .equals(item.path)) {
                mAdapter.notifyItemChanged(i);
                return;
            }
        }

    }
}
