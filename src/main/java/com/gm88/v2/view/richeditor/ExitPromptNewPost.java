/*
 * Runs once the editor has returned its HTML, after a back press with no draft loaded. With no
 * title, forum or content, the activity finishes at once. If something was entered but no forum is
 * chosen, the dialog offers to pick a forum first, because a draft is saved with its forum.
 * Otherwise it offers to save the draft.
 */
package com.gm88.v2.view.richeditor;

import android.text.TextUtils;
import android.view.Gravity;

import com.gm88.v2.window.ConfirmActionWindow;

class ExitPromptNewPost extends ContentTask {
    final RichEditorPublishPostsActivity activity;
    final boolean hasTitle;
    final boolean hasForum;

    ExitPromptNewPost(RichEditorPublishPostsActivity activity, boolean hasTitle, boolean hasForum) {
        this.activity = activity;
        this.hasTitle = hasTitle;
        this.hasForum = hasForum;
    }

    @Override
    public void run() {
        boolean hasContent = !TextUtils.isEmpty(this.content);
        if (hasTitle || hasForum || hasContent) {

            if (!hasForum) {
                new ConfirmActionWindow(activity, "提示", "选择专区后可保存草稿", "不保存", "选择并退出", new ForumChoiceAction(this))
                        .getPopupWindow()
                        .showAtLocation(activity.getRootView(), Gravity.BOTTOM, 0, 0);
            } else {
                new ConfirmActionWindow(activity, "提示", "帖子尚未发表\n是否需要保存至草稿箱再离开?", "不保存", "保存草稿", new DraftSaveAction(this))
                        .getPopupWindow()
                        .showAtLocation(activity.getRootView(), Gravity.BOTTOM, 0, 0);
            }

        } else {
            activity.finish();
        }
    }
}
