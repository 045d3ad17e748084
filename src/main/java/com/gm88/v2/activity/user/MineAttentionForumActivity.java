/*
 * Shows the signed-in user's followed forums as a paged list, with a search box and a title-bar
 * toggle that switches the adapter between normal and edit mode. BaseListActivity drives paging by
 * calling loadPage with an offset and limit. Each request asks the follow-list action for type
 * "forum", adds the search text when there is any, and passes the result to the shared loader.
 * Only the first page (offset 0) also gives the adapter the top forums and the total row count.
 * Destroying the screen posts an AttentionForumPageClosedEvent on the default EventBus.
 */
package com.gm88.v2.activity.user;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.AttentionForumPageClosedEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MineAttentionForumAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class MineAttentionForumActivity extends BaseListActivity<Bbs> {

    @BindView(R.id.editText)
    EditText editText;

    /**
     * Title-bar toggle whose tag holds the mode string read by its click handler, so the text and
     * the tag have to change together.
     */
    private TextView manageButton;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setTitleText("我的专区");
        rlDownload.setVisibility(View.GONE);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Inflated without a parent; addRightBtn is what places it in the title bar.
        manageButton = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_textview_rightbtn, null);
        manageButton.setText("管理");
        // Tag "1" means normal mode, "2" means edit mode
        manageButton.setTag("1");
        manageButton.setTextSize(15F);
        manageButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        manageButton.setBackgroundResource(0);
        manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tag other than "1" falls to the else branch, so an unexpected tag returns
                // the screen to normal mode rather than getting stuck.
                if (v.getTag().equals("1")) {
                    v.setTag("2");
                    manageButton.setText("完成");
                    ((MineAttentionForumAdapter) adapter).setEditMode(true);
                } else {
                    v.setTag("1");
                    manageButton.setText("管理");
                    ((MineAttentionForumAdapter) adapter).setEditMode(false);
                }

            }
        });
        addRightBtn(manageButton);

        // Listens only for the keyboard's search action. Returning false for other actions leaves
        // them to the default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search with an empty box is consumed but changes nothing, so the list is
                    // not reloaded.
                    if (TextUtils.isEmpty(editText.getText()))
                        return true;
                    KeyboardUtils.hideKeyboard(activity);
                    // onRefresh restarts paging from the top, so the next loadPage reads the new
                    // search text.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public BaseRecycleViewAdapter<Bbs> createAdapter() {
        // The adapter is built once and reused. The casts to MineAttentionForumAdapter elsewhere
        // in this class depend on this concrete type.
        if (adapter == null) {
            adapter = new MineAttentionForumAdapter(activity, new ArrayList<Bbs>());
            adapter.setHeaderLayout(R.layout.header_mine_attention_forum);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Bbs>() {
                @Override
                public void onItemClick(View view, Bbs item, int position) {
                    // Opening uses the item's forum id, not its list position.
                    ActivityNavigator.openBbs(activity, item.getForum_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public void loadPage(final int offset, int limit) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("user.my_follow_list_v2");

        map.put("offset", offset + "");
        map.put("limitsize", limit + "");
        map.put("user_id", UserManager.getInstance().getUserInfo().getUid());
        map.put("type", "forum");
        // The "kerwords" key is sent only when the box has text, so an empty box requests the
        // unfiltered list.
        if (!TextUtils.isEmpty(editText.getText()))
            map.put("kerwords", editText.getText().toString());

        SignedApi.getInstance().requestMyFollowList(new BaseSubscriber<PageList<Bbs>>(activity) {
            @Override
            public void onNext(PageList<Bbs> bbsPageList) {
                // Header data comes only from the first page. For example, offset 0 sets the top
                // forums and the count, and offset 20 only appends rows through the loader.
                if (offset == 0) {
                    ((MineAttentionForumAdapter) adapter).setForumList(bbsPageList.getTop_forums());
                    ((MineAttentionForumAdapter) adapter).setAttentionCount(bbsPageList.getRows());
                }
                loader.onPageLoaded(bbsPageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base subscriber's own error handling, the shared loader is told that
                // this page failed.
                loader.notifyLoadFailed();;
            }
        }, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every destroy of this activity, including ones the
        // system starts, such as a configuration change.
        EventBus.getDefault().post(new AttentionForumPageClosedEvent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_attention_forum;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int position) {
        // Returning null gives this list no custom empty-page configuration.
        return null;
    }

}
