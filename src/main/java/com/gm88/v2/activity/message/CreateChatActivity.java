/*
 * Lists the users the current user follows, filtered by an optional keyword, so that one can be
 * picked to start a chat. BaseListActivity drives paging through loadPage, which builds a signed
 * follow-list request and hands each page or failure back to the shared loader. Pressing the
 * keyboard's search action hides the keyboard and calls onRefresh, which reloads with the text now
 * in the field. Tapping a user closes this screen and opens a chat with that user's id. The cancel
 * button only closes the screen.
 */
package com.gm88.v2.activity.message;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.CreateChatAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.User;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class CreateChatActivity extends BaseListActivity<User> {

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.editText)
    EditText editText;


    @Override
    protected void initViews() {
        super.initViews();
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action lets
                // the edit field handle it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(activity);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setTitleText("创建聊天");
        titleBottomLine.setVisibility(View.GONE);
        rlDownload.setVisibility(View.GONE);
        rlLeftLayoutV2.setVisibility(View.INVISIBLE);
    }

    @Override
    public BaseRecycleViewAdapter<User> createAdapter() {
        // The adapter and its click listener are built once, and later calls return the same
        // instance.
        if(adapter==null){
            adapter = new CreateChatAdapter(activity,new ArrayList<User>());
            ((BaseRecycleViewAdapter<User>)adapter).setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<User>() {
                @Override
                public void onItemClick(View view, User item, int position) {
                    // finish comes before opening the chat, so going back from the chat does not
                    // return to this picker.
                    finish();
                    ActivityNavigator.openChat(activity,item.getUser_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int page) {
        return new EmptyPageConfig(R.drawable.bg_empty, "还没有关注任何人哦~");
    }

    @Override
    public void loadPage(int page, int count) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("user.my_follow_list");
        map.put("type", "user");
        // Requires a logged-in user, because getUserInfo() is used directly to fill user_id.
        map.put("user_id", UserManager.getInstance().getUserInfo().getUid());
        // The loader's page number is sent as offset and count as limitsize, e.g. page 2 with
        // count 20 sends offset "2" and limitsize "20".
        map.put("offset", page + "");
        map.put("limitsize", count + "");
        // An empty field leaves the keyword parameter out of the request entirely.
        if(!TextUtils.isEmpty(editText.getText())){
            map.put("keyword", editText.getText().toString());
        }
        SignedApi.getInstance().getMyFollowList(new BaseSubscriber<PageList<User>>(activity) {
            @Override
            public void onNext(PageList<User> usersPageList) {
                loader.onPageLoaded(usersPageList);
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's error handling runs first; then the loader is told the
                // page failed so it can show its failure state.
                super.onError(e);
                loader.notifyLoadFailed();
            }
        }, map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_chat;
    }

    @OnClick(R.id.cancel)
    public void onViewClicked() {
        finish();
    }
}
