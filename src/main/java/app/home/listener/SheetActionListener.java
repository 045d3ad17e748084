/*
 * Callbacks for an item shown or hidden, by type, display and position.
 */
package app.home.listener;

public interface SheetActionListener {

    void onItemShow(String type, String display, int position);

    void onItemHide(String type, String display, int position);
}
