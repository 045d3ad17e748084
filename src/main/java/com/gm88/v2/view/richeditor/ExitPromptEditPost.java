/*
 * Runs once the editor has returned its HTML, after a back press with a draft loaded. It compares
 * that content with the draft's content and combines the result with the title, forum and type
 * flags the activity computed. If anything differs, a bottom confirm window asks whether to save
 * the draft. Otherwise the activity finishes at once.
 */
package com.gm88.v2.view.richeditor;

import android.view.Gravity;

import com.gm88.v2.window.ConfirmActionWindow;

class ExitPromptEditPost extends ContentTask {
    final RichEditorPublishPostsActivity activity;
    final boolean titleChanged;
    final boolean forumChanged;
    final boolean typeChanged;

    ExitPromptEditPost(RichEditorPublishPostsActivity activity, boolean titleChanged, boolean forumChanged, boolean typeChanged) {
        this.activity = activity;
        this.titleChanged = titleChanged;
        this.forumChanged = forumChanged;
        this.typeChanged = typeChanged;
    }

    @Override
    public void run() {
        boolean contentChanged = !content.equals(activity.draft.getContent());
        if (contentChanged || titleChanged || forumChanged || typeChanged) {
            new ConfirmActionWindow(activity, "提示", "帖子尚未发表\n是否需要保存至草稿箱再离开?", "不保存", "保存草稿", new DraftSaveEditAction(this))
                    .getPopupWindow()
                    .showAtLocation(activity.getRootView(), Gravity.BOTTOM, 0, 0);

        } else {
            activity.finish();
        }
    }
}
