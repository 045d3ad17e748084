/*
 * Shows the logged-in user's profile as tappable rows and sends each tap to its editor. Nick,
 * intro, address and real-name open other screens, sex is picked in a two-item dialog and sent at
 * once, and the avatar goes through ChangeAvatarDialog, whose camera or gallery result arrives in
 * onActivityResult. A picked image is uploaded with FileUploader, and the returned remote URL is
 * then saved as the avatar through submitEdit. Each successful edit posts a ProfileFields event.
 * Both the @Subscribe handler and onResume redraw every row from UserManager's cached profile, so
 * the rows refresh whichever path an edit took.
 */
package com.gm88.game.ui.set;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.ui.RequestCallback;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.views.dialog.ChangeAvatarDialog;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ToastUtils;
import com.gm88.v2.util.upload.FileUploader;
import com.lanlara.game.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.bean.RemoteImageItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑资料: avatar, nick, sex, intro, address and real-name rows of the logged-in user.
 */
public class SetEditinfoActivity extends BaseActivityV2 {

    /**
     * Request codes that onActivityResult compares against: 0 for a camera shot, 1 for a gallery
     * pick.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_GALLERY = 1;

    private ImageView userAvatar;
    private TextView userNick;
    private TextView userSex;
    private TextView userIntro;
    private TextView userAddress;
    private TextView userRealname;

    /**
     * Static entry point. A logged-out caller gets the login dialog instead, but only when the
     * context is an Activity; any other context just returns without opening anything.
     */
    public static void start(Context context) {
        if (!UserManager.getInstance().isLoggedIn()) {
            if (context instanceof Activity) {
                ActivityNavigator.showLoginDialog((Activity) context);
            }
            return;
        }
        Intent intent = new Intent(context, SetEditinfoActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_editinfo;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        return UserManager.getInstance().isLoggedIn() && super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        setTitleText("编辑资料");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        userAvatar = findViewById(R.id.user_avatar);
        userNick = findViewById(R.id.user_nick);
        userSex = findViewById(R.id.user_sex);
        userIntro = findViewById(R.id.user_intro);
        userAddress = findViewById(R.id.user_address);
        userRealname = findViewById(R.id.user_realname);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClicked(v);
            }
        };
        userAvatar.setOnClickListener(listener);
        userNick.setOnClickListener(listener);
        userSex.setOnClickListener(listener);
        userIntro.setOnClickListener(listener);
        userAddress.setOnClickListener(listener);
        userRealname.setOnClickListener(listener);
        showUserInfo();
    }

    /**
     * Rereads every row on each call, so it can run on any trigger without tracking which field
     * changed.
     */
    private void showUserInfo() {
        BnUserInfo userInfo = UserManager.getInstance().getUserInfo();
        ImageUtils.loadImage(activity, userAvatar, userInfo.getAvatar(), R.drawable.default_user, 0, 0);
        userNick.setText(userInfo.getName());
        // Sex falls back to 未设置 when the profile reports neither man nor woman.
        userSex.setText(userInfo.isMan() ? "男" : userInfo.isWomen() ? "女" : "未设置");
        userIntro.setText(TextUtils.isEmpty(userInfo.getDescribe()) ? "未设置" : userInfo.getDescribe());
        // The address row depends on the street address alone. With one, it shows the regions and
        // the address joined by a space; without one it shows 未设置, even when regions is set.
        userAddress.setText(TextUtils.isEmpty(userInfo.getAddress()) ? "未设置" : userInfo.getRegions() + " " + userInfo.getAddress());
        userRealname.setText(UserManager.getInstance().isRealNameVerified() ? "已认证" : "未认证");
    }

    /**
     * The profile is read before branching because the nick and intro editors are opened with
     * their current values.
     */
    private void onRowClicked(View v) {
        BnUserInfo userInfo = UserManager.getInstance().getUserInfo();
        int id = v.getId();
        if (id == R.id.user_avatar) {
            new ChangeAvatarDialog(activity).show();
        } else if (id == R.id.user_nick) {
            ActivityNavigator.openEditNick(activity, userInfo.getName());
        } else if (id == R.id.user_sex) {
            new AlertDialog.Builder(activity).setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // "1" is male and "2" female, as BnUserInfo reads them
                    submitEdit("sex", String.valueOf(which + 1), ProfileFields.SEX);
                }
            }).show();
        } else if (id == R.id.user_intro) {
            ActivityNavigator.openEditIntro(activity, userInfo.getDescribe());
        } else if (id == R.id.user_address) {
            // Started without asking for a result, so its save shows up only when showUserInfo
            // runs again in onResume.
            startActivity(new Intent(activity, SetAddressActivity.class));
        } else if (id == R.id.user_realname) {
            ActivityNavigator.openSetRealName(activity);
        }
    }

    /**
     * Sends a single key/value edit. On success, an avatar change also syncs the own-profile
     * cache, and every field posts a ProfileFields event naming it, which reaches onEvent here and
     * redraws the rows.
     */
    private void submitEdit(String key, String value, final String field) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        UserManager.getInstance().editUserInfo(params, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(Object result, Object... params) {
                if (field.equals(ProfileFields.AVATAR)) {
                    CacheCleaner.syncSelfProfile();
                }
                EventBus.getDefault().post(new ProfileFields(field));
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // A gallery pick is accepted only with result code 1004 and a non-null intent. Of the
        // items under extra_result_items, only the first path is used.
        if (requestCode == REQUEST_GALLERY && resultCode == 1004 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && !images.isEmpty()) {
                path = images.get(0).path;
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // ChangeAvatarDialog has the camera write here
            path = new File(SampleApplication.getAppContext().getCacheDir(), "gmTemp.jpg").getAbsolutePath();
        }
        // path stays null for a cancelled or unmatched result, so nothing is uploaded.
        if (path != null) {
            uploadAvatar(path);
        }
    }

    /**
     * Wraps the single local path in a one-item list because the uploader takes lists. On success
     * the first remote URL becomes the avatar value, and on failure a toast goes through
     * showOnMainThread.
     */
    private void uploadAvatar(String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(item);
        FileUploader.getInstance().uploadImages(images, new FileUploader.UploadListener() {
            @Override
            public void onSuccess(ArrayList<? extends RemoteImageItem> list) {
                submitEdit("avatar", list.get(0).getRemoteUrl(), ProfileFields.AVATAR);
            }

            @Override
            public void onFailure(ArrayList<? extends RemoteImageItem> list) {
                ToastUtils.showOnMainThread("头像上传失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the address screen saves without an event
        showUserInfo();
    }

    /**
     * Any ProfileFields event redraws all rows, whatever field it names.
     */
    @Subscribe
    public void onEvent(ProfileFields fields) {
        showUserInfo();
    }
}
