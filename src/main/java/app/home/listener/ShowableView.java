/*
 * Shows a tab named by one of three string constants, and handles back.
 */
package app.home.listener;

public interface ShowableView {
    String TAB_INDEX = "INDEX";
    String TAB_RANK = "RANK";
    String TAB_FIND = "FIND";

    void showTab(String tab);
    void onBack();
}
