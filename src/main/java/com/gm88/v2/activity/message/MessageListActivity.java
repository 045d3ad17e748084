/*
 * Shows one kind of message as a paged list backed by SystemMessageAdapter; the kind comes from
 * the "INTEGER" extra, with 1 as the default. The same msgType sets the adapter's mode, fills the
 * msg_type parameter in loadPage and is passed to readAllMessages by the clear button in the title
 * bar. Tapping a message marks it read locally and reports it to NewMessageUtils only if it was
 * unread. It then opens a post, a game evaluation or a game sheet detail, depending on the
 * message's type string. Once the server confirms a clear-all, the unread count is requested again
 * and every loaded item is marked read.
 */
package com.gm88.v2.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.SystemMessageAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.SystemMessageV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.NewMessageUtils;
import com.gm88.v2.view.ResultCallback;
import com.gm88.v2.window.ConfirmActionV2Window;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class MessageListActivity extends BaseListActivity<SystemMessageV2> {

    public static final int TYPE_FOLLOW = 7;
    public static final int TYPE_MENTION = 8;
    public static final int TYPE_GIFT = 9;

    public static final int TYPE_SYSTEM = 13;

    /**
     * Set only from the "INTEGER" extra, defaulting to 1 when absent, and never changed
     * afterwards.
     */
    private int msgType;


    @Override
    protected boolean parseArguments(Bundle bundle) {
        msgType = bundle.getInt("INTEGER", 1);
        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The title depends on msgType: e.g. type 117 gets its own label, while TYPE_FOLLOW and
        // any unlisted type get an empty title.
        setTitleText(getTitleForType());
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Inflated with a null parent, so any layout params on the XML root are ignored.
        final ImageView ivClear = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn,null);
        ivClear.setImageResource(R.drawable.ic_clear);              //设置图标
        ivClear.setId(R.id.tag_test);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped, so only one confirm window opens.
                if (ClickGuard.isFastClick()){
                    return;
                }
                // The clear request is sent only from the confirm window's callback, and the
                // result object passed to it is not inspected.
                ConfirmActionV2Window.show(activity, "确定清除所有未读" + getTitleForType() + "？", "", new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        SignedApi.getInstance().readAllMessages(msgType, new BaseSubscriber<Object>(activity) {
                            @Override
                            public void onNext(Object o) {
                                // Only the items already loaded are updated locally; the unread
                                // count is fetched from the server again rather than adjusted
                                // here.
                                NewMessageUtils.requestNewMessageCount();
                                for(SystemMessageV2 message:adapter.getItems()){
                                    message.setReaded("1");
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        });
        addRightIvBtn(ivClear);
    }


    @Override
    public BaseRecycleViewAdapter<SystemMessageV2> createAdapter() {
        if(adapter==null){
            adapter = new SystemMessageAdapter(activity,new ArrayList<SystemMessageV2>());
            ((SystemMessageAdapter) adapter).setMode(msgType);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<SystemMessageV2>() {
                @Override
                public void onItemClick(View view, SystemMessageV2 item, int position) {
                    // Only an unread item is reported, so tapping a message already marked "1"
                    // sends nothing, and the assignment below makes later taps on it silent too.
                    if(!item.getReaded().equals("1")) {
                        NewMessageUtils.markMessageRead(item.getMsg_id());
                    }
                    item.setReaded("1");
                    adapter.notifyDataSetChanged();
                    // Types are compared as strings: "3" and "6" open a post, "5" and "8" a game
                    // evaluation, "10" a game sheet; any other type is only marked read.
                    if(item.getType().equals("3")||item.getType().equals("6")){
                        ActivityNavigator.openPostDetailById(activity,item.getObjectid());
                    }else if(item.getType().equals("5")||item.getType().equals("8")){
                        ActivityNavigator.openGameEvaluateDetail(activity,item.getObjectid(),false);
                    }else if(item.getType().equals("10")){
                        ActivityNavigator.openGameSheetDetailById(activity,item.getObjectid());
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int page) {
        return new EmptyPageConfig(R.drawable.bg_empty_message, "暂无消息记录");
    }

    @Override
    public void loadPage(int page, int count) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("user.get_msg_list");
        map.put("offset", page + "");
        map.put("limitsize", count + "");
        // msg_type carries the screen's msgType as text, e.g. 117 is sent as "117".
        map.put("msg_type", "" + msgType);
        SignedApi.getInstance().getMessageList(new BaseSubscriber<PageList<SystemMessageV2>>(activity) {
            @Override
            public void onNext(PageList<SystemMessageV2> messages) {
                loader.onPageLoaded(messages);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loader.notifyLoadFailed();
            }
        }, map);
    }

    private String getTitleForType(){
        // Only 117 and 56 have titles; TYPE_FOLLOW shares the default branch, so it and every
        // other type return an empty string.
        switch (msgType){
            case TYPE_FOLLOW:
            default:
                return "";
            case 117:
                return "收到的赞和收藏";
            case 56:
                return "收到的评价和@";
        }
    }

}
