/*
 * Binds one card per game and handles taps on the card's parts. Each card lists that game's gifts
 * as views built by hand in a container, with an expand bar when there are more than two gifts.
 * bindItemViewHolder clears the container and calls addGiftItem for each visible gift. addGiftItem
 * sets each gift's action label and tags, and registers the adapter as the listener on the block
 * and its button. onClick switches on the id of the clicked view to copy or claim, open the game
 * page, open the gift detail, or toggle expansion. The expanded state lives on the GiftGroup
 * object, so it survives view recycling.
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
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import api.SignedApi;

import app.common.ToastUtils;
import app.request.BaseSubscriber;

import com.gm88.game.event.GiftGotEvent;
import com.gm88.game.ui.dialog.GiftSuccessDialog;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.bean.GiftGroup;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GiftGroupAdapter extends BaseRecycleViewAdapter<GiftGroup> implements View.OnClickListener{

    public GiftGroupAdapter(Context mContext, ArrayList<GiftGroup> datas) {
        super(mContext, datas);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_item_game_vip_group, parent,false ));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GiftGroup data, int position) {
        BaseRecyeViewViewHolder baseHolder=(BaseRecyeViewViewHolder)holder;
        baseHolder.getTextView(R.id.game_name).setText("【"+data.getGame_name()+"】");
        // The game id is put in the tag so onClick can open the game page from the name alone.
        baseHolder.getTextView(R.id.game_name).setTag(R.id.tag_obj,data.getGame_id());
        baseHolder.getTextView(R.id.game_name).setOnClickListener(this);

        baseHolder.findViewGroup(R.id.expand_ll).setTag(R.id.tag_obj, data);
        baseHolder.findViewGroup(R.id.expand_ll).setTag(R.id.tag_index, position);
        baseHolder.findViewGroup(R.id.expand_ll).setOnClickListener(this);
        // A recycled holder still holds the previous card's gift views, so the container is
        // emptied before any gift is added.
        baseHolder.findViewGroup(R.id.gift_ll).removeAllViews();
        // With more than two gifts the card can collapse: collapsed shows the first two, expanded
        // shows all of them, and the arrow turns 180 degrees when expanded. Five gifts give two
        // blocks and one divider when collapsed, and five blocks and four dividers when expanded.
        if(data.getGifts().size() > 2){
            baseHolder.findView(R.id.expand_ll).setVisibility(View.VISIBLE);
            if(data.isExpand){
                baseHolder.getTextView(R.id.expand_tv).setText("收起");
                baseHolder.getImageView(R.id.expand_iv).setRotation(180f);
                for(int i = 0; i<data.getGifts().size(); i++) {
                    addGiftItem(data, data.getGifts().get(i), baseHolder.findViewGroup(R.id.gift_ll), i == data.getGifts().size() - 1);
                }
            }else {
                baseHolder.getTextView(R.id.expand_tv).setText("展开");
                baseHolder.getImageView(R.id.expand_iv).setRotation(0f);
                for(int i=0;i<2;i++) {
                    addGiftItem(data, data.getGifts().get(i), baseHolder.findViewGroup(R.id.gift_ll), i == 1);
                }
            }
        }else {
            baseHolder.findView(R.id.expand_ll).setVisibility(View.GONE);
            // Two or fewer gifts are all shown with the expand bar hidden; an empty list adds
            // nothing.
            for(int i=0;i<data.getGifts().size();i++) {
                addGiftItem(data, data.getGifts().get(i), baseHolder.findViewGroup(R.id.gift_ll), i == data.getGifts().size()-1);
            }
        }
    }

    /**
     * Inflates one gift block into the container, with every \r\n pair removed from the content
     * while lone line breaks are kept. The button is tagged with both the gift and its group for
     * the claim dialog. A 1px divider is added after the block unless last is true.
     */
    private void addGiftItem(GiftGroup vipGame, Gift gift, ViewGroup view, boolean last){
        View giftItemView = LayoutInflater.from(context).inflate(R.layout.item_gift_in_vip_gift, view, false);
        ((TextView)giftItemView.findViewById(R.id.gift_name)).setText(gift.getTitle());
        ((TextView)giftItemView.findViewById(R.id.gift_content)).setText("礼包内容: "+gift.getContent().replaceAll("\\r\\n",""));
        ((TextView)giftItemView.findViewById(R.id.gift_user_guide)).setText("有效期: "+ TimeUtils.formatTimestamp(gift.getStart_time())+" 至 "+TimeUtils.formatTimestamp(gift.getEnd_time()));
        TextView tiv = (TextView)giftItemView.findViewById(R.id.gift_button);
        tiv.setTag(R.id.tag_obj, gift);
        tiv.setTag(R.id.tag_obj1, vipGame);
        tiv.setOnClickListener(this);


        //设置整个块的点击事件
        giftItemView.setId(R.id.gift_ll);
        // The block takes the id gift_ll because onClick dispatches on the id, so a tap on the
        // block opens the gift detail. The button has its own listener and handles its own taps.
        giftItemView.setTag(R.id.tag_obj, gift);
        giftItemView.setOnClickListener(this);
        //赋予显示状态
        if(!TextUtils.isEmpty(gift.getCoupon_sn())){
            // Same order as the plain gift list: a held coupon gives copy, a future end_time in
            // seconds gives claim, and anything else gives expired. Copy and claim share one
            // background here.
            tiv.setText("复制");
            tiv.setTextColor(context.getResources().getColor(R.color.white));
            tiv.setBackgroundResource(R.drawable.bg_primary_corner4);
        }else if(gift.getEnd_time() > System.currentTimeMillis()/1000){
            tiv.setText("领取");
            tiv.setTextColor(context.getResources().getColor(R.color.white));
            tiv.setBackgroundResource(R.drawable.bg_primary_corner4);
        }else {
            tiv.setText("已过期");
            tiv.setTextColor(context.getResources().getColor(R.color.v2_text_color_third));
            tiv.setBackgroundResource(R.color.color_lucency);
        }
        view.addView(giftItemView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));

        // Dividers go only between blocks, so n blocks get n-1 dividers.
        if(last == false) {
            View line = new View(context);
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, 1);
            line.setBackgroundResource(R.color.color_gray_dadada);
            view.addView(line, params);
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps on any view of the card are dropped.
        if(ClickGuard.isFastClick())
            return;
        switch (v.getId()){
            // Button taps act by their label, as in the single-game list. The group tag is turned
            // into a GameDetail by coverGiftGroup for the success dialog.
            case R.id.gift_button:
                final Gift gift = (Gift) v.getTag(R.id.tag_obj);
                final GiftGroup vipGame = (GiftGroup) v.getTag(R.id.tag_obj1);
                TextView tiv = (TextView) v;
                if(tiv.getText().equals("复制")) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("coupon", gift.getCoupon_sn()));
                    ToastUtils.showOnMainThread("复制成功！");
                }else if(tiv.getText().equals("领取")) {
                    // Without a login only a statistics event and the login dialog happen; the
                    // context must be an Activity here and for the subscriber.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        UStatisticsUtil.onEvent("LOGIN_SOURCE",gift.getGift_id(), "game_gift", "领取礼包");
                        ActivityNavigator.showLoginDialog((Activity)context);
                        return;
                    }
                    Map<String, String> paramsMap = AppHelper.buildActionParamsWithToken("gift.get");
                    paramsMap.put("gift_id", gift.getGift_id());
                    SignedApi.getInstance().requestGift(new BaseSubscriber<Gift>((Activity)context) {
                        @Override
                        public void onNext(Gift g) {
                            ToastUtils.showOnMainThread("礼包领取成功");
                            // Storing the returned coupon on the shared Gift makes the next bind
                            // of this block show the copy label.
                            gift.setCoupon_sn(g.getCoupon_sn());
                            //刷新礼包信息界面
                            EventBus.getDefault().post(new GiftGotEvent());
                            new GiftSuccessDialog(GiftGroupAdapter.this.context, gift, GameDetail.coverGiftGroup(vipGame)).show();

                        }
                    }, paramsMap);
                }else if(tiv.getText().equals("已过期")) {
                    ToastUtils.showOnMainThread("该礼包已过期");
                }
                break;
            case R.id.game_name:
                String gameid= (String) v.getTag(R.id.tag_obj);
                // Opens the game page for the id tagged in bindItemViewHolder.
                ActivityNavigator.openGameInfo((Activity) context, gameid);
                break;
            case R.id.gift_ll:
                Gift gift1 = (Gift)v.getTag(R.id.tag_obj);
                // Opens the detail of the gift tagged on the block.
                ActivityNavigator.openGameGiftDetail((Activity)context,gift1,null);
                break;
            case R.id.expand_ll:
                GiftGroup data = (GiftGroup) v.getTag(R.id.tag_obj);
                // The flag is flipped on the model, and the card is rebound at the position saved
                // when it was bound; bindItemViewHolder then redraws it with all gifts or with
                // two.
                int position = (int)v.getTag(R.id.tag_index);
                data.isExpand = !data.isExpand;
                notifyItemChanged(position);
                break;
        }
    }
}
