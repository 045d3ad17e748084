/*
 * Holds one keyword string in a public field set at construction.
 */
package com.gm88.game.event;

public class SearchKeywordEvent {

    public String keyword;

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }

}
