/*
 * Lets the signed-in user tip the author of a reward target, passed in as an IReward, with a
 * preset or custom number of coins. initViews fills a three-column grid of four fixed amounts plus
 * a custom-amount entry, and keeps selectedItem and selectedPosition in step with the single
 * checked item. The submit click reads that selection and checks it against the multiple-of-ten
 * rule and the cached gold balance. It then sends a signed user.reward request. On success it logs
 * a statistics event, deducts the gold locally, broadcasts a RewardEvent and closes the screen.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.RewardEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.ToastUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.RewardItemAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.IReward;
import com.gm88.v2.bean.RewardItem;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.RecycleViewGridDivider;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import api.SignedApi;
import app.request.BaseSubscriber;

public class RewardActivity extends BaseActivityV2 {

    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.vip_avatar_iv)
    ImageView vip_avatar_iv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.coin_cnt)
    TextView coinCnt;
    @BindView(R.id.submit)
    TextView submit;

    private RewardItemAdapter adapter;
    private RewardItem selectedItem;
    private int selectedPosition;

    IReward reward;


    @Override
    protected boolean parseArguments(Bundle v) {
        // initViews and onClick both read reward, so the Bundle must carry it under the BEAN key.
        reward = (IReward) v.getSerializable("BEAN");
        return super.parseArguments(v);
    }

    @Override
    protected void initViews() {
        super.initViews();
        avatar.loadAvatar(reward, vip_avatar_iv);
        ImageUtils.loadImage(activity, avatar, reward.getRewardUserAvatar(), R.drawable.default_user, 0, 0);
        name.setText(reward.getRewardUserName());
        ViewUtils.setVipNameColor(name, reward, R.color.v2_text_color_first);
        // Shows the balance from the cached user info; onClick compares the chosen amount against
        // this same cached value.
        coinCnt.setText(UserManager.getInstance().getUserInfo().getUser_gold()+"");
        ArrayList<RewardItem> items = new ArrayList<>();
        items.add(new RewardItem("10 蘑菇币", 10));
        items.add(new RewardItem("20 蘑菇币", 20));
        items.add(new RewardItem("30 蘑菇币", 30));
        items.add(new RewardItem( "50 蘑菇币", 50));
        // a coin value of -1 marks the entry where the user types a custom amount
        items.add(new RewardItem("其他数额", -1));
        // The first amount starts checked, and selectedPosition keeps its default 0, which matches
        // this entry.
        items.get(0).checked = true;
        selectedItem = items.get(0);
        // Three columns, so the five entries form a row of three and a row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new RecycleViewGridDivider(DensityUtil.dp2px(activity, 13), DensityUtil.dp2px(
                activity, 13)));
        adapter = new RewardItemAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<RewardItem>() {
            @Override
            public void onItemClick(View v, RewardItem o, int position) {
                // Clicking the already-checked entry does nothing, so the keyboard is neither
                // reopened nor hidden again.
                if (!o.checked) {
                    // Clearing every flag before setting one keeps exactly one entry checked,
                    // which onClick relies on through selectedItem.
                    for (RewardItem item : adapter.getItems()) {
                        item.checked = false;
                    }
                    o.checked = true;
                    selectedItem = o;
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    if (selectedItem.getCoin() == -1) {
                        // The delay lets notifyDataSetChanged rebind the rows, so the custom
                        // entry's EditText exists at selectedPosition before it is looked up.
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EditText editText = recyclerView.getLayoutManager().findViewByPosition(selectedPosition).findViewById(R.id.coinEt);
                                showKeyboardDelayed(editText, 20);
                            }
                        }, 50);

                    } else {
                        // A preset amount needs no typing, so any keyboard left open by the custom
                        // entry is closed.
                        hideKeyboard();
                    }
                }
            }
        });

    }

    @Override
    public void initTitleBar() {
        setTitleText("打赏作者");
        rlDownload.setVisibility(View.GONE);
    }


    @OnClick(R.id.submit)
    public void onClick() {
        // Stays 0 if the custom text is empty or not a number, because the parse failure is only
        // logged.
        int count = 0;
        if (selectedItem.getCoin() == -1) {
            // The custom amount lives only in the EditText of the row at selectedPosition, so it
            // is read from that visible view.
            View itemView = recyclerView.getLayoutManager().findViewByPosition(selectedPosition);
            EditText editText = itemView.findViewById(R.id.coinEt);
            String coinStr = editText.getText().toString();
            try {
                count = Integer.parseInt(coinStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            count = selectedItem.getCoin();
        }

        // Non-zero amounts must be multiples of ten: 30 passes, while 25 leaves remainder 5 and is
        // rejected with a toast.
        if (count % 10 != 0 && count != 0) {
            ToastUtils.showMessage("只能输入10的倍数进行打赏");
            return;
        }

        // Checked against the cached balance: with 40 gold, an amount of 50 is refused before any
        // request is sent.
        if (count > UserManager.getInstance().getUserInfo().getUser_gold()) {
            ToastUtils.showMessage("您当前的蘑菇币余额不足");
            return;
        }

        Map<String, String> values = AppHelper.buildActionParamsWithToken("user.reward");
        values.put("type", reward.getRewardType());
        values.put("objectid", reward.getRewardId());
        values.put("cnt", count + "");
        // count is reassigned above, so the anonymous subscriber cannot capture it; this final
        // copy can be captured.
        final int rewardCoin = count;
        SignedApi.getInstance().requestAction(new BaseSubscriber(this) {
            @Override
            public void onNext(Object o) {
                JSONObject note = new JSONObject();
                try {
                    note.put("note_title", reward.getRewardTitle());
                    note.put("sub_note", rewardCoin + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the post and game_sheet types are reported to statistics, and post is
                // logged under the label posts.
                if (reward.getRewardType().equals("post")) {
                    UStatisticsUtil.onEvent("REWARD", reward.getRewardId(),"posts", note);
                } else if (reward.getRewardType().equals("game_sheet")) {
                    UStatisticsUtil.onEvent("REWARD", reward.getRewardId(),"game_sheet", note);
                }
                KeyboardUtils.hideKeyboard(activity);
                // The local balance drops by the same amount sent as cnt, so the display matches
                // without refetching user info.
                UserManager.getInstance().deductGold(rewardCoin);
                coinCnt.setText(UserManager.getInstance().getUserInfo().getUser_gold() + "");
                showToastAndFinish("打赏成功");
                // Broadcasts the reward target over EventBus so subscribers elsewhere can react to
                // the finished tip.
                EventBus.getDefault().post(new RewardEvent(reward));
            }
        }, values);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward;
    }


}
