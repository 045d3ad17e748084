/*
 * Reuses CreateChatActivity's list and adapter, changing only the title and the item click. The
 * chosen user is posted on the default EventBus, the result is set to OK and the screen closes.
 */
package com.gm88.v2.activity;

import android.view.View;

import com.gm88.game.event.UserHolder;
import com.gm88.v2.activity.message.CreateChatActivity;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.User;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a followed user to mention (@): the same searchable follow list as the chat picker, but a
 * tap hands the user to the open editor as a UserHolder event and closes.
 */
public class AtUserChooseUserActivity extends CreateChatActivity {

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setTitleText("选择要@的人");
    }

    @Override
    public BaseRecycleViewAdapter<User> createAdapter() {
        BaseRecycleViewAdapter<User> adapter = super.createAdapter();
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<User>() {
            @Override
            public void onItemClick(View view, User item, int position) {
                // The user is delivered by EventBus rather than by the result intent, so the
                // receiver must already be subscribed when this posts. RESULT_OK only signals that
                // a choice was made.
                EventBus.getDefault().post(new UserHolder(item));
                setResult(RESULT_OK);
                finish();
            }
        });
        return adapter;
    }
}
