/*
 * Collects a feedback report for one game passed in under "BEAN": five check items, of which at
 * most two can be checked, an optional remark with a live length counter, and up to three images.
 * selectedImages is the single source for the three image slots; picker results, restored state,
 * deletes and uploads all replace or edit it and then call refreshImagePreviews to redraw. On
 * commit the checked items' tags are joined with commas. With images, FileUploader uploads them
 * first and submitFeedback gets their remote URLs; otherwise submitFeedback is called at once with
 * an empty image string. The commit view stays disabled from submit onward, except when the upload
 * fails.
 */
package com.gm88.v2.activity.games;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import api.ActivitySubscriptions;
import api.SignedApi;

import app.common.ToastUtils;
import app.request.LoadingSubscriber;

import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.upload.FileUploader;
import com.gm88.v2.view.Kate4CheckBoxWithText;
import com.lanlara.game.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.bean.RemoteImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 游戏反馈页面
 */
public class GameErrorReportActivity extends BaseActivityV2 implements Kate4CheckBoxWithText.OnCheckedChangeListener {

    /**
     * Three image slots; slot i shows selectedImages element i, and the first free slot shows the
     * add-picture placeholder.
     */
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    /**
     * Delete buttons for the slots, shown only for slots that hold an image.
     */
    @BindView(R.id.delete1)
    ImageView delete1;
    @BindView(R.id.delete2)
    ImageView delete2;
    @BindView(R.id.delete3)
    ImageView delete3;
    @BindView(R.id.editText)
    EditText editText;
    /**
     * Shows the remark length as "n/100"; nothing in this class enforces the 100.
     */
    @BindView(R.id.editTextNum)
    TextView editTextNum;
    @BindView(R.id.imageGL)
    LinearLayout imageGL;
    @BindView(R.id.complaint_commit)
    View complaintCommit;

    /**
     * The five check items, bound in order complaint_1 to complaint_5; each one's tag is the value
     * submitted when it is checked.
     */
    @BindViews({R.id.complaint_1, R.id.complaint_2, R.id.complaint_3, R.id.complaint_4, R.id.complaint_5})
    List<Kate4CheckBoxWithText> complaintList;

    /**
     * Supplies game_id and version to submitFeedback, so the arguments must carry it.
     */
    GameDetail gameDetail;

    /**
     * Ordered selection, kept to three by the picker limit and saved under "LIST" across
     * recreation.
     */
    ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Request code that onActivityResult matches against picker results.
     */
    private static final int REQUEST_IMAGE_PICK = 0;

    @Override
    protected boolean parseArguments(Bundle bundle) {
        gameDetail = (GameDetail) bundle.getSerializable("BEAN");
        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editTextNum.setText(s.length() + "/100");
            }
        });
        // Every check item reports to onCheckedChanged, which enforces the two-item limit.
        for (Kate4CheckBoxWithText complaint : complaintList) {
            complaint.setOnCheckedChangeListener(this);
        }
        // Draws the empty state: one add slot and nothing to delete.
        refreshImagePreviews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_report;
    }

    @Override
    public void initTitleBar() {
        setTitleText("游戏反馈");
        rlDownload.setVisibility(View.GONE);
    }

    /**
     * Configures the shared ImagePicker singleton before each launch: camera allowed, up to three
     * images, no cropping, multi-select.
     */
    void openImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(3);
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(true);
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Passes the current selection under "IMAGES" with the launch.
        intent.putExtra("IMAGES", selectedImages);
        startActivityForResult(intent, REQUEST_IMAGE_PICK);
    }

    /**
     * Redraws the slots from the selection size. For size 1, image1 loads the first path at 100dp
     * square, image2 shows the add placeholder, image3 is invisible and only delete1 shows. Hidden
     * slots use INVISIBLE, so the row keeps its width. A size above three matches no branch, so
     * only the visibility lines before the branches apply.
     */
    public void refreshImagePreviews() {
        image2.setVisibility(selectedImages.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        image3.setVisibility(selectedImages.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        image2.setClickable(selectedImages.size() > 0);
        image3.setClickable(selectedImages.size() > 1);

        // Clears any stored URL tag on all three slots on every redraw.
        image1.setTag(R.id.tag_image_url, null);
        image2.setTag(R.id.tag_image_url, null);
        image3.setTag(R.id.tag_image_url, null);

        if (selectedImages.size() == 0) {
            // Removing the bitmap lets the add placeholder background show through.
            image1.setImageBitmap(null);
            image1.setBackgroundResource(R.drawable.post_insert_pic);
            image2.setVisibility(View.INVISIBLE);
            image3.setVisibility(View.INVISIBLE);

            delete1.setVisibility(View.GONE);
            delete2.setVisibility(View.GONE);
            delete3.setVisibility(View.GONE);
        } else if (selectedImages.size() == 1) {
            ImageUtils.loadImage(activity, image1, selectedImages.get(0).path, R.drawable.default_info_pic_one, DensityUtil.dpToPx(activity, 100), DensityUtil.dpToPx(activity, 100));
            // Background 0 removes the placeholder from behind a loaded image.
            image1.setBackgroundResource(0);
            image2.setVisibility(View.VISIBLE);
            image2.setImageBitmap(null);
            image2.setBackgroundResource(R.drawable.post_insert_pic);
            image3.setVisibility(View.INVISIBLE);

            delete1.setVisibility(View.VISIBLE);
            delete2.setVisibility(View.GONE);
            delete3.setVisibility(View.GONE);
        } else if (selectedImages.size() == 2) {
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            // Clears any image left in slot three from an earlier three-image state before showing
            // the placeholder there.
            image3.setImageBitmap(null);
            image1.setBackgroundResource(0);
            image2.setBackgroundResource(0);
            ImageUtils.loadImage(activity, image1, selectedImages.get(0).path, R.drawable.default_info_pic_one, DensityUtil.dpToPx(activity, 100), DensityUtil.dpToPx(activity, 100));
            ImageUtils.loadImage(activity, image2, selectedImages.get(1).path, R.drawable.default_info_pic_one, DensityUtil.dpToPx(activity, 100), DensityUtil.dpToPx(activity, 100));
            image3.setBackgroundResource(R.drawable.post_insert_pic);

            delete1.setVisibility(View.VISIBLE);
            delete2.setVisibility(View.VISIBLE);
            delete3.setVisibility(View.GONE);
        } else if (selectedImages.size() == 3) {
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            image1.setBackgroundResource(0);
            image2.setBackgroundResource(0);
            image3.setBackgroundResource(0);
            ImageUtils.loadImage(activity, image1, selectedImages.get(0).path, R.drawable.default_info_pic_one, DensityUtil.dpToPx(activity, 100), DensityUtil.dpToPx(activity, 100));
            ImageUtils.loadImage(activity, image2, selectedImages.get(1).path, R.drawable.default_info_pic_one, DensityUtil.dpToPx(activity, 100), DensityUtil.dpToPx(activity, 100));
            ImageUtils.loadImage(activity, image3, selectedImages.get(2).path, R.drawable.default_info_pic_one, DensityUtil.dpToPx(activity, 100), DensityUtil.dpToPx(activity, 100));

            delete1.setVisibility(View.VISIBLE);
            delete2.setVisibility(View.VISIBLE);
            delete3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker's result: result code 1004 with REQUEST_IMAGE_PICK and non-null
        // data. The list returned under "extra_result_items" replaces the selection outright.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_IMAGE_PICK) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                String[] selectImage = new String[selectedImages.size()];
                for (int i = 0; i < selectedImages.size(); i++) {
                    selectImage[i] = selectedImages.get(i).path;
                }
                refreshImagePreviews();
            }
        }
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Serializable serializable = savedInstanceState.getSerializable("LIST");
        if (serializable != null) {
            selectedImages = (ArrayList<ImageItem>) serializable;
            refreshImagePreviews();
        }
        savedInstanceState.getSerializable("LIST1");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("LIST", selectedImages);
    }

    /**
     * Every click passes the fast-click guard first.
     */
    @OnClick({R.id.image1, R.id.image2, R.id.image3, R.id.delete1, R.id.delete2, R.id.delete3, R.id.complaint_commit})
    public void onViewClicked(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.image1:
            case R.id.image2:
            case R.id.image3:
                openImagePicker();
                break;

            // Removing by index shifts later images down; with three images, delete1 moves the
            // second and third into slots one and two. Delete buttons are shown only for filled
            // slots, so the index exists.
            case R.id.delete1:
                selectedImages.remove(0);
                refreshImagePreviews();
                break;

            case R.id.delete2:
                selectedImages.remove(1);
                refreshImagePreviews();
                break;

            case R.id.delete3:
                selectedImages.remove(2);
                refreshImagePreviews();
                break;

            case R.id.complaint_commit:
                // Joins the tags of checked items with commas in list order; items tagged "a" and
                // "c" give "a,c".
                StringBuilder sb = new StringBuilder();
                for (Kate4CheckBoxWithText ck : complaintList) {
                    if (ck.isChecked()) {
                        sb.append(sb.length() == 0 ? "" : ",");
                        sb.append(ck.getTag().toString());
                    }
                }
                if (sb.length() == 0) {
                    ToastUtils.showOnMainThread("必须选择一项内容");
                } else {
                    // Disables the commit view before any request so a second tap cannot send a
                    // duplicate; only the upload failure path re-enables it.
                    complaintCommit.setClickable(false);
                    complaintCommit.setEnabled(false);
                    complaintCommit.setFocusable(false);
                    if (selectedImages.size() == 0) {
                        submitFeedback("", sb.toString());
                    } else {
                        uploadImages(sb.toString());
                    }
                }

                break;
        }
    }


    /**
     * 图片添加完成后，需要上传图片处理，否则直接提交
     */
    private void uploadImages(final String feedback_id) {
        // Replaces the selection with the uploader's items on both success and failure, so the
        // slots stay in step with what was sent. feedback_id carries the comma-joined check-item
        // tags.
        FileUploader.getInstance().uploadImages(selectedImages, new FileUploader.UploadListener() {
            @Override
            public void onSuccess(ArrayList<? extends RemoteImageItem> uploadedImages) {
                selectedImages = (ArrayList<ImageItem>) uploadedImages;
                String images = "";
                for (ImageItem image : selectedImages) {
                    images += image.getRemoteUrl() + ",";
                }

                // Drops the trailing comma, so "u1,u2," becomes "u1,u2"; this needs at least one
                // uploaded image.
                images = images.substring(0, images.length() - 1);

                submitFeedback(images, feedback_id);
            }

            @Override
            public void onFailure(ArrayList<? extends RemoteImageItem> localImages) {
                selectedImages = (ArrayList<ImageItem>) localImages;
                // The view field may be null once the bindings are cleared, hence the check.
                if (complaintCommit != null) {
                    complaintCommit.setClickable(true);
                    complaintCommit.setEnabled(true);
                    complaintCommit.setFocusable(true);
                }
                ToastUtils.showOnMainThread("图片上传失败,请重试");
            }
        });
    }

    /**
     * 提交反馈
     *
     * @param images
     */
    private void submitFeedback(String images, String feedback_id) {
        // Sends the game id and version, the device brand, model and OS release, the trimmed
        // remark, the image URL string and the check-item tags under the game.addFeedback action.
        Map<String, String> map = AppHelper.buildActionParamsWithToken("game.addFeedback");
        map.put("game_id", gameDetail.getGame_id());
        map.put("versions", gameDetail.getVersion());
        map.put("brand", android.os.Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("s_version", Build.VERSION.RELEASE);
        map.put("remark", editText.getText().toString().trim());
        map.put("images", images);
        map.put("feedback_id", feedback_id);
        // LoadingSubscriber receives the commit view. onCompleted unregisters from the activity's
        // subscriptions, hides the loading state and keeps the commit view disabled.
        SignedApi.getInstance().addFeedback(new LoadingSubscriber(activity, complaintCommit) {
            @Override
            public void onCompleted() {
                ActivitySubscriptions.removeSubscription(activity, this);
                hideLoading();
                if (complaintCommit != null) {
                    complaintCommit.setClickable(false);
                    complaintCommit.setEnabled(false);
                    complaintCommit.setFocusable(false);
                }
            }

            @Override
            public void onNext(Object o) {
                // On success, shows a toast and closes the page.
                showToastAndFinish("反馈成功");
            }
        }, map);
    }


    /**
     * Limits checks to two by counting checked items after every change. At two, every unchecked
     * item is disabled; below two, they are enabled again. Checked items are never disabled, so
     * the user can always uncheck one. Checking items 1 and 3 disables 2, 4 and 5; unchecking 3
     * enables them again.
     */
    @Override
    public void onCheckedChanged(Kate4CheckBoxWithText v, boolean checked) {
        int count = 0;
        for (Kate4CheckBoxWithText complaint : complaintList) {
            if (complaint.isChecked()) {
                count++;
            }
        }
        if (count >= 2) {
            //不允许再选中其他项
            for (Kate4CheckBoxWithText complaint : complaintList) {
                if (!complaint.isChecked()) {
                    complaint.setEnabled(false);
                }
            }
        } else {
            for (Kate4CheckBoxWithText complaint : complaintList) {
                if (!complaint.isChecked()) {
                    complaint.setEnabled(true);
                }
            }
        }
    }
}
