/*
 * Edits and publishes a forum post, either new or existing, in a rich editor view. Editor content
 * arrives asynchronously: a caller stores a ContentTask in pendingAction and calls requestContent,
 * and onHtmlReceived decodes the HTML, hands it to that task and runs it. That task either submits
 * the post or drives the exit prompts. The forum, post type, title field and loaded draft are
 * package-visible fields that the exit-prompt classes read before they call saveDraft and finish.
 * Picked images, videos, games, posts, drafts and forums come back through onActivityResult and
 * are uploaded or inserted into the editor.
 */
package com.gm88.v2.view.richeditor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gm88.game.event.LinkAddedEvent;
import com.gm88.game.event.RefreshEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.util.ToastUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.leditor.EditorCallback;
import com.gm88.leditor.LEditor;
import com.gm88.v2.activity.search.SearchPostActivity;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.bean.PostsDraft;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.VideoCompressor;
import com.gm88.v2.util.upload.FileUploader;
import com.gm88.v2.util.upload.UploadResult;
import com.gm88.v2.util.upload.UploadWorker;
import com.gm88.v2.view.richeditor.fragment.FontEditFragment;
import com.gm88.v2.view.richeditor.keyboard.KeyboardHeightListener;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.gm88.v2.window.AddLinkWindow;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.VideoGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import app.common.IdGenerator;
import app.database.DatabaseTables;
import api.SignedApi;
import app.request.BaseSubscriber;
import app.request.LoadingSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives keyboard height reports so that flAction can be sized to the keyboard, which lets the
 * font panel take the keyboard's place.
 */
public class RichEditorPublishPostsActivity extends AppCompatActivity implements KeyboardHeightListener {

    @BindView(R.id.send_post)
    TextView sendPost;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.fl_action)
    FrameLayout flAction;
    @BindView(R.id.post_title)
    EditText postTitle;
    @BindView(R.id.choose_forum)
    TextView choose_forum;
    @BindView(R.id.post_type)
    TextView postType;
    @BindView(R.id.wv_container)
    LEditor wvContainer;
    @BindView(R.id.publsih_game)
    ImageView publsih_game;
    @BindView(R.id.publsih_image)
    ImageView publsih_image;
    @BindView(R.id.publsih_video)
    ImageView publsih_video;
    @BindView(R.id.publsih_post)
    ImageView publsih_post;
    @BindView(R.id.publsih_link)
    ImageView publsih_link;
    @BindView(R.id.publsih_font)
    ImageView publsih_font;

    @BindView(R.id.publsih_game_txt)
    TextView publsih_game_txt;
    @BindView(R.id.publsih_image_txt)
    TextView publsih_image_txt;
    @BindView(R.id.publsih_video_txt)
    TextView publsih_video_txt;
    @BindView(R.id.publsih_post_txt)
    TextView publsih_post_txt;
    @BindView(R.id.publsih_link_txt)
    TextView publsih_link_txt;
    @BindView(R.id.publsih_font_txt)
    TextView publsih_font_txt;

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; the chooser,
     * post search and type results are matched there by literal codes instead.
     */
    private static final int IMAGE_REQUEST_CODE = 0, VIDEO_REQUEST_CODE = 1, INLINE_IMAGE_REQUEST_CODE = 2, GAME_REQUEST_CODE = 3, DRAFT_REQUEST_CODE = 4;
    private Dialog loadingDialog;
    /**
     * Last keyboard height reported by onKeyboardHeightChanged, or the fallback set by
     * toggleFontPanel; 0 until either happens, and a later 0 report does not reset it.
     */
    private int keyboardHeight;
    /**
     * Height used for the font panel before any keyboard height is known; toggleFontPanel also
     * compares against it to tell when the area was sized by this fallback.
     */
    private final int defaultKeyboardHeight = 500;
    /**
     * Task waiting for the editor's HTML; set just before each requestContent call and run by
     * onHtmlReceived, so the most recent setter wins.
     */
    private ContentTask pendingAction;
    /**
     * Image source the editor reported through onCoverChanged; the uploaded replacement is swapped
     * in for it when the inline image pick returns.
     */
    private String pendingImageSource;
    /**
     * Post being edited, from the BEAN extra, or null for a new post; it is cleared when a draft
     * of a different post is loaded.
     */
    private Posts editingPost;
    /**
     * Selected forum: null until one comes from the intent, the edited post, a loaded draft or the
     * chooser result.
     */
    Bbs forum;
    /**
     * Draft loaded from the draft list, or null; this choice decides whether onBackPressed uses
     * ExitPromptEditPost or ExitPromptNewPost.
     */
    PostsDraft draft;
    /**
     * Set by ForumChoiceAction during the exit flow, so that a forum chooser result saves and
     * finishes instead of only showing the forum.
     */
    Runnable pendingForumAction;
    /**
     * Post type sheet currently shown; the adapter's row click dismisses it.
     */
    BottomSheetDialog forumSheet;
    @BindView(R.id.ll_add_font)
    public LinearLayout ll_add_font;
    @BindView(R.id.ll_add_image)
    public LinearLayout ll_add_image;
    @BindView(R.id.ll_add_post)
    public LinearLayout ll_add_post;
    @BindView(R.id.ll_add_link)
    public LinearLayout ll_add_link;
    @BindView(R.id.ll_add_video)
    public LinearLayout ll_add_video;
    @BindView(R.id.ll_add_game)
    public LinearLayout ll_add_game;
    /**
     * Font styling panel hosted in flAction. It is added on its first opening and afterwards only
     * hidden and shown, never removed.
     */
    private FontEditFragment fontFragment;
    /**
     * True while the editor has focus; decides whether the font icon is drawn enabled or greyed
     * when the panel closes.
     */
    private boolean toolbarEnabled;


    /**
     * Post type label, "综合" or "攻略". submitPost sends type 0 for "综合" and 1 for anything else, and
     * an empty value blocks sending.
     */
    private String postTypeName = "";

    /**
     * Fills the sheet's RecyclerView with the fixed list from buildPostTypes, one row per type;
     * row clicks are handled in MusicAdapter.
     */
    private void bindSheetList(View rootView) {
        RecyclerView rv = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        MusicAdapter musicAdapter = new MusicAdapter();
        rv.setAdapter(musicAdapter);
        List<String> items = buildPostTypes();
        musicAdapter.setItems(items);
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the type control for the current forum and needs forum to be non-null. A forum with an
     * empty game id is locked to "综合" and not clickable. Otherwise the label comes from the
     * draft's type, then from the edited post (0 gives "综合", anything else "攻略"), else defaults to
     * "综合". The draft branch sets only the label and leaves postTypeName as it was.
     */
    private void refreshPostType() {
        postType.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(forum.getGame_id())) {
            postType.setText("综合");
            postTypeName = "综合";
            postType.setClickable(false);
            postType.setFocusable(false);
        } else {
            postType.setClickable(true);
            postType.setFocusable(true);
            if (draft != null && !TextUtils.isEmpty(draft.getPost_type())) {
                postType.setText(draft.getPost_type());
            } else if (editingPost != null) {
                //编辑中
                if (editingPost.getType() == 0) {
                    postType.setText("综合");
                    postTypeName = "综合";
                } else {
                    postType.setText("攻略");
                    postTypeName = "攻略";
                }
            } else {
                postType.setText("综合");
                postTypeName = "综合";
            }

        }
    }


    /**
     * 设置Imagepicker
     */
    private void initImagePicker() {
        // Settings go to the picker's shared singleton, so they apply to every later pick in the
        // app: single selection, camera shown, crop off.
        ImagePicker m = ImagePicker.getInstance();
        m.setImageLoader(new GlideImageLoader());
        m.setShowCamera(true);
        m.setCrop(false);
        m.setMultiMode(false);
        m.setSaveRectangle(true);
        m.setStyle(CropImageView.Style.RECTANGLE);
        m.setFocusWidth(800);
        m.setFocusHeight(800);
        m.setOutPutX(256);
        m.setOutPutY(256);
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound editor and toolbar views. The
     * font button's tag starts as FALSE, which means the panel is closed.
     */
    private void initEditor() {
        // Closing the panel from inside the fragment goes through toggleFontPanel(true, true),
        // which hides the panel and brings the keyboard back.
        fontFragment = FontEditFragment.newInstance(wvContainer.getlEditorAction(), new FontEditFragment.OnCloseListener() {
            @Override
            public void onClose() {
                toggleFontPanel(true, true);
            }
        });
        ll_add_font.setTag(R.id.tag_obj, Boolean.FALSE);
        wvContainer.setLeditorCallBack(new EditorCallback() {
            @Override
            public void onHtmlReceived(String html) {
                // Decodes the URL-encoded HTML as UTF-8; if decoding throws, value stays null and
                // the task receives null content.
                String value = null;
                try {
                    value = URLDecoder.decode(html, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LogUtil.logDebug("返回内容:" + value);
                // The content goes to whichever task the last requestContent caller stored: the
                // send task or one of the exit prompts.
                if (pendingAction != null) {
                    pendingAction.setContent(value);
                }
                pendingAction.run();

            }

            @Override
            public void onPageLoaded() {
                // The edited post's HTML is applied here, once the editor page has loaded, rather
                // than in onCreate.
                if (editingPost != null) {
                    wvContainer.getlEditorAction().setContent(editingPost.getContent());
                }

                KeyboardUtils.showKeyboard(RichEditorPublishPostsActivity.this);
            }

            @Override
            public void onFocusOut() {
                // Losing focus greys every toolbar icon and label and makes each insert button
                // unclickable; onFocusIn reverses exactly these changes.
                toolbarEnabled = false;
                publsih_game.setImageResource(R.drawable.ic_publish_game_disable);
                publsih_image.setImageResource(R.drawable.ic_publish_image_disable);
                publsih_video.setImageResource(R.drawable.ic_publish_video_disable);
                publsih_post.setImageResource(R.drawable.ic_publish_post_disable);
                publsih_link.setImageResource(R.drawable.ic_publish_link_disable);
                publsih_font.setImageResource(R.drawable.ic_publish_font_disable);
                publsih_game_txt.setTextColor(getResources().getColor(R.color.v2_text_color_d5d5d5));
                publsih_image_txt.setTextColor(getResources().getColor(R.color.v2_text_color_d5d5d5));
                publsih_video_txt.setTextColor(getResources().getColor(R.color.v2_text_color_d5d5d5));
                publsih_post_txt.setTextColor(getResources().getColor(R.color.v2_text_color_d5d5d5));
                publsih_link_txt.setTextColor(getResources().getColor(R.color.v2_text_color_d5d5d5));
                publsih_font_txt.setTextColor(getResources().getColor(R.color.v2_text_color_d5d5d5));

                ll_add_game.setClickable(false);
                ll_add_image.setClickable(false);
                ll_add_video.setClickable(false);
                ll_add_post.setClickable(false);
                ll_add_link.setClickable(false);
                ll_add_font.setClickable(false);
            }

            @Override
            public void onCoverChanged(String file) {
                // Remembers which image the editor asked to change, then opens the picker; the
                // uploaded result replaces this source in onActivityResult.
                pendingImageSource = file;
                //选择图片
                Intent intent = new Intent(RichEditorPublishPostsActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, INLINE_IMAGE_REQUEST_CODE);
            }

            @Override
            public void onFocusIn() {
                toolbarEnabled = true;
                publsih_game.setImageResource(R.drawable.ic_publish_game);
                publsih_image.setImageResource(R.drawable.ic_publish_image);
                publsih_video.setImageResource(R.drawable.ic_publish_video);
                publsih_post.setImageResource(R.drawable.ic_publish_post);
                publsih_link.setImageResource(R.drawable.ic_publish_link);
                publsih_font.setImageResource(R.drawable.ic_publish_font);
                publsih_game_txt.setTextColor(getResources().getColor(R.color.v2_text_color_second));
                publsih_image_txt.setTextColor(getResources().getColor(R.color.v2_text_color_second));
                publsih_video_txt.setTextColor(getResources().getColor(R.color.v2_text_color_second));
                publsih_post_txt.setTextColor(getResources().getColor(R.color.v2_text_color_second));
                publsih_link_txt.setTextColor(getResources().getColor(R.color.v2_text_color_second));
                publsih_font_txt.setTextColor(getResources().getColor(R.color.v2_text_color_second));

                ll_add_game.setClickable(true);
                ll_add_image.setClickable(true);
                ll_add_video.setClickable(true);
                ll_add_post.setClickable(true);
                ll_add_link.setClickable(true);
                ll_add_font.setClickable(true);
            }
        });

    }

    /**
     * The sheet's rows in display order; the first entry is the one submitPost maps to type 0.
     */
    private List<String> buildPostTypes() {
        List<String> types = new ArrayList<>();
        types.add("综合");
        types.add("攻略");
        return types;
    }



    /**
     * Uses Jsoup to set every iframe to full width and a fixed height of 250, then returns the
     * serialised document. HTML without the text "iframe" is returned unchanged. Jsoup's outerHtml
     * wraps a fragment in html, head and body tags.
     */
    private String adaptIframes(String content) {
        if (content.contains("iframe")) {
            //适应屏幕宽度调整 iframe高度固定 宽度铺满
            Document doc = Jsoup.parse(content);
            Elements frames = doc.getElementsByTag("iframe");
            frames.attr("width", "100%");
            frames.attr("height", "250");
            content = doc.outerHtml();

        }
        return content;
    }


    /**
     * Uploads the file at path as a post image through the signed API, with LoadingSubscriber
     * providing the loading UI. On success the result is stored in callback before callback.run,
     * so run can read it through getResult. On error only the superclass handler runs, and the
     * callback is skipped.
     */
    private void uploadImage(String path, UploadWorker callback) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("system.upimg");
        params.put("type", "post");
        SignedApi.getInstance().uploadFile(new LoadingSubscriber<UploadResult>(this) {
            @Override
            public void onNext(UploadResult uploadResult) {
                if (callback != null) {
                    callback.setResult(uploadResult);
                    callback.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, params, path);
    }

    private void submitPost(String content) {
        // Chooses the edit action when editingPost is set and the new-post action otherwise. A new
        // post needs a non-null forum, which the send_post checks guarantee before this point.
        Map<String, String> params = AppHelper.buildActionParamsWithToken(editingPost != null ? "forum.editpost" : "forum.newpost");
        params.put("content", content);
        // Example: the label "综合" sends "0", and "攻略" sends "1".
        params.put("type", postTypeName.equals("综合") ? "0" : "1");
        params.put("title", postTitle.getText().toString().trim());
        // Edits carry the post id and include forum_id only when a forum is known.
        if (editingPost != null) {
            params.put("post_id", editingPost.getPosts_id());
            if (forum != null) {
                params.put("forum_id", forum.getForum_id());
            }
        } else {

            params.put("forum_id", forum.getForum_id());
        }
        SignedApi.getInstance().requestAction(new LoadingSubscriber<ArrayList>(this) {
            @Override
            public void onNext(ArrayList returnBean) {
                // On success the loaded draft is deleted from the database, a RefreshEvent is
                // posted, a publish statistics event is logged with the forum and the user's id
                // and name, and the screen closes.
                if (draft != null) {
                    DatabaseTables.PostsDraftTable.deleteDraft(RichEditorPublishPostsActivity.this, draft);
                }
                EventBus.getDefault().post(new RefreshEvent());
                ToastUtils.showMessage(editingPost != null ? "修改成功" : "发帖成功");
                JSONObject extra = new JSONObject();
                try {
                    extra.put("note_title", forum.getForum_name());
                    extra.put("sub_note", UserManager.getInstance().getUserInfo().getUserId());
                    extra.put("sub_note_type", "user");
                    extra.put("sub_note_title", UserManager.getInstance().getUserInfo().getName());
                    UStatisticsUtil.onEvent("POSTS_PUBLISH", forum.getForum_id(), "bbs", extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();

            }
        }, params);
    }

    /**
     * Sets the height of the area below the editor: 0 collapses it, and a keyboard height reserves
     * room for the font panel. The cast requires flAction's parent to be a LinearLayout.
     */
    private void setActionHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flAction.getLayoutParams();
        params.height = height;
        flAction.setLayoutParams(params);
    }
    /**
     * A new sheet is built on each call and stored in forumSheet, so the adapter dismisses the one
     * that is showing.
     */
    private void showPostTypeSheet() {

        forumSheet = new BottomSheetDialog(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_dialog, null);
        bindSheetList(rootView);
        forumSheet.setContentView(rootView);
        forumSheet.setCancelable(true);
        forumSheet.setCanceledOnTouchOutside(true);
        forumSheet.show();
    }

    @OnClick({2131361947, 2131363100, 2131362913, 2131362037, 2131362948, 2131362952, 2131362719, 2131362720,
            2131362721, 2131362724, 2131362723, 2131362722, 2131362902})
    public void onViewClicked(View view) {
        // Drops clicks that ClickGuard reports as too fast, so a double tap cannot open two
        // screens or send twice.
        if (ClickGuard.isFastClick()) return;
        switch (view.getId()) {
            case R.id.post_draft:
                // The picked draft returns under DRAFT_REQUEST_CODE and replaces the forum, type,
                // title and content.
                ActivityNavigator.openPostsDraftList(this, DRAFT_REQUEST_CODE);
                break;
            case R.id.choose_forum:
                // Collapses the action area, hides the keyboard and closes the font panel without
                // reopening the keyboard before leaving for the chooser; the other insert cases
                // follow the same pattern.
                setActionHeight(0);
                KeyboardUtils.hideKeyboard(this);
                toggleFontPanel(true,false);
                ActivityNavigator.openChooseBbs(RichEditorPublishPostsActivity.this);
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.post_type:
                setActionHeight(0);
                KeyboardUtils.hideKeyboard(this);
                toggleFontPanel(true,false);
                showPostTypeSheet();
                break;
            case R.id.ll_add_image:
                Intent intent = new Intent(RichEditorPublishPostsActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_REQUEST_CODE);

                setActionHeight(0);
                toggleFontPanel(true,false);
                break;
            case R.id.ll_add_game:
                // The picked game or game sheet returns under GAME_REQUEST_CODE and is inserted as
                // a card.
                ActivityNavigator.openChooseGameTab(this, GAME_REQUEST_CODE);
                break;
            case R.id.ll_add_link:
                toggleFontPanel(true,false);
                setActionHeight(0);
                AddLinkWindow addLinkWindow = new AddLinkWindow();
                addLinkWindow.show(getSupportFragmentManager(), "link");
                break;
            case R.id.ll_add_video:
                toggleFontPanel(true,false);
                setActionHeight(0);
                Intent intentVideo = new Intent(this, VideoGridActivity.class);
                startActivityForResult(intentVideo, VIDEO_REQUEST_CODE);
                break;
            case R.id.ll_add_post:
                toggleFontPanel(true,false);
                setActionHeight(0);
                Intent intentPost = new Intent(RichEditorPublishPostsActivity.this, SearchPostActivity.class);
                // The chosen post returns with request code 136 and is inserted as a link.
                intentPost.putExtra("INTEGER", 1);
                startActivityForResult(intentPost, 136);
                break;
            case R.id.ll_add_font:
                // The tag is TRUE while the panel is open. An open panel therefore calls
                // toggleFontPanel(true, true), which closes it and shows the keyboard, and a
                // closed one calls toggleFontPanel(false, false), which opens it.
                Boolean expanding = (Boolean) ll_add_font.getTag(R.id.tag_obj);
                toggleFontPanel(expanding, expanding);
                break;
            case R.id.send_post:
                // Checks run in order: logged in, non-blank title, forum chosen, type set. The
                // content is requested only when all of them pass, and the first failure shows its
                // toast.
                if ( !UserManager.getInstance().isLoggedIn()) {
                    //未登录
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", forum!=null?forum.getForum_id():"", "bbs", "发帖");
                    ActivityNavigator.showLoginDialog(this);
                } else if (postTitle.getText().toString().trim().length() == 0) {
                    ToastUtils.showMessage("请输入标题！");
                } else if (forum == null) {
                    ToastUtils.showMessage("请先选择专区！");
                } else if (TextUtils.isEmpty(postTypeName)) {
                    ToastUtils.showMessage("请先选择专区子版块！");
                } else {
                    // keyboardHeight stays positive once any height or the fallback has been
                    // recorded, so this hides the keyboard in that case.
                    if (keyboardHeight > 0) {
                        KeyboardUtils.hideKeyboard(this);
                    }

                    // the editor hands its content back through onHtmlReceived, which runs this task
                    pendingAction = new ContentTask() {
                        @Override
                        public void run() {
                            submitPost(content);
                        }
                    };
                    // pendingAction must be set before this call; a back press before the HTML
                    // arrives would replace the send task with an exit prompt.
                    wvContainer.getlEditorAction().requestContent();
                }
                break;
        }
    }

    /**
     * The first flag closes the panel when true and opens it when false. Closing sets the tag to
     * FALSE, redraws the font icon from toolbarEnabled, optionally shows the keyboard, and resets
     * and hides the panel. Opening sets the tag to TRUE, shows a keyboard icon, hides the keyboard
     * and sizes flAction to keyboardHeight, so the panel takes the space the keyboard used.
     */
    private void toggleFontPanel(boolean show, boolean showSoftKeyboard) {
        if (show) {
            ll_add_font.setTag(R.id.tag_obj, Boolean.FALSE);
            publsih_font.setImageResource(toolbarEnabled ? R.drawable.ic_publish_font : R.drawable.ic_publish_font_disable);
            if (showSoftKeyboard) {
                KeyboardUtils.showKeyboard(this);
            }
            // A height equal to the fallback is treated as not coming from a real keyboard, so the
            // area is collapsed. A reported height such as 840 is left in place for the keyboard
            // that is about to show.
            if (keyboardHeight == defaultKeyboardHeight) {
                setActionHeight(0);
            }
            fontFragment.reset();
            // Hiding applies only to an added fragment. commitNow applies the change at once, and
            // the AllowingStateLoss variant lets it run even after the state has been saved.
            if (fontFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(fontFragment).commitNowAllowingStateLoss();
            }
        } else {
            ll_add_font.setTag(R.id.tag_obj, Boolean.TRUE);
            publsih_font.setImageResource(R.drawable.ic_keybord);
            KeyboardUtils.hideKeyboard(this);


            // Example: before any report keyboardHeight is 0, so the panel opens at 500; after a
            // report of 840 it opens at 840.
            if (keyboardHeight == 0) {
                keyboardHeight = defaultKeyboardHeight;
            }
            setActionHeight(keyboardHeight);
            // The panel is added to flAction on its first opening and only shown on later ones.
            if (fontFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().show(fontFragment).commitNowAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_action, fontFragment).show(fontFragment).commitNowAllowingStateLoss();

            }
        }
    }



    @Override
    public void onKeyboardHeightChanged(int height) {
        LogUtil.logDebugTag("addOnSoftKeyBoardVisibleListener", "height:" + height);
        if (height > 0) {
            keyboardHeight = height;
            setActionHeight(height);
            toggleFontPanel(true, true);
        } else if (!(Boolean) ll_add_font.getTag(R.id.tag_obj)) {
            setActionHeight(0);
        }

    }

    /**
     * Adapter for the post type sheet; it is an inner class because row clicks write the
     * activity's postType view and postTypeName and dismiss forumSheet.
     */
    public class MusicAdapter extends RecyclerView.Adapter {

        private List<String> items;

        public void setItems(List<String> list) {
            items = list;
        }

        @Override
        public int getItemCount() {
            // With no items set, the list is empty rather than dereferencing null.
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder itemViewHolder, int position) {
            final ItemViewHolder itemHolder = (ItemViewHolder) itemViewHolder;
            itemHolder.nameText.setText(items.get(position));
            // Picking a row sets both the visible label and postTypeName, which submitPost and
            // saveDraft read, then closes the sheet.
            itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) return;
                    postType.setText(items.get(position));
                    postTypeName = items.get(position);
                    forumSheet.dismiss();
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item layout's root layout params are ignored.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_item, null));
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout itemLayout;
            public TextView nameText;

            public ItemViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.item_name);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_rl);
            }
        }


    }


    /**
     * Returns the root of the inflated layout, the first child of the content frame; the exit
     * prompts anchor their bottom popups to it.
     */
    public View getRootView() {
        ViewGroup content = (ViewGroup) this.findViewById(android.R.id.content);
        return content.getChildAt(0);
    }

    /**
     * Writes the current forum, post type, title and given content into a draft; forum must be
     * non-null. With a null draft, a new one is built, tagged with the edited post's id if there
     * is one, and inserted. Otherwise the given draft is updated and saved. A new draft is not
     * assigned to the draft field; every caller finishes right after.
     */
    public void saveDraft(String content, PostsDraft draft) {

        if (draft == null) {
            draft = new PostsDraft();
            draft.setForum_id(forum.getForum_id());
            draft.setForum_name(forum.getForum_name());
            draft.setGame_id(forum.getGame_id());
            draft.setPost_type(postTypeName);
            draft.setTitle(postTitle.getText().toString());
            draft.setContent(content == null ? "" : content);
            if (editingPost != null) {
                draft.setPost_id(editingPost.getPosts_id());
            }
            DatabaseTables.PostsDraftTable.insertDraft(this, draft);
        } else {
            draft.setForum_id(forum.getForum_id());
            draft.setForum_name(forum.getForum_name());
            draft.setGame_id(forum.getGame_id());
            draft.setPost_type(postTypeName);
            draft.setTitle(postTitle.getText().toString());
            draft.setContent(content == null ? "" : content);
            DatabaseTables.PostsDraftTable.saveDraft(this, draft);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery pick for insertion: results are matched by result code 1004 with data, and only
        // the first picked image is used. After upload the URL gets the picked size as query
        // parameters, so a 1080 by 720 image becomes url?w=1080&h=720.
        if (resultCode == 1004 && data != null && requestCode == IMAGE_REQUEST_CODE) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images == null || images.isEmpty()) {
                return;
            }
            final ImageItem imageItem = images.get(0);
            uploadImage(imageItem.path, new UploadWorker() {
                @Override
                public void run() {
                    wvContainer.getlEditorAction().insertImage(getResult().getUrl() + "?w=" + imageItem.width + "&h=" + imageItem.height, "");
                }
            });
        } else if (resultCode == 1004 && data != null && requestCode == INLINE_IMAGE_REQUEST_CODE) {
            // Same pick and upload, but the new URL replaces pendingImageSource in the editor and
            // gets no size parameters.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images == null || images.isEmpty()) {
                return;
            }
            final ImageItem imageItem = images.get(0);
            uploadImage(imageItem.path, new UploadWorker() {
                @Override
                public void run() {
                    wvContainer.getlEditorAction().replaceImage(getResult().getUrl(), pendingImageSource);
                }
            });
        } else if (requestCode == 136 && resultCode == Activity.RESULT_OK) {
            // A post chosen in the search screen is inserted as a link to its id, with line breaks
            // removed from its title.
            Object sPosts = data.getSerializableExtra("BEAN");
            if (sPosts != null && sPosts instanceof Posts) {
                Posts posts = (Posts) sPosts;

                wvContainer.getlEditorAction().insertLink("kate4://lanlara.com/posts?id="+posts.getPosts_id(), posts.getTitle().replaceAll("\n",""));
            }

        } else if (requestCode == GAME_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A game result may be a single game or a game sheet; each is turned into card HTML by
            // PostHtmlFormatter and inserted.
            Object sGame = data.getSerializableExtra("BEAN");
            if (sGame != null && sGame instanceof GameV2) {
                GameV2 game = (GameV2) sGame;
                wvContainer.getlEditorAction().insertCard(PostHtmlFormatter.buildGameHtml(game));
            }else if (sGame != null && sGame instanceof GameSheet) {
                GameSheet sheet = (GameSheet) sGame;
                wvContainer.getlEditorAction().insertCard(PostHtmlFormatter.buildGameSheetHtml(sheet));
            }
        } else if (requestCode == DRAFT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Loading a draft replaces the forum, type, title and editor content. editingPost is
            // dropped when the draft belongs to a different post, so a later send creates a new
            // post instead of an edit.
            Object sDraft = data.getSerializableExtra("BEAN");
            if (sDraft != null && sDraft instanceof PostsDraft) {
                draft = (PostsDraft) sDraft;
                if(editingPost!=null&&!editingPost.getPosts_id().equals(draft.getPost_id())){
                    editingPost = null;
                }
                // The forum is rebuilt from the three forum fields the draft keeps.
                forum = new Bbs();
                forum.setForum_id(draft.getForum_id());
                forum.setForum_name(draft.getForum_name());
                forum.setGame_id(draft.getGame_id());

                postTypeName = draft.getPost_type();

                postTitle.setText(draft.getTitle());
                if(draft.getTitle()!=null){
                    // Puts the cursor at the end of the restored title.
                    postTitle.setSelection(draft.getTitle().length());
                }

                wvContainer.getlEditorAction().setContent(draft.getContent());

                choose_forum.setText(forum.getForum_name());
                refreshPostType();
            }

        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {

            // A forum chosen during the exit flow runs the pending save and finish; otherwise the
            // result only updates the forum label and the type control.
            forum = (Bbs) data.getSerializableExtra("BEAN");
            if (pendingForumAction != null) {
                pendingForumAction.run();
            } else {
                choose_forum.setText(forum.getForum_name());
                refreshPostType();
            }

        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {

            // A type returned as a plain string sets both the name and its label.
            postTypeName = data.getStringExtra("STRING");
            postType.setText(postTypeName);

        } else if (resultCode == 1004 && data != null && requestCode == VIDEO_REQUEST_CODE) {

            // The video picker stores a single ImageItem, not a list, under the same key as the
            // image picker.
            final ImageItem imageItem = (ImageItem) data.getSerializableExtra("extra_result_items");
            LogUtil.logDebug("选择的视频:" + imageItem);

            //视频压缩
            ProgressDialog progress = new ProgressDialog(this);
            progress.setCancelable(false);
            progress.setMessage("视频压缩中 0%");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.show();

            // Four steps in sequence: compress the picked video, upload the compressed file,
            // upload a cover image made from the original local file, then build and insert the
            // video HTML. Each flatMap starts only after the previous step emits, and an error at
            // any step skips to onError.
            Observable.just(imageItem.path)
                    .flatMap(new Function<String, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(@io.reactivex.annotations.NonNull String s)
                        throws Exception {
                            return VideoCompressor.getInstance().compressVideo(s, progress);
                        }
                    })
                    .flatMap(new Function<String, ObservableSource<UploadResult>>() {
                        @Override
                        public ObservableSource<UploadResult> apply(String s)
                        {
                            progress.setMessage("正在上传视频");
                            return new ObservableSource<UploadResult>() {
                                @Override
                                public void subscribe(Observer<? super UploadResult> emitter)
                                {
                                    Map<String, String> params = AppHelper.buildActionParamsWithToken("system.upchunk");
                                    params.put("type", "video");
                                    params.put("contentType", "video/mpeg4");
                                    FileUploader.getInstance().upload(s, params, new BaseSubscriber<UploadResult>(RichEditorPublishPostsActivity.this){
                                        @Override
                                        public void onNext(UploadResult uploadResult)
                                        {
                                            // Emits only when the server returned a path or URL;
                                            // otherwise the chain ends with an error. The compressed
                                            // temp file is deleted in both cases.
                                            if (!TextUtils.isEmpty(uploadResult.getFile_path()) || !TextUtils.isEmpty(uploadResult.getUrl())) {
                                                LogUtil.logDebug("视频上上传完成:"+uploadResult.toString());
                                                // The server's file path is preferred over its URL
                                                // as the video source kept on the item for the final
                                                // HTML.
                                                imageItem.remoteUrl = !TextUtils.isEmpty(uploadResult.getFile_path()) ? uploadResult.getFile_path() : uploadResult.getUrl();
                                                emitter.onNext(uploadResult);
                                            } else {
                                                emitter.onError(new IllegalStateException("empty upload result"));
                                            }
                                            //删除视频
                                            FileUtils.deleteFile(s);
                                        }

                                        @Override
                                        public void onError(Throwable e)
                                        {
                                            super.onError(e);
                                            FileUtils.deleteFile(s);
                                            emitter.onError(e);
                                        }
                                    });
                                }
                            };
                        }
                    })
                    .flatMap(new Function<UploadResult, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(UploadResult uploadResult)
                        throws Exception {
                            return new ObservableSource<String>() {
                                @Override
                                public void subscribe(final Observer stringEmitter) {
                                    // Glide decodes the original local video into an RGB_565
                                    // bitmap. The bitmap is saved to a file and uploaded as a post
                                    // image, and its URL is emitted as the cover.
                                    Glide.with(RichEditorPublishPostsActivity.this).asBitmap().format(DecodeFormat.PREFER_RGB_565).load(imageItem.path).into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                            File file = FileUtils.saveBitmapAsPng(System.currentTimeMillis() + ".jpg", resource);
                                            Map<String, String> params = AppHelper.buildActionParamsWithToken("system.upimg");
                                            params.put("type", "post");
                                            SignedApi.getInstance().uploadFile(new LoadingSubscriber<UploadResult>(RichEditorPublishPostsActivity.this) {
                                                @Override
                                                public void onNext(UploadResult uploadResult) {
                                                    stringEmitter.onNext(uploadResult.getUrl());
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    stringEmitter.onError(e);
                                                }
                                            }, params, file.getAbsolutePath());
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            stringEmitter.onNext(null);
                                        }
                                    });
                                }
                            };
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d)
                        {

                        }

                        @Override
                        public void onNext(String cover) {
                            LogUtil.logDebug("封面图片路径:" + cover);
                            LogUtil.logDebug("视频路径:" + imageItem.remoteUrl);
                            // Each insert gets a fresh id, which is written into the wrapper and
                            // also passed to insertVideo, so the editor can address this wrapper.
                            String videoId = "video-" + IdGenerator.nextId();
                            StringBuilder sb = new StringBuilder();
                            // The wrapper carries the picked video's width and height, while the
                            // video element itself fills the full width.
                            sb.append("<div class=\"video-wrap\" id=\"" + videoId + "\" width=\"" + imageItem.width + "\" height=\"" + imageItem.height + "\">");
                            sb.append("<video src=\"" + imageItem.remoteUrl + "\" width=\"100%\"></video>");
                            // Without a cover URL the img element is left out, but the
                            // change-cover button is still appended.
                            if (!TextUtils.isEmpty(cover)) {
                                sb.append("<img class=\"video-cover noneed-click\" src=\"" + cover + "\"></img>");

                            }
                            sb.append("<div class=\"button\">修改封面</div>")
                                    .append("</div>");

                            wvContainer.getlEditorAction().insertVideo(sb.toString(), "" + videoId);
                            progress.dismiss();

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure in compression, either upload or the chain ends here with
                            // a toast, and the progress dialog is closed.
                            ToastUtils.showMessage("视频处理过程中发生错误,请重试");
                            progress.dismiss();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        }

    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly: it records what has changed, stores an exit prompt as
        // pendingAction and asks the editor for its HTML, and the prompt decides once the content
        // arrives.
        KeyboardUtils.hideKeyboard(this);
        if (draft == null) {
            boolean hasTitle = !TextUtils.isEmpty(postTitle.getText());
            boolean hasForum = forum == null ? false : true;
            pendingAction = new ExitPromptNewPost(this, hasTitle, hasForum);
            wvContainer.getlEditorAction().requestContent();

        } else {
            // With a loaded draft, the title, forum id and type are compared here; the content is
            // compared later in ExitPromptEditPost, once the HTML arrives.
            boolean titleChanged = !postTitle.getText().toString().equals(draft.getTitle());
            boolean forumChanged = !forum.getForum_id().equals(draft.getForum_id());
            boolean typeChanged = !draft.getPost_type().equals(postTypeName);
            pendingAction = new ExitPromptEditPost(this, titleChanged, forumChanged, typeChanged);
            wvContainer.getlEditorAction().requestContent();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so LinkAddedEvent reaches onEvent for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_richeditor_publish_posts);
        ButterKnife.bind(this);
        // The insert buttons start unclickable and become clickable in the editor's onFocusIn.
        ll_add_game.setClickable(false);
        ll_add_image.setClickable(false);
        ll_add_video.setClickable(false);
        ll_add_post.setClickable(false);
        ll_add_link.setClickable(false);
        ll_add_font.setClickable(false);
        // BEAN carries a post to edit and BEAN1 a preselected forum; either may be absent.
        editingPost = (Posts) getIntent().getSerializableExtra("BEAN");
        forum = (Bbs) getIntent().getSerializableExtra("BEAN1");
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        initImagePicker();
        initEditor();
        postTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows a toast when the title length reaches exactly 100; this listener does not
                // shorten the text.
                if (s.length() == 100) {
                    ToastUtils.showMessage("您的输入长度已达最大值！");

                }
            }
        });

        // The edited post's title is shown, and its forum replaces the intent's forum when the
        // post names one; its content is loaded later in onPageLoaded.
        if (editingPost != null) {
            postTitle.setText(editingPost.getTitle());
            if (!TextUtils.isEmpty(editingPost.getForum_id())) {
                forum = new Bbs();
                forum.setForum_id(editingPost.getForum_id());
                forum.setForum_name(editingPost.getForum_name());
                forum.setGame_id(editingPost.getGame_id());
            }

        }

        // With no forum the type control stays hidden, because refreshPostType needs a forum;
        // choosing one shows it.
        if (forum == null) {
            choose_forum.setText("选择专区");
            postType.setVisibility(View.GONE);

        } else {
            choose_forum.setText(forum.getForum_name());
            refreshPostType();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LinkAddedEvent event) {
        // Inserts a link with the URL and title carried by the event.
        wvContainer.getlEditorAction().insertLink(event.url, event.title);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Leaving the screen hides the keyboard, closes the font panel without reopening the
        // keyboard, collapses the action area and stops keyboard reports until onResume registers
        // again.
        KeyboardUtils.hideKeyboard(this);
        toggleFontPanel(true,false);
        setActionHeight(0);
        KeyboardUtils.unregisterListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        KeyboardUtils.registerListener(this,this);
    }
}
