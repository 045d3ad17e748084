/*
 * Runs when the forum chooser returns during the exit flow: it saves the prompt's content as a
 * draft under the new forum, then finishes.
 */
package com.gm88.v2.view.richeditor;

class ForumChosenRunnable implements Runnable {

    final ForumChoiceAction choiceAction;

    ForumChosenRunnable(ForumChoiceAction choiceAction) {
        this.choiceAction = choiceAction;
    }

    @Override
    public void run() {
        choiceAction.prompt.activity.saveDraft(choiceAction.prompt.content, choiceAction.prompt.activity.draft);
        choiceAction.prompt.activity.finish();
    }
}
