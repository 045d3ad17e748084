/*
 * Binds a list of gift rows and handles taps on each row's action button. Each row shows a title,
 * the gift content, how many users have claimed it and an optional coin price. bindItemViewHolder
 * chooses the button label from the gift's state, stores the Gift and its position as view tags,
 * and registers the adapter itself as the listener. onClick reads those tags back and picks its
 * action by the label text, so the labels set while binding and the strings tested in onClick must
 * stay identical. The gameDetail field is passed on to the success dialog after a claim.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.SignedApi;

import app.common.ToastUtils;
import app.request.BaseSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.GiftGotEvent;
import com.gm88.game.ui.dialog.GiftSuccessDialog;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GiftAdapter extends BaseRecycleViewAdapter<Gift> implements View.OnClickListener {
    /**
     * Game handed to GiftSuccessDialog after a successful claim; it stays null until setGameDetail
     * is called.
     */
    private GameDetail gameDetail;
    private String source;
    public GiftAdapter(Context mContext, ArrayList<Gift> datas,String source) {
        super(mContext, datas);
        this.source=source;
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout params of the XML root are not
        // applied; bindItemViewHolder sets full-width, wrap-content params on every bind to make
        // up for it.
        return  new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final Gift data, int position) {
        BaseRecyeViewViewHolder baseHolder=(BaseRecyeViewViewHolder)holder;
        baseHolder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        baseHolder.getTextView(R.id.gift_name).setText(data.getTitle());
        baseHolder.getTextView(R.id.gift_content).setText("礼包内容: "+data.getContent());
        baseHolder.getTextView(R.id.gift_user_guide).setText("已有" + ViewUtils.formatCount(data.getGeted_count()) + "人领取");
        // One listener instance serves every row's button, so the bound Gift and its position
        // travel to onClick as tags.
        baseHolder.getTextView(R.id.gift_button).setTag(R.id.tag_obj, data);
        baseHolder.getTextView(R.id.gift_button).setTag(R.id.tag_index, position);
        baseHolder.getTextView(R.id.gift_button).setOnClickListener(this);

        // The coin price is shown only when it is positive; zero or less clears the text, so a
        // recycled row keeps no old price.
        if(data.getGold() > 0) {
            baseHolder.getTextView(R.id.gift_gold).setText(data.getGold() + "蘑菇币");
        }else {
            baseHolder.getTextView(R.id.gift_gold).setText("");
        }
        //赋予显示状态
        if(!TextUtils.isEmpty(data.getCoupon_sn())){
            // A coupon code already held takes precedence over every other state, so a claimed
            // gift shows the copy label even after its end time has passed.
            baseHolder.getTextView(R.id.gift_button).setText("复制");
            baseHolder.getTextView(R.id.gift_button).setTextColor(context.getResources().getColor(R.color.white));
            baseHolder.getTextView(R.id.gift_button).setBackgroundResource(R.drawable.bg_grayed8d8d8_corner20);
        }else if(data.getEnd_time() > System.currentTimeMillis()/1000){
            baseHolder.getTextView(R.id.gift_button).setText("领取");
            baseHolder.getTextView(R.id.gift_button).setTextColor(context.getResources().getColor(R.color.white));
            baseHolder.getTextView(R.id.gift_button).setBackgroundResource(R.drawable.bg_primary_corner20);
        }else {
            baseHolder.getTextView(R.id.gift_button).setText("已过期");
            baseHolder.getTextView(R.id.gift_button).setTextColor(context.getResources().getColor(R.color.v2_text_color_third));
            baseHolder.getTextView(R.id.gift_button).setBackgroundResource(R.color.color_lucency);
        }


        //显示标签
        if(position == 0){
            // Section flags assume VIP gifts come before normal ones. The first row always gets
            // the flag that matches its own VIP value. For VIP values 1,1,0,0 the flags appear on
            // row 0 (VIP) and row 2 (normal).
            if(data.getVip() > 0){
                showVipFlag(baseHolder);
            }else {
                showNormalFlag(baseHolder);
            }
        }else if(data.getVip() == 0 && getItems().get(position-1).getVip() > 0){
            showNormalFlag(baseHolder);
        }else {
            baseHolder.findView(R.id.gift_flag_ll).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the normal-gift label with a 17dp top margin, against 8dp for the VIP label. The
     * margin is set on the existing params cast to LinearLayout.LayoutParams, so the flag's parent
     * must be a LinearLayout.
     */
    private void showNormalFlag(BaseRecyeViewViewHolder baseHolder){
        baseHolder.findView(R.id.gift_flag_ll).setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) baseHolder.findView(R.id.gift_flag_ll).getLayoutParams()).topMargin= DensityUtil.dp2px(context, 17);
        baseHolder.getImageView(R.id.gift_flag_iv).setImageResource(R.drawable.ic_gift_normal);
        baseHolder.getTextView(R.id.gift_flag_tv).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
        baseHolder.getTextView(R.id.gift_flag_tv).setText("普通礼包");
    }
    /**
     * VIP counterpart of showNormalFlag, with an 8dp top margin, the VIP icon and primary-colour
     * text.
     */
    private void showVipFlag(BaseRecyeViewViewHolder baseHolder){
        baseHolder.findView(R.id.gift_flag_ll).setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) baseHolder.findView(R.id.gift_flag_ll).getLayoutParams()).topMargin=DensityUtil.dp2px(context, 8);
        baseHolder.getImageView(R.id.gift_flag_iv).setImageResource(R.drawable.ic_gift_vip);
        baseHolder.getTextView(R.id.gift_flag_tv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        baseHolder.getTextView(R.id.gift_flag_tv).setText("会员专属");
    }

    public void setGameDetail(GameDetail gameDetail) {
        this.gameDetail = gameDetail;
    }

    @Override
    public void onClick(View v) {
        // In simple mode every button tap is ignored.
        if(SampleApplication.simpleMode)
            return;
        // Taps that ClickGuard reports as too fast are dropped before any action runs.
        if(ClickGuard.isFastClick())
            return;
        final Gift gift = (Gift) v.getTag(R.id.tag_obj);
        int position = (int) v.getTag(R.id.tag_index);
        TextView tiv = (TextView) v;
        // The copy label puts the stored coupon code on the clipboard under the label coupon.
        if(tiv.getText().equals("复制")) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("coupon", gift.getCoupon_sn()));
            ToastUtils.showOnMainThread("复制成功！");
        }else if(tiv.getText().equals("领取")) {
            // Claiming needs a login: a logged-out user gets a statistics event and the login
            // dialog, and no request is sent.
            if (!UserManager.getInstance().isLoggedIn()) {
                UStatisticsUtil.onEvent("LOGIN_SOURCE",gift.getGift_id(), "game_gift", "领取礼包");
                ActivityNavigator.showLoginDialog((Activity)context);
                return;
            }
            // The request carries the token-based params for the gift.get action plus the gift id.
            // The context must be an Activity for both the subscriber and the login dialog casts.
            Map<String, String> paramsMap = AppHelper.buildActionParamsWithToken("gift.get");
            paramsMap.put("gift_id", gift.getGift_id());
            SignedApi.getInstance().requestGift(new BaseSubscriber<Gift>((Activity)context) {
                @Override
                public void onNext(Gift g) {
                    ToastUtils.showOnMainThread("礼包领取成功");
                    // The returned coupon is stored on the same Gift object the list holds, so the
                    // next bind of this row shows the copy label.
                    gift.setCoupon_sn(g.getCoupon_sn());
                    //刷新礼包信息界面
                    EventBus.getDefault().post(new GiftGotEvent());
                    
                    new GiftSuccessDialog(GiftAdapter.this.context, gift,gameDetail).show();

                }
            }, paramsMap);
        }else if(tiv.getText().equals("已过期")) {
            ToastUtils.showOnMainThread("该礼包已过期");
        }
    }
}
