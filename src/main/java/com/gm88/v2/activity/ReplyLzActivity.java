/*
 * Lets the user write a reply to a post, with text and up to three images, and sends it as a
 * signed forum.postcomment action. Images chosen in ImageGridActivity come back through
 * onActivityResult into selectedImages, and refreshImageViews draws that list onto three fixed
 * slots and their delete buttons. Tapping the rightTitle send button disables it, then either
 * submits the text alone or uploads the images first and submits their remote URLs as one
 * comma-joined string. Typing '@' opens a user chooser, and the chosen user arrives as a
 * UserHolder event and is inserted into the editor. selectedImages is saved to and restored from
 * the instance state under the key "LIST".
 */
package com.gm88.v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.KeyboardUtils;
import app.common.ToastUtils;

import api.SignedApi;

import app.request.LoadingSubscriber;

import com.gm88.game.event.CommentRefreshEvent;
import com.gm88.game.event.UserHolder;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.upload.FileUploader;
import com.gm88.v2.view.mention.edit.MentionEditText;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.bean.RemoteImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReplyLzActivity extends BaseActivityV2 {
    /**
     * Request code passed to startActivityForResult in openImagePicker; onActivityResult handles a
     * result only when it carries this code.
     */
    private static final int REQUEST_IMAGES = 0;
    @BindView(R.id.feel)
    MentionEditText feel;
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.rightTitle)
    TextView rightTitle;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.delete1)
    ImageView delete1;
    @BindView(R.id.delete2)
    ImageView delete2;
    @BindView(R.id.delete3)
    ImageView delete3;
    @BindView(R.id.imageGL)
    LinearLayout imageGL;
    /**
     * Post being replied to, read from the "post" extra in parseArguments; submitReply sends its
     * id as post_id.
     */
    Posts post;
    /**
     * Images the reply will carry, in slot order: index 0 fills image1, 1 fills image2 and 2 fills
     * image3. The picker result, both upload callbacks and restored state replace the whole list,
     * so do not keep references to an older instance.
     */
    ArrayList<ImageItem> selectedImages =new ArrayList<>();

    /**
     * Uploads every selected image through FileUploader. On success it submits the reply with the
     * returned remote URLs. On failure it turns the send button back on, because onViewClicked
     * disabled it before calling here.
     */
    private void uploadImagesThenSubmit() {
        FileUploader.getInstance().uploadImages(selectedImages, new FileUploader.UploadListener() {
            @Override
            public void onSuccess(ArrayList<? extends RemoteImageItem> remoteUrls) {
                // The uploader's returned list becomes the selection, and its items supply the
                // remote URLs read below.
                selectedImages = (ArrayList<ImageItem>) remoteUrls;
                String result = "";
                for (Object item: remoteUrls) {
                    result += ((ImageItem) item).getRemoteUrl()+",";
                }
                // Drops the trailing comma. For example, two items with URLs a and b build "a,b,"
                // and this trims it to "a,b". onViewClicked calls this path only when at least one
                // image is selected.
                result = result.substring(0, result.length() - 1);
                // feel is null once the view binding has been unbound, so a late callback skips
                // the submit.
                if (feel != null) {
                    submitReply(result);
                }
            }

            @Override
            public void onFailure(ArrayList<? extends RemoteImageItem>  remoteUrls) {
                // As on success, the list the uploader reports replaces the selection.
                selectedImages = (ArrayList<ImageItem>) remoteUrls;
                // rightTitle is null once the bindings are cleared; in that case only the toast
                // below is shown.
                if (rightTitle != null) {
                    rightTitle.setClickable(true);
                    rightTitle.setEnabled(true);
                    rightTitle.setFocusable(true);
                }
                ToastUtils.showOnMainThread("图片上传失败,请重试");
            }
        });
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // The result of the base parseArguments is still returned after the post is read, so the
        // base class decides whether the arguments are acceptable.
        post = (Posts) bundle.getSerializable("post");
        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        spacingPx = DensityUtil.dip2px(this,20);
        int screenW = DensityUtil.getScreenWidth(this);
        // The image row spans the full screen width, and its height is a third of that width. On a
        // 1080 px wide screen the row is 1080 × 360.
        imageGL.setLayoutParams(new LinearLayout.LayoutParams(screenW, screenW / 3));
        // Draws the slots for the current selection. When the list is empty, image1 shows the
        // add-picture drawable and the other two slots are hidden.
        refreshImageViews();
        feel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means exactly one character was inserted at start. A deletion or a
                // multi-character paste therefore never opens the chooser.
                if(count == 1 && !TextUtils.isEmpty(s)) {
                    char c = s.toString().charAt(start);
                    int position = feel.getSelectionStart();
                    if(c=='@'){
                        ActivityNavigator.openAtUserChooser(activity);
                        // Deletes the '@' just before the cursor; onEvent later inserts the chosen
                        // user in its place.
                        feel.getText().delete(position-1,position);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw text length over 500, so 12 characters display as
                // "12/500".
                txtCount.setText(s.toString().length()+"/500");
            }
        });
    }
    /**
     * Twenty dp converted to pixels for this device; it is set in initViews.
     */
    int spacingPx;
    @Override
    public void initTitleBar() {
        // White status bar with dark icons, fitted to the system windows.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true)
                .fitsSystemWindows(true).init();
        setTitleText("回复楼主");
        // The base title bar's download area is hidden, and rightTitle becomes the send button.
        rlDownload.setVisibility(View.GONE);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("发表");
    }
    @Override
    public int getLayoutId(){
        return R.layout.activity_reply_lz;
    }

    /**
     * Sets up the shared ImagePicker singleton for multi-select of at most 3 images, with a camera
     * option and no cropping. The current selection goes along as the IMAGES extra, and the result
     * returns through onActivityResult.
     */
    void openImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(3);
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(true);
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", selectedImages);
        startActivityForResult(intent, REQUEST_IMAGES);
    }

    /**
     * Maps selectedImages onto the three slots. Filled slots show their image and delete button,
     * the first empty slot shows the add-picture drawable, and any later slot is hidden. For
     * example, with 2 images, image1 and image2 load them, image3 is the add slot and delete3 is
     * gone. A list longer than 3 matches no branch, so the slots keep what they showed before.
     */
    public void refreshImageViews() {
        // Only visible slots can be tapped. With one image, image2 is visible and clickable as the
        // add slot, and image3 stays hidden.
        image2.setVisibility(selectedImages.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        image3.setVisibility(selectedImages.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        image2.setClickable(selectedImages.size() > 0);
        image3.setClickable(selectedImages.size() > 1);
        // Clears the image URL tag on every slot before redrawing.
        image1.setTag(R.id.tag_image_url, null);
        image2.setTag(R.id.tag_image_url, null);
        image3.setTag(R.id.tag_image_url, null);

        if (selectedImages.size() == 0) {
            image1.setImageBitmap(null);
            image1.setBackgroundResource(R.drawable.post_insert_pic);
            image2.setVisibility(View.INVISIBLE);
            image3.setVisibility(View.INVISIBLE);

            delete1.setVisibility(View.GONE);
            delete2.setVisibility(View.GONE);
            delete3.setVisibility(View.GONE);

        } else if (selectedImages.size() == 1) {
            // Loads the local file path at 100 dp square, with a default placeholder drawable.
            ImageUtils.loadImage(activity,image1,selectedImages.get(0).path,R.drawable.default_info_pic_one,
                    DensityUtil.dip2px(activity,100),DensityUtil.dip2px(activity,100));
            // Clears the background so the add-picture drawable does not show behind the loaded
            // image.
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
            image3.setImageBitmap(null);
            image1.setBackgroundResource(0);
            image2.setBackgroundResource(0);

            ImageUtils.loadImage(activity,image1,selectedImages.get(0).path,R.drawable.default_info_pic_one,
                    DensityUtil.dip2px(activity,100),DensityUtil.dip2px(activity,100));
            ImageUtils.loadImage(activity,image2,selectedImages.get(1).path,R.drawable.default_info_pic_one,
                    DensityUtil.dip2px(activity,100),DensityUtil.dip2px(activity,100));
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

            ImageUtils.loadImage(activity,image1,selectedImages.get(0).path,R.drawable.default_info_pic_one,
                    DensityUtil.dip2px(activity,100),DensityUtil.dip2px(activity,100));
            ImageUtils.loadImage(activity,image2,selectedImages.get(1).path,R.drawable.default_info_pic_one,
                    DensityUtil.dip2px(activity,100),DensityUtil.dip2px(activity,100));
            ImageUtils.loadImage(activity,image3,selectedImages.get(2).path,R.drawable.default_info_pic_one,
                    DensityUtil.dip2px(activity,100),DensityUtil.dip2px(activity,100));


            delete1.setVisibility(View.VISIBLE);
            delete2.setVisibility(View.VISIBLE);
            delete3.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds the signed request from the post id, the editor's formatted text from
     * getFormatCharSequence and the image URL string, which is "" for a text-only reply. Success
     * shows a toast, posts a refresh event and closes the screen.
     */
    public void submitReply(String images){
        Map map = AppHelper.buildActionParamsWithToken("forum.postcomment");
        map.put("post_id",post.getPosts_id()+"");
        map.put("content",feel.getFormatCharSequence().toString());
        map.put("images",images);

        // rightTitle is handed to LoadingSubscriber together with the activity.
        SignedApi.getInstance().requestAction(new LoadingSubscriber<ArrayList>(activity,rightTitle) {

            @Override
            public void onNext(ArrayList o) {
                ToastUtils.showOnMainThread("回复成功");
                // CommentRefreshEvent is posted before finish() so anyone listening can refresh.
                EventBus.getDefault().post(new CommentRefreshEvent());
                finish();
            }
        },map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker request with result code 1004 and non-null data; any other
        // result leaves the selection untouched.
        if (resultCode ==1004&&data!=null&&requestCode == REQUEST_IMAGES) {
            //添加图片返回
            selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            String[] urls =new String[selectedImages.size()];
            for (int i = 0;i<selectedImages.size();i++){
                ImageItem item = selectedImages.get(i);
                urls[i] =item.path;
            }
            // Redraws the slots from the newly returned list.
            refreshImageViews();
        }
    }

    @Subscribe
    public void onEvent(UserHolder userHolder) {
        LogUtil.logDebug(userHolder.user.toString());
        feel.insert(userHolder.user);
        feel.postDelayed(new Runnable() {
            @Override
            public void run() {
                feel.requestFocus();
                KeyboardUtils.toggleKeyboard(activity);
            }
        }, 50);
    }



    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Uses the same "LIST" key as onSaveInstanceState, and replaces the selection only when a
        // list was saved.
        Serializable serializable = savedInstanceState.getSerializable("LIST");
        if (serializable!=null) {
            selectedImages = (ArrayList<ImageItem>) serializable;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("LIST", selectedImages);
    }

    @OnClick({R.id.rightTitle, R.id.image1, R.id.image2, R.id.image3, R.id.delete1, R.id.delete2, R.id.delete3})
    public void onViewClicked(View view) {
        // ClickGuard drops rapid repeat taps before any button is handled.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rightTitle:
                // The button stays unclickable while a send is in progress. It becomes clickable
                // again here when there is nothing to send, and in the upload onFailure callback.
                if (!rightTitle.isClickable()) {
                    return;
                }
                // The button is disabled before any network work starts, so a second tap returns
                // at the check above.
                rightTitle.setClickable(false);
                rightTitle.setEnabled(false);
                rightTitle.setFocusable(false);
                // Sends when the trimmed text is non-empty or at least one image is chosen. Text
                // of only spaces with no images turns the button back on and sends nothing.
                if (feel.getText().toString().trim().length() > 0 || (selectedImages.size()>0)) {
                    if(selectedImages.size()==0){
                        submitReply("");
                    }else {
                        uploadImagesThenSubmit();
                    }
                } else {
                    rightTitle.setClickable(true);
                    rightTitle.setEnabled(true);
                    rightTitle.setFocusable(true);
                }
                break;
            // Every slot opens the picker, whether it shows an image or the add drawable; hidden
            // slots are not clickable.
            case R.id.image1:
            case R.id.image2:
            case R.id.image3:
                openImagePicker();
                break;
            case R.id.delete1:
                // Each delete button removes its slot's index and is visible only when that slot
                // is filled. Later images shift down: deleting slot 1 of 3 moves the old second
                // image into image1 on redraw.
                selectedImages.remove(0);
                refreshImageViews();
                break;
            case R.id.delete2:
                selectedImages.remove(1);
                refreshImageViews();
                break;
            case R.id.delete3:
                selectedImages.remove(2);
                refreshImageViews();
                break;
        }
    }
}
