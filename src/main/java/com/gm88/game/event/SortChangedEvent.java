/*
 * Pairs a field name with an order string, both public and both stored unchecked.
 */
package com.gm88.game.event;

public class SortChangedEvent {

    public String field;
    public String order;

    public SortChangedEvent(String field, String order) {
        this.field = field;
        this.order = order;
    }

}
