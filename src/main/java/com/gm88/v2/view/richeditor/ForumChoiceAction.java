/*
 * Handles the exit dialog that asks for a forum before saving. The left button leaves. The right
 * button parks a ForumChosenRunnable on the activity and opens the forum chooser, and the activity
 * runs it when the chooser returns.
 */
package com.gm88.v2.view.richeditor;

import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.window.ConfirmActionWindow;

class ForumChoiceAction implements ConfirmActionWindow.ActionListener {

    final ExitPromptNewPost prompt;

    ForumChoiceAction(ExitPromptNewPost promptNewPost) {
        prompt = promptNewPost;
    }


    @Override
    public void onAction(String actionTag) {
        if (actionTag.equals("action_left")) {
            prompt.activity.finish();
        } else if (actionTag.equals("action_right")) {
            prompt.activity.pendingForumAction = new ForumChosenRunnable(this);
            ActivityNavigator.openChooseBbs(prompt.activity);
        }
    }
}
