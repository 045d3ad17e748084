/*
 * Looks up the editor screen's views in the given root view and stores them into the activity's
 * fields. Thirteen of those views get debouncing listeners that all call the activity's
 * onViewClicked. The one-argument constructor binds against the window's decor view, so it needs
 * the activity's content to be in place already. unbind undoes everything exactly once: it clears
 * the activity's fields, detaches each listener and drops the kept views. A second call to unbind
 * throws.
 */
package com.gm88.v2.view.richeditor;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.leditor.LEditor;
import com.lanlara.game.R;

/**
 * Binds the editor screen's header, editor and insert toolbar; the clickable ones go to
 * onViewClicked.
 */
public class RichEditorPublishPostsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, and that is how a repeated unbind is
   * detected.
   */
  private RichEditorPublishPostsActivity target;

  /**
   * Each viewXxx field keeps a clicked view apart from the activity's field, so unbind can still
   * reach it after nulling that field.
   */
  private View viewSendPost;

  private View viewBackIv;

  private View viewChooseForum;

  private View viewPostType;

  private View viewPublsihImage;

  private View viewPublsihFont;

  private View viewLlAddFont;

  private View viewLlAddImage;

  private View viewLlAddPost;

  private View viewLlAddLink;

  private View viewLlAddVideo;

  private View viewLlAddGame;

  /**
   * post_draft has no field on the activity, so this is the only reference to its view.
   */
  private View viewPostDraft;

  @UiThread
  public RichEditorPublishPostsActivity_ViewBinding(RichEditorPublishPostsActivity target) {
    // With the decor view as root, lookups search the whole window, not just the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RichEditorPublishPostsActivity_ViewBinding(final RichEditorPublishPostsActivity target, View source) {
    // The target is stored before any lookup. If a required id is absent, findRequiredView throws
    // and the binding stops part way.
    this.target = target;

    View view;
    // The description string is used only in the exception message, which names the field and
    // method when send_post is missing.
    view = Utils.findRequiredView(source, R.id.send_post, "field 'sendPost' and method 'onViewClicked'");
    // castView checks the view's type and fails with the same naming if send_post is not a
    // TextView.
    target.sendPost = Utils.castView(view, R.id.send_post, "field 'sendPost'", TextView.class);
    viewSendPost = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its queued
    // re-enable, so a quick double tap on send reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same onViewClicked, which has to tell them apart by the
        // view's id.
        target.onViewClicked(v);
      }
    });
    // back_iv is bound the same way as send_post: the field is set, the view is kept, and a
    // debounced listener is added.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound with findRequiredViewAsType get no listener and no kept view, so unbind only
    // nulls their field.
    target.flAction = Utils.findRequiredViewAsType(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'postTitle'", EditText.class);
    // The message names the field choose_forum, as the activity spells it, so a missing view is
    // reported under that name.
    view = Utils.findRequiredView(source, R.id.choose_forum, "field 'choose_forum' and method 'onViewClicked'");
    target.choose_forum = Utils.castView(view, R.id.choose_forum, "field 'choose_forum'", TextView.class);
    viewChooseForum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_type, "field 'postType' and method 'onViewClicked'");
    target.postType = Utils.castView(view, R.id.post_type, "field 'postType'", TextView.class);
    viewPostType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // wvContainer is typed as LEditor, so a layout declaring another class at this id fails here
    // rather than later.
    target.wvContainer = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'wvContainer'", LEditor.class);
    // The publsih_* icons and *_txt labels are only bound. Clicks go to the ll_add_* rows below;
    // of the icons, only publsih_image and publsih_font get listeners of their own.
    target.publsih_game = Utils.findRequiredViewAsType(source, R.id.publsih_game, "field 'publsih_game'", ImageView.class);
    // Both publsih_image and ll_add_image are wired, so onViewClicked can receive either id.
    view = Utils.findRequiredView(source, R.id.publsih_image, "field 'publsih_image' and method 'onViewClicked'");
    target.publsih_image = Utils.castView(view, R.id.publsih_image, "field 'publsih_image'", ImageView.class);
    viewPublsihImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.publsih_video = Utils.findRequiredViewAsType(source, R.id.publsih_video, "field 'publsih_video'", ImageView.class);
    target.publsih_post = Utils.findRequiredViewAsType(source, R.id.publsih_post, "field 'publsih_post'", ImageView.class);
    target.publsih_link = Utils.findRequiredViewAsType(source, R.id.publsih_link, "field 'publsih_link'", ImageView.class);
    // publsih_font and ll_add_font are both wired in the same way, giving onViewClicked two ids
    // that come from the font controls.
    view = Utils.findRequiredView(source, R.id.publsih_font, "field 'publsih_font' and method 'onViewClicked'");
    target.publsih_font = Utils.castView(view, R.id.publsih_font, "field 'publsih_font'", ImageView.class);
    viewPublsihFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.publsih_game_txt = Utils.findRequiredViewAsType(source, R.id.publsih_game_txt, "field 'publsih_game_txt'", TextView.class);
    target.publsih_image_txt = Utils.findRequiredViewAsType(source, R.id.publsih_image_txt, "field 'publsih_image_txt'", TextView.class);
    target.publsih_video_txt = Utils.findRequiredViewAsType(source, R.id.publsih_video_txt, "field 'publsih_video_txt'", TextView.class);
    target.publsih_post_txt = Utils.findRequiredViewAsType(source, R.id.publsih_post_txt, "field 'publsih_post_txt'", TextView.class);
    target.publsih_link_txt = Utils.findRequiredViewAsType(source, R.id.publsih_link_txt, "field 'publsih_link_txt'", TextView.class);
    target.publsih_font_txt = Utils.findRequiredViewAsType(source, R.id.publsih_font_txt, "field 'publsih_font_txt'", TextView.class);
    // Each of the six ll_add_* rows fills the activity's field and also keeps its view for unbind.
    view = Utils.findRequiredView(source, R.id.ll_add_font, "field 'll_add_font' and method 'onViewClicked'");
    target.ll_add_font = Utils.castView(view, R.id.ll_add_font, "field 'll_add_font'", LinearLayout.class);
    viewLlAddFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_image, "field 'll_add_image' and method 'onViewClicked'");
    target.ll_add_image = Utils.castView(view, R.id.ll_add_image, "field 'll_add_image'", LinearLayout.class);
    viewLlAddImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_post, "field 'll_add_post' and method 'onViewClicked'");
    target.ll_add_post = Utils.castView(view, R.id.ll_add_post, "field 'll_add_post'", LinearLayout.class);
    viewLlAddPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_link, "field 'll_add_link' and method 'onViewClicked'");
    target.ll_add_link = Utils.castView(view, R.id.ll_add_link, "field 'll_add_link'", LinearLayout.class);
    viewLlAddLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_video, "field 'll_add_video' and method 'onViewClicked'");
    target.ll_add_video = Utils.castView(view, R.id.ll_add_video, "field 'll_add_video'", LinearLayout.class);
    viewLlAddVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_add_game gets a listener, while publsih_game, bound above, has none of its own.
    view = Utils.findRequiredView(source, R.id.ll_add_game, "field 'll_add_game' and method 'onViewClicked'");
    target.ll_add_game = Utils.castView(view, R.id.ll_add_game, "field 'll_add_game'", LinearLayout.class);
    viewLlAddGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is set up here. The lookup still throws if post_draft is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.post_draft, "method 'onViewClicked'");
    viewPostDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and cleared before the work. A second unbind then finds null
    // and throws instead of touching the views twice.
    RichEditorPublishPostsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to these views.
    target.sendPost = null;
    target.backIv = null;
    target.flAction = null;
    target.postTitle = null;
    target.choose_forum = null;
    target.postType = null;
    target.wvContainer = null;
    target.publsih_game = null;
    target.publsih_image = null;
    target.publsih_video = null;
    target.publsih_post = null;
    target.publsih_link = null;
    target.publsih_font = null;
    target.publsih_game_txt = null;
    target.publsih_image_txt = null;
    target.publsih_video_txt = null;
    target.publsih_post_txt = null;
    target.publsih_link_txt = null;
    target.publsih_font_txt = null;
    target.ll_add_font = null;
    target.ll_add_image = null;
    target.ll_add_post = null;
    target.ll_add_link = null;
    target.ll_add_video = null;
    target.ll_add_game = null;

    // Listeners are removed through the kept views, not the activity's fields, because those
    // fields are already null at this point.
    viewSendPost.setOnClickListener(null);
    viewSendPost = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewChooseForum.setOnClickListener(null);
    viewChooseForum = null;
    viewPostType.setOnClickListener(null);
    viewPostType = null;
    viewPublsihImage.setOnClickListener(null);
    viewPublsihImage = null;
    viewPublsihFont.setOnClickListener(null);
    viewPublsihFont = null;
    viewLlAddFont.setOnClickListener(null);
    viewLlAddFont = null;
    viewLlAddImage.setOnClickListener(null);
    viewLlAddImage = null;
    viewLlAddPost.setOnClickListener(null);
    viewLlAddPost = null;
    viewLlAddLink.setOnClickListener(null);
    viewLlAddLink = null;
    viewLlAddVideo.setOnClickListener(null);
    viewLlAddVideo = null;
    viewLlAddGame.setOnClickListener(null);
    viewLlAddGame = null;
    // The draft view is detached like the others, even though the activity never held it.
    viewPostDraft.setOnClickListener(null);
    viewPostDraft = null;
  }
}
