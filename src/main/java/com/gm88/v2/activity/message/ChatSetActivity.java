/*
 * Shows a settings screen with one switch that adds the chat peer to, or removes them from, the
 * Tencent IM blacklist. parseArguments stores the peer id from the "STRING" extra, and initViews
 * uses it. The switch starts off, the blacklist is fetched, and the switch turns on if an entry's
 * identifier matches the peer. Each later switch change sends an add or delete request for that
 * one id. The blacklistUpdating flag is cleared in both callbacks of each request, and while it is
 * set no second request can start.
 */
package com.gm88.v2.activity.message;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.view.ShSwitchView;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.List;

public class ChatSetActivity extends BaseActivityV2 {

    String       peerId;
    @BindView(R.id.toggle)
    ShSwitchView toggle;
    /**
     * True from the moment an add or delete request is sent until that request's onError or
     * onSuccess runs; only the switch listener and those callbacks touch it.
     */
    private boolean blacklistUpdating;

    @Override
    protected boolean parseArguments(Bundle bundle) {
        peerId = bundle.getString("STRING");
        return super.parseArguments(bundle);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Starting in the off state means a failed lookup, or a blacklist without the peer, leaves
        // the peer shown as not blocked.
        toggle.setOn(false, true);
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                for(TIMFriend friend:timFriends){
                    // getIdentifier() is the receiver of equals, so a null peerId simply never
                    // matches; the loop does not stop at the first match.
                    if (friend.getIdentifier().equals(peerId)) {
                        toggle.setOn(true, true);
                    }
                }
            }
        });
        toggle.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // The friendship manager takes a list of identifiers, so the single peer id is
                // wrapped in a one-element list.
                List<String> identifiers = new ArrayList<>();
                identifiers.add(peerId);

                // a blacklist request is still running: undo the switch change
                if(blacklistUpdating){
                    toggle.setOn(!isOn, true);
                    return;
                }
                // Set before the request goes out, so a change made while it is in flight is
                // reverted by the check above.
                blacklistUpdating = true;
                if(isOn){
                    TIMFriendshipManager.getInstance().addBlackList(identifiers, new TIMValueCallBack<List<TIMFriendResult>>() {
                        @Override
                        public void onError(int i, String s) {
                            blacklistUpdating = false;
                        }

                        @Override
                        public void onSuccess(List<TIMFriendResult> timFriendResults) {
                            blacklistUpdating = false;
                        }
                    });
                }else {
                    TIMFriendshipManager.getInstance().deleteBlackList(identifiers, new TIMValueCallBack<List<TIMFriendResult>>() {
                        @Override
                        public void onError(int i, String s) {
                            blacklistUpdating = false;

                        }

                        @Override
                        public void onSuccess(List<TIMFriendResult> timFriendResults) {
                            blacklistUpdating = false;

                        }
                    });
                }
            }
        });
    }

    @Override
    public void initTitleBar() {
        setTitle(R.string.set);
        ImmersionBar.with(this).statusBarColor(R.color.v2TitleBar).statusBarDarkFont(true).fitsSystemWindows(true).init();
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_chat_set;
    }

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }
}
