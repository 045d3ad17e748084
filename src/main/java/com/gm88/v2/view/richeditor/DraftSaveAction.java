/*
 * Handles the two buttons of the exit dialog for a post with a chosen forum: the left button
 * leaves without saving, and the right one saves the prompt's content as a draft and then finishes
 * the activity.
 */
package com.gm88.v2.view.richeditor;

import com.gm88.v2.window.ConfirmActionWindow;

class DraftSaveAction implements ConfirmActionWindow.ActionListener {

    final ExitPromptNewPost prompt;

    DraftSaveAction(ExitPromptNewPost promptNewPost) {
        prompt = promptNewPost;
    }

    @Override
    public void onAction(String actionTag) {
        if (actionTag.equals("action_left")) {
            prompt.activity.finish();
        } else if (actionTag.equals("action_right")) {
            prompt.activity.saveDraft(prompt.content, prompt.activity.draft);
            prompt.activity.finish();
        }
    }
}
