/*
 * Screen for writing a new game review or editing an existing one: it shows the game's icon, tags
 * and name, takes a star score and up to 800 characters of text, and posts them to the server. The
 * arguments give the game and, when editing, the existing review; initViews then restores a
 * locally stored draft found by comment id (when editing) or by game id (when new). The fields
 * draft, evaluate, score and exitPending are shared by every path: hasUnsavedChanges compares the
 * screen against them, and leaving with changes opens a confirm window whose onAction callback
 * discards or saves a draft before finishing or opening the draft list. A successful post sends a
 * refresh event, deletes the draft and finishes.
 */
package com.gm88.v2.activity.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.DeviceInfo;
import app.common.ToastUtils;
import app.database.DatabaseTables;
import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.event.CommentRefreshEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GEDraft;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.richeditor.keyboard.KeyboardHeightListener;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.gm88.v2.window.ConfirmActionWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;
import com.xl.ratingbar.MyRatingBar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GameEvaluateSubmitActivity extends BaseActivityV2 implements KeyboardHeightListener, ConfirmActionWindow.ActionListener {
    @BindView(R.id.rightTitle)
    TextView rightTitle;
    @BindView(R.id.game_ic)
    ImageView gameIc;
    @BindView(R.id.game_name)
    TextView gameName;
    @BindView(R.id.tags)
    LinearLayout tags;
    @BindView(R.id.game_rate)
    MyRatingBar gameRate;
    @BindView(R.id.game_rate_text)
    TextView gameRateText;
    @BindView(R.id.game_evaluate_content)
    EditText gameEvaluateContent;
    @BindView(R.id.game_evaluate_content_count)
    TextView gameEvaluateContentCount;
    @BindView(R.id.fl_action)
    FrameLayout flAction;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;

    /**
     * Game being reviewed, read from the "BEAN" argument; supplies the header and the game fields
     * of a new draft whenever no draft is loaded.
     */
    GameDetail gameDetail;

    /**
     * Existing review when editing, from "BEAN1"; null for a new review, and set to null once a
     * draft is picked from the draft list.
     */
    private GameEvaluate evaluate;

    /**
     * Current star score as a whole number; it starts at 5, which is also the baseline
     * hasUnsavedChanges uses for a new review.
     */
    int score = 5;
    /**
     * Draft currently loaded; when set, it takes precedence over gameDetail and evaluate for
     * display, the change check and the submit target.
     */
    private GEDraft draft;
    /**
     * Set only when the draft-list button opened the confirm window, so that onAction opens the
     * draft list instead of finishing.
     */
    private boolean exitPending;

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    protected boolean parseArguments(Bundle intent) {
        gameDetail = (GameDetail) intent.getSerializable("BEAN");
        evaluate = (GameEvaluate) intent.getSerializable("BEAN1");
        return super.parseArguments(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        showGameInfo();
        gameRate.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(MyRatingBar ratingBar, float rating) {
                // The cast truncates the rating bar's float, e.g. 3.5 stars becomes a score of 3.
                score = (int) rating;
            }
        });
        gameEvaluateContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the characters left, e.g. 750 typed gives "50/800"; past 800
                // it turns red with a warning prefix and a negative count (820 typed gives -20).
                // Submitting checks the length limit on its own.
                if (s.length() <= 800) {
                    gameEvaluateContentCount.setText((800 - s.length()) + "/800");
                    gameEvaluateContentCount.setTextColor(getResources().getColor(R.color.v2_text_color_first));
                } else {
                    gameEvaluateContentCount.setText("*超出字符范围 " + (800 - s.length()) + "/800");
                    gameEvaluateContentCount.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });

        // When editing, a draft saved under the review's comment id wins over the server copy of
        // the review.
        if (evaluate != null) {
            draft = DatabaseTables.GeDraftTable.getDraftByCommentId(activity, evaluate.getComment_id());
            if (draft != null) {
                restoreDraft(draft);
            } else {
                gameRate.setStar(evaluate.getScore());
                score = (int) evaluate.getScore();
                gameEvaluateContent.setText(evaluate.getContent());
                // Puts the cursor at the end of the restored text.
                gameEvaluateContent.setSelection(evaluate.getContent().length());
            }
        } else {
            // For a new review the draft is looked up by game id; when none exists, restoreDraft
            // gets null and the defaults stay.
            draft = DatabaseTables.GeDraftTable.getDraftByGameId(activity, gameDetail.getGame_id());
            restoreDraft(draft);
        }

    }

    /**
     * The draft's stored game fields take precedence, so a restored draft shows its own game.
     * initViews calls this before any draft is loaded, so restoreDraft calls it again afterwards.
     */
    private void showGameInfo() {
        if (draft != null) {
            ImageUtils.loadImage(activity, gameIc, draft.getGame_icon(), R.drawable.default_game_icon, DensityUtil.dp2px(activity, 32), DensityUtil.dp2px(activity, 32));
            ViewUtils.fillEvaluateTags(activity, tags, draft.getGame_tags());
            gameName.setText(draft.getGame_name());
        } else {
            ImageUtils.loadImage(activity, gameIc, gameDetail.getImage(), R.drawable.default_game_icon, DensityUtil.dp2px(activity, 32), DensityUtil.dp2px(activity, 32));
            ViewUtils.fillEvaluateTags(activity, tags, gameDetail.getTags());
            gameName.setText(gameDetail.getTitle());
        }
    }

    /**
     * Assigns the field even when the argument is null, then returns before touching the views, so
     * a null draft leaves the current score and text unchanged.
     */
    private void restoreDraft(GEDraft draft) {
        this.draft = draft;
        if (draft == null) {
            return;
        }
        gameRate.setStar(draft.getScore());
        score = draft.getScore();
        gameEvaluateContent.setText(draft.getContent());
        gameEvaluateContent.setSelection(draft.getContent().length());
        // The header is refreshed because this.draft has just changed.
        showGameInfo();
    }

    @Override
    public void onKeyboardHeightChanged(int i) {
        LogUtil.logDebugTag("addOnSoftKeyBoardVisibleListener", "height:" + i);
        // Zero or negative heights both collapse the spacer to 0.
        if (i > 0) {
            setActionHeight(i);
        } else {
            setActionHeight(0);
        }

    }

    /**
     * Sizes the flAction spacer to the keyboard height so the content above it stays visible. The
     * cast assumes the spacer's parent is a LinearLayout.
     */
    private void setActionHeight(int keyboard_height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flAction.getLayoutParams();
        lp.height = keyboard_height;
        flAction.setLayoutParams(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns the chosen draft under "BEAN". evaluate is cleared so that the
        // restored draft alone decides whether a later submit edits or creates a review.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            evaluate = null;
            restoreDraft((GEDraft) data.getSerializableExtra("BEAN"));
        }
    }

    @Override
    protected void close() {
        // The keyboard is hidden and the spacer reset before the popup is shown at the bottom of
        // the content view.
        KeyboardUtils.hideKeyboard(this);
        setActionHeight(0);
        if (hasUnsavedChanges()) {
            new ConfirmActionWindow(activity, "", "", "", "", GameEvaluateSubmitActivity.this).getPopupWindow().showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through close so it runs the same unsaved-changes check, and it is
        // consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The baseline is the draft if one is loaded, otherwise the existing review, otherwise the
     * defaults (score 5 and empty text). For example, a new review left at 5 stars with no text
     * has no changes, but typing a single character does.
     */
    private boolean hasUnsavedChanges() {
        if (draft == null) {
            if (evaluate != null) {
                return score != evaluate.getScore() || !gameEvaluateContent.getText().toString().equals(evaluate.getContent());
            } else {
                return score != 5 || gameEvaluateContent.getText().length() > 0;
            }
        } else {
            return draft.getScore() != score || !draft.getContent().equals(gameEvaluateContent.getText().toString());
        }
    }

    @Override
    public void onAction(String action) {
        // "action_left" leaves without saving: it opens the draft list if the draft-list button
        // started the exit, and finishes otherwise.
        if (action.equals("action_left")) {
            if (exitPending) {
                exitPending = false;
                ActivityNavigator.openGEDraftList(activity);
            } else {
                finish();
            }

        } else if (action.equals("action_right")) {
            // Saving an existing draft: it is updated in place, and it is inserted instead when
            // the update reports fewer than one row changed.
            if (draft != null) {
                draft.setContent(gameEvaluateContent.getText().toString());
                draft.setScore(score);
                if (DatabaseTables.GeDraftTable.updateDraft(activity, draft) < 1) {
                    DatabaseTables.GeDraftTable.insertDraft(activity, draft);
                }
            } else {
                // A new draft copies the game's id, name, icon and tags from gameDetail. When
                // editing, it also stores the review's comment id so that initViews can find it by
                // comment id later.
                draft = new GEDraft();
                draft.setContent(gameEvaluateContent.getText().toString());
                draft.setScore(score);
                draft.setGame_id(gameDetail.getGame_id());
                draft.setGame_name(gameDetail.getGame_name());
                draft.setGame_icon(gameDetail.getImage());
                draft.setGame_tags(gameDetail.getTags());
                if (evaluate != null) {
                    draft.setComment_id(evaluate.getComment_id());
                }
                DatabaseTables.GeDraftTable.insertDraft(activity, draft);
            }
            // After saving, the exit goes the same way as in the discard branch.
            if (exitPending) {
                exitPending = false;
                ActivityNavigator.openGEDraftList(activity);
            } else {
                finish();
            }
        }
    }

    @Override
    public void initTitleBar() {

        // Gives the status bar the title bar colour with dark icons.
        ImmersionBar.with(this).statusBarColor(R.color.v2TitleBar).statusBarDarkFont(true).fitsSystemWindows(true).init();
        rlDownload.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        setTitleText("写评价");
        // The first right button opens the draft list. When there are unsaved changes, it asks
        // first through the confirm window.
        TextView rightBtn = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_textview_rightbtn, null);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                KeyboardUtils.hideKeyboard(activity);
                setActionHeight(0);
                if (hasUnsavedChanges()) {
                    // Marks that onAction should continue to the draft list after the user saves
                    // or discards.
                    exitPending = true;
                    new ConfirmActionWindow(activity, "", "", "", "", GameEvaluateSubmitActivity.this).getPopupWindow().showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
                } else {
                    ActivityNavigator.openGEDraftList(activity);
                }
            }
        });
        addRightBtn(rightBtn);

        TextView rightBtn1 = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_textview_rightbtn, null);
        rightBtn1.setText("发 表");
        rightBtn1.setTextColor(getResources().getColor(R.color.white));
        rightBtn1.setBackgroundResource(R.drawable.bg_primary_corner4);
        // The publish button hides the keyboard and resets the spacer before validating and
        // posting.
        rightBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(activity);
                setActionHeight(0);
                onViewClicked();
            }
        });
        addRightBtn(rightBtn1);

        // Labels the check box with this device's model, the same value that is sent as "source".
        tvPhone.setText(DeviceInfo.getDeviceModel());
    }

    // tag "1" means the device model is attached to the comment
    @OnClick(R.id.iv_phone)
    public void onCheckBoxClicked() {
        // Flips the tag between "1" and "2" and swaps the check icon to match.
        if (ivPhone.getTag().equals("1")) {
            ivPhone.setTag("2");
            ivPhone.setImageResource(R.drawable.ic_check_blue_normal);
        } else {
            ivPhone.setTag("1");
            ivPhone.setImageResource(R.drawable.ic_check_blue_checked);
        }
    }

    /**
     * Validation runs in order: a score of at least 1, then a text length from 3 to 800 inclusive.
     * For example, 2 characters or 801 characters are rejected, while 3 or 800 are accepted.
     */
    public void onViewClicked() {
        if (score < 1) {
            ToastUtils.showOnMainThread("请打分！");
            return;
        }

        if (gameEvaluateContent.getText().length() < 3 || gameEvaluateContent.getText().length() > 800) {
            ToastUtils.showOnMainThread("字数不符合要求！");
            return;
        }
        // Because && binds tighter than ||, this edits an existing comment when there is a review
        // or a draft carrying a comment id; otherwise it creates a new one.
        if (evaluate != null || draft != null && draft.getComment_id() != null) {
            final Map<String, String> params = AppHelper.buildActionParamsWithToken("game.comment_edit");
            // When a draft is loaded, its comment id is the one sent.
            if (draft != null) {
                params.put("id", draft.getComment_id());
            } else {
                params.put("id", evaluate.getComment_id());
            }
            params.put("comment", gameEvaluateContent.getText().toString());
            params.put("rate", "" + score);
            // The device model is attached only while the check box tag is "1".
            if (ivPhone.getTag().equals("1")) {
                params.put("source", DeviceInfo.getDeviceModel());
            }
            SignedApi.getInstance().postComment(new BaseSubscriber<Object>(activity) {
                @Override
                public void onNext(Object o) {
                    // On success a refresh event is sent, the draft is deleted and the screen
                    // closes.
                    EventBus.getDefault().post(new CommentRefreshEvent());
                    removeDraft();
                    finish();
                }
            }, params);
        } else {
            submitComment();
        }
    }

    /**
     * Posts a new review. The game id comes from the draft when one is loaded, otherwise from
     * gameDetail.
     */
    private void submitComment() {
        final Map<String, String> params = AppHelper.buildActionParamsWithToken("game.comment");
        if (draft != null) {
            params.put("game_id", draft.getGame_id());
        } else {
            params.put("game_id", gameDetail.getGame_id());
        }
        if (evaluate != null) {
            params.put("comment_id", evaluate.getComment_id());
        }
        params.put("comment", gameEvaluateContent.getText().toString());
        if (ivPhone.getTag().equals("1")) {
            params.put("source", DeviceInfo.getDeviceModel());
        }
        params.put("rate", "" + score);
        SignedApi.getInstance().postComment(new BaseSubscriber<Object>(activity) {
            @Override
            public void onNext(Object o) {
                EventBus.getDefault().post(new CommentRefreshEvent());
                removeDraft();
                finish();
            }
        }, params);
    }

    /**
     * Does nothing when no draft was loaded or saved.
     */
    private void removeDraft() {
        if (draft != null) {
            DatabaseTables.GeDraftTable.deleteDraft(activity, draft);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the keyboard on the text field after 200 ms and registers the keyboard-height
        // listener, which onPause unregisters.
        showKeyboardDelayed(gameEvaluateContent, 200L);
        KeyboardUtils.registerListener(this, GameEvaluateSubmitActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and collapses the spacer when leaving, so the layout is not left
        // sized for a keyboard that is gone.
        KeyboardUtils.hideKeyboard(this);
        setActionHeight(0);
        KeyboardUtils.unregisterListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_evaluete_submit;
    }
}
