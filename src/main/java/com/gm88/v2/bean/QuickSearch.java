/*
 * Read-only typeahead result: one top_game as a GameV2 plus a list of text items, both returned as
 * held rather than copied.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Suggestions while typing a search: the best matching game and matching titles.
 */
public class QuickSearch implements Serializable {
    private GameV2 top_game;
    private ArrayList<QuickSearchItem> items;

    public GameV2 getTop_game() {
        return top_game;
    }

    public ArrayList<QuickSearchItem> getItems() {
        return items;
    }

    /**
     * One suggestion, with a title and a match_text string, both read-only.
     */
    public static class QuickSearchItem implements Serializable {
        private String title;
        private String match_text;

        public String getTitle() {
            return title;
        }

        public String getMatch_text() {
            return match_text;
        }
    }
}
