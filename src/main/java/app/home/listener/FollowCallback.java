/*
 * Callbacks for the start, success, failure and empty outcomes of a load, each given the follow
 * string, a refresh flag and a group number.
 */
package app.home.listener;

public interface FollowCallback {

    void onLoadStart(String follow, boolean isRefresh, int followGroup);

    void onLoadSuccess(String follow, boolean isRefresh, int followGroup);

    void onLoadFail(String follow, boolean isRefresh, int followGroup);

    void onLoadEmpty(String follow, boolean isRefresh, int followGroup);
}
