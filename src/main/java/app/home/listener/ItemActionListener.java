/*
 * Click and long-click callbacks, each given nav, display and position.
 */
package app.home.listener;

public interface ItemActionListener {
    void onItemClick(String nav, String display, int position);
    void onItemLongClick(String nav, String display, int position);
}
