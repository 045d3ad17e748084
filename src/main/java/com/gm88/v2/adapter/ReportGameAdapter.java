/*
 * Binds ReportGame entries into rows with a "+"-prefixed reward, a formatted time, the content
 * text and a title reading user name, 推荐了游戏 and the game name in 《》. Only the user-name part of
 * the title is a link, which opens that user's detail screen through ActivityNavigator. Because
 * the link casts the adapter's context to Activity, the adapter has to be built with an Activity
 * context.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.ReportGame;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class ReportGameAdapter extends BaseRecycleViewAdapter<ReportGame>{

    public ReportGameAdapter(Context context, ArrayList<ReportGame> list) {
        super(context,list);
    }
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout params declared on the root of
        // item_report_game are not applied to the row.
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_game, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final ReportGame item, int position) {
        BaseRecyeViewViewHolder reportGameHolder = (BaseRecyeViewViewHolder) holder;
        reportGameHolder.getTextView(R.id.coin_cnt).setText("+"+item.getReward());
        reportGameHolder.getTextView(R.id.time).setText(TimeUtils.formatStringWithPattern(item.getTime(), TimeUtils.dateFormat));
        reportGameHolder.getTextView(R.id.content).setText(item.getContent());
        String title = item.getUser_name()+"推荐了游戏《"+item.getGame_name()+"》";

        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The Activity cast happens at tap time, so a non-Activity context only fails when
                // the link is tapped, not when the row is bound.
                ActivityNavigator.openUserDetail((Activity) context, item.getUser_id());
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置文字颜色
                ds.setColor(context.getResources().getColor(R.color.colorPrimary));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // The span covers just the user name at the start of the title; for a name "ab" it covers
        // indices 0 to 2. INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start but
        // not at its end.
        builder.setSpan(clickableSpan, 0,item.getUser_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        reportGameHolder.getTextView(R.id.title).setText(builder);
        //设置TextView可点击
        reportGameHolder.getTextView(R.id.title).setMovementMethod(LinkMovementMethod.getInstance());
    }

}
