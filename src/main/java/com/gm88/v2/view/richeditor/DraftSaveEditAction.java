/*
 * Handles the exit dialog shown when a loaded draft has changed. The left button finishes the
 * activity without saving. The right button copies the current forum, title and editor content
 * into the existing draft, saves it and finishes.
 */
package com.gm88.v2.view.richeditor;

import com.gm88.v2.window.ConfirmActionWindow;

class DraftSaveEditAction implements ConfirmActionWindow.ActionListener {

    final ExitPromptEditPost prompt;

    DraftSaveEditAction(ExitPromptEditPost promptEditPost) {
        prompt = promptEditPost;
    }

    @Override
    public void onAction(String actionTag) {
        if (actionTag.equals("action_left")) {
            prompt.activity.finish();
        } else if (actionTag.equals("action_right")) {
            prompt.activity.draft.setForum_id(prompt.activity.forum.getForum_id());
            prompt.activity.draft.setForum_name(prompt.activity.forum.getForum_name());
            prompt.activity.draft.setPost_type(actionTag);
            prompt.activity.draft.setGame_id(prompt.activity.forum.getGame_id());
            prompt.activity.draft.setPost_type(actionTag);
            prompt.activity.draft.setTitle(prompt.activity.postTitle.getText().toString());
            // Null editor content is stored as an empty string.
            prompt.activity.draft.setContent(this.prompt.content == null ? "" : this.prompt.content);
            prompt.activity.saveDraft(this.prompt.content, prompt.activity.draft);
            prompt.activity.finish();
        }
    }
}
