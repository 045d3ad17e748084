/*
 * Shows a game's reviews in a list whose header sums up the score spread, holds filter tabs, and
 * shows either the signed-in user's own review or a prompt to write one. List rows and the
 * header's own review are both filled by bindEvaluate. All clicks go to two shared listeners,
 * which read the GameEvaluate stored on the view under R.id.tag_obj. Review actions open screens,
 * delete through a signed request followed by CommentRefreshEvent, or call the like and diss
 * presenters. Tab clicks change filterType, post ScoreFilterEvent and rebind position 0. Expand
 * state is kept on each GameEvaluate, so recycled rows restore it.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.social.LikePresenter;
import app.social.LikeSheetPresenter;
import api.SignedApi;
import app.request.LoadingSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.CommentRefreshEvent;
import com.gm88.game.event.GameShareEvent;
import com.gm88.game.event.ScoreFilterEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.bean.GameEvaluateReply;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.ClickableLinkMovementMethod;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.Kate4ExpandableTextView;
import com.gm88.v2.window.ConfirmActionWindow;
import com.lanlara.game.R;
import com.xl.ratingbar.MyRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ExpandListener so each expandable content view reports expand and collapse back here,
 * where the state is saved onto the review it shows.
 */
public class GameEvaluateAdapter extends BaseRecycleViewAdapter<GameEvaluate> implements Kate4ExpandableTextView.ExpandListener {
    /**
     * Supplies the header score, the submit and edit screens, and the game id for login stats; the
     * header binds nothing while it is null.
     */
    private GameDetail gameDetail;
    private String keyword;
    /**
     * Must be set before a signed-in user taps like, because the click handler calls it with no
     * null check.
     */
    private LikeSheetPresenter likePresenter;
    /**
     * Must be set before a signed-in user taps dislike, for the same reason as likePresenter.
     */
    private LikePresenter dissPresenter;
    /**
     * The signed-in user's own review; when set, the header shows it instead of the submit prompt.
     */
    private GameEvaluate selfEvaluate;
    /**
     * Maps score keys "1" to "5" to count strings, which are parsed with parseIntSafe; when null,
     * the header hides the category tabs.
     */
    HashMap<String,String> scoreCounts;
    private int filterType=0;//0 全部  1 好评 2 中评 3 差评
    /**
     * Avatar size in pixels, converted from 24dp once in the constructor.
     */
    private int avatarSize;
    /**
     * Screen width minus 62dp, used to estimate how many characters of the first reply fit in two
     * lines.
     */
    private int contentWidth;

    public GameEvaluateAdapter(Context context, ArrayList<GameEvaluate> items) {
        super(context, items);
        avatarSize = DensityUtil.dpToPx(context, 24);
        contentWidth = DensityUtil.getScreenWidth(context)-DensityUtil.dpToPx(context, 62);
    }

    /**
     * Shared by every row and by the header; bindEvaluate tags each clickable view with its review
     * before attaching this listener. In simple mode all clicks are ignored, and ClickGuard drops
     * rapid repeat taps.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(SampleApplication.simpleMode)
                return;
            if(ClickGuard.isFastClick())
                return;
            // The errorReport view is never tagged, so evaluate is null in that branch, which uses
            // gameDetail instead.
            GameEvaluate evaluate = (GameEvaluate) v.getTag(R.id.tag_obj);
            switch(v.getId()) {
                case R.id.user_name:
                case R.id.user_avatar:
                    ActivityNavigator.openUserDetail((Activity) context,evaluate.getUser_id());
                    break;
                case R.id.item_layout_root:
                case R.id.replyLL:
                    //打开评价详情
                    ActivityNavigator.openGameEvaluateDetail((Activity)context,evaluate.getComment_id(),context instanceof GameInfoActivityV2);
                    break;
                case R.id.evaluate_update:
                    //修改评价
                    ActivityNavigator.openGameEvaluateSubmitWithEvaluate((Activity)context,gameDetail,evaluate);
                    break;
                case R.id.evaluate_delete:
                    //删除评价
                    new ConfirmActionWindow((Activity)context, "删除评价", "确定要删除当前评价吗？", "删除", "取消", new ConfirmActionWindow.ActionListener() {
                        @Override
                        public void onAction(String action) {
                            if(action.equals("action_left")){
                                //提交删除请求
                                Map<String, String> params = AppHelper.buildActionParamsWithToken("game.comment_del");
                                params.put("id", evaluate.getComment_id());
                                SignedApi.getInstance().requestAction(new LoadingSubscriber((Activity)context) {
                                    @Override
                                    public void onNext(Object data) {
                                        EventBus.getDefault().post(new CommentRefreshEvent());
                                    }
                                },params);
                            }else if(action.equals("action_right")){
                            }
                        }
                    }).getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentView(), Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.action_diss_ll:
                    //点踩
                    if(UserManager.getInstance().isLoggedIn()){
                        // Toggles dislike. Passing the review's index in the item list lets the
                        // presenter find the row, and passing v lets it update the tapped view.
                        if(evaluate.isDissed()){
                            //取消点踩
                            dissPresenter.unlike(evaluate.getComment_id(), "comment",getItems().indexOf(evaluate), v);

                        }else{
                            //点踩
                            ((DotsView) v.findViewById(R.id.action_diss_dotview)).playAnimation();
                            ((ImageView) v.findViewById(R.id.action_diss_iv)).setImageResource(R.drawable.ic_info_diss_selected);
                            ViewUtils.animateScaleIn(((ImageView) v.findViewById(R.id.action_diss_iv)));
                            dissPresenter.dislike(evaluate.getComment_id(), "comment",getItems().indexOf(evaluate), v);
                        }
                    }else{
                        // Guests are sent to login; the login source is recorded first, together
                        // with the review id.
                        UStatisticsUtil.onEvent("LOGIN_SOURCE", evaluate.getComment_id(), "game_evalaute","踩");
                            ActivityNavigator.showLoginDialog((Activity)context);

                    }
                    break;
                case R.id.action_zan_ll:
                    //点赞
                    if(UserManager.getInstance().isLoggedIn()){
                        // Works like the dislike branch: a liked review is unliked, otherwise the
                        // animation plays first and then likeTarget is called with the row index
                        // and the view.
                        if(evaluate.isLiked()){
                            //取消点赞
                            likePresenter.unlikeTarget(evaluate.getComment_id(), "comment",getItems().indexOf(evaluate),v);

                        }else{
                            //点赞
                               ((DotsView) v.findViewById(R.id.action_zan_dotview)).playAnimation();
                               ((ImageView) v.findViewById(R.id.action_zan_iv)).setImageResource(R.drawable.ic_info_zan_small_selected);
                            ViewUtils.animateScaleIn(((ImageView) v.findViewById(R.id.action_zan_iv)));
                            likePresenter.likeTarget(evaluate.getComment_id(), "comment",getItems().indexOf(evaluate),v);
                        }
                    }else{
                        UStatisticsUtil.onEvent("LOGIN_SOURCE", evaluate.getComment_id(), "game_evalaute","点赞");
                        ActivityNavigator.showLoginDialog((Activity)context);
                    }
                    break;
                case R.id.errorReport:
                    //错误上报
                    if (UserManager.getInstance().isLoggedIn())
                        EventBus.getDefault().post(new GameShareEvent());
                    else {
                        UStatisticsUtil.onEvent("LOGIN_SOURCE", gameDetail.getGame_id(), "game", "错误上报");
                        ActivityNavigator.showLoginDialog((Activity) context);
                    }
                    break;
            }
        }
    };

    /**
     * Handles the four filter tabs and the submit prompt. Tapping the tab that is already selected
     * returns early, so no duplicate ScoreFilterEvent is sent. Otherwise filterType changes, the
     * event is posted, and position 0 is rebound so the header, which reads filterType, redraws
     * its highlight and count.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ClickGuard.isFastClick())
                return;
            switch (v.getId()){
                case R.id.tvAll:
                    if (filterType == 0) {
                        return;
                    }
                    filterType = 0;
                    EventBus.getDefault().post(new ScoreFilterEvent(filterType));
                    notifyItemChanged(0);
                    break;
                case R.id.tvGood:
                    if (filterType == 1) {
                        return;
                    }
                    filterType = 1;
                    EventBus.getDefault().post(new ScoreFilterEvent(filterType));
                    notifyItemChanged(0);
                    break;
                case R.id.tvMiddle:
                    if (filterType == 2) {
                        return;
                    }
                    filterType = 2;
                    EventBus.getDefault().post(new ScoreFilterEvent(filterType));
                    notifyItemChanged(0);
                    break;
                case R.id.tvBad:
                    if (filterType == 3) {
                        return;
                    }
                    filterType = 3;
                    EventBus.getDefault().post(new ScoreFilterEvent(filterType));
                    notifyItemChanged(0);
                    break;
                // Only the submit prompt checks simple mode; the filter tabs still work in that
                // mode.
                case R.id.gotoSubmitEvaluate:
                    if(SampleApplication.simpleMode)
                        return;
                    //提交评价
                    if(UserManager.getInstance().isLoggedIn())
                         ActivityNavigator.openGameEvaluateSubmit((Activity)context,gameDetail);
                    else{
                        UStatisticsUtil.onEvent("LOGIN_SOURCE", gameDetail.getGame_id(), "game", "发布评价");

                        ActivityNavigator.showLoginDialog((Activity)context);
                    }
                    break;
            }
        }
    };

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every review row uses the same layout, v2_item_game_evaluate.
        return new ViewHolderEvaluate(LayoutInflater.from(context).inflate(R.layout.v2_item_game_evaluate, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameEvaluate itemData, int position) {
        // Only ViewHolderEvaluate rows are bound here; other holder types are left as they are.
        if (holder instanceof ViewHolderEvaluate) {
            bindEvaluate((ViewHolderEvaluate) holder, itemData);
        }
    }

    /**
     * Fills one review into a holder. It serves list rows and the header's own review, so both
     * layouts need these view ids. Tags, listeners and icons are reset on every bind because
     * holders are recycled.
     */
    private void bindEvaluate(BaseRecyeViewViewHolder holder, GameEvaluate evaluate) {
        ImageUtils.loadImage(context, holder.getImageView(R.id.user_avatar), evaluate.getAvatar(), R.drawable.default_user,avatarSize,avatarSize);
        ((com.gm88.v2.view.CircleImageView)holder.getImageView(R.id.user_avatar)).loadAvatar(evaluate,holder.getImageView(R.id.vip_avatar_iv));

        holder.getTextView(R.id.user_name).setText(evaluate.getName());
        holder.getTextView(R.id.user_name).setTag(R.id.tag_obj, evaluate);
        holder.getTextView(R.id.user_name).setOnClickListener(itemClickListener);
        ViewUtils.setVipNameColor(holder.getTextView(R.id.user_name),evaluate,R.color.v2_text_color_first);

        holder.findView(R.id.user_avatar).setTag(R.id.tag_obj, evaluate);
        holder.findView(R.id.user_avatar).setOnClickListener(itemClickListener);
        // The review time is in seconds and is scaled to milliseconds; for example, 60 becomes
        // 60000.
        holder.getTextView(R.id.publish_time).setText(TimeUtils.formatRelativeTime(evaluate.getTime() * 1000l));
        // An empty source shows as "android".
        holder.getTextView(R.id.phone_tv).setText(TextUtils.isEmpty(evaluate.getSource()) ? "android" : evaluate.getSource());
        ((MyRatingBar)holder.findView(R.id.game_rate)).setStar(evaluate.getScore());
        //点赞数
        holder.getTextView(R.id.action_zan).setText( ViewUtils.formatCountText(evaluate.getLike_cnt()));
        holder.findView(R.id.action_zan_ll).setTag(R.id.tag_obj, evaluate);
        holder.findView(R.id.action_zan_ll).setOnClickListener(itemClickListener);

        //点踩数
        holder.getTextView(R.id.action_diss).setText( ViewUtils.formatCountText(evaluate.getDiss_cnt()));
        holder.findView(R.id.action_diss_ll).setTag(R.id.tag_obj, evaluate);
        holder.findView(R.id.action_diss_ll).setOnClickListener(itemClickListener);

        //点赞状态
        if (evaluate.isLiked()) {
            holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
        } else {
            holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
        }
        //踩状态
        if (evaluate.isDissed()) {
            holder.getImageView(R.id.action_diss_iv).setImageResource(R.drawable.ic_info_diss_selected);
        } else {
            holder.getImageView(R.id.action_diss_iv).setImageResource(R.drawable.ic_info_diss_small);
        }
        // The reply count goes through setText as returned by getReply_cnt, unformatted.
        holder.getTextView(R.id.action_discuss).setText(evaluate.getReply_cnt());
        ViewUtils.bindPersonalInfo(holder.findView(R.id.personal_info_ll), holder.getTextView(R.id.personal_title), holder.getImageView(R.id.personal_icon), evaluate);

        holder.getTextView(R.id.game_evaluate_content).setText(evaluate.getContent());

        // Restores the saved expand state and tags the view with its review, so onExpand and
        // onCollapse can write the state back.
        final Kate4ExpandableTextView contentView= (Kate4ExpandableTextView)holder.getTextView(R.id.game_evaluate_content);
        contentView.setExpanded(evaluate.isExpand);
        contentView.setTag(R.id.tag_obj,evaluate);
        contentView.setExpandListener(this);

        holder.findView(R.id.item_layout_root).setTag(R.id.tag_obj, evaluate);
        holder.findView(R.id.item_layout_root).setOnClickListener(itemClickListener);
        // The reply preview and the "view all" line are hidden when there are no replies.
        if(ListUtils.isEmptyCollection(evaluate.getReply_list())){
            holder.findView(R.id.replyLL).setVisibility(View.GONE);
            holder.getTextView(R.id.evaluateReplyCount).setVisibility(View.GONE);
        }else{
            holder.findView(R.id.replyLL).setVisibility(View.VISIBLE);
            holder.findView(R.id.replyLL).setTag(R.id.tag_obj, evaluate);
            holder.findView(R.id.replyLL).setOnClickListener(itemClickListener);
            holder.getTextView(R.id.evaluateReplyCount).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.evaluateReplyCount).setText("查看全部"+evaluate.getReply_cnt()+"条回复");
            TextPaint tp2 = holder.getTextView(R.id.reply_content).getPaint();
            // Estimates how many characters fit in two lines using the width of one CJK character.
            // With a content width of 1000px and 40px per character, 1000 / 40 * 2 = 50.
            int charCount = (int)(contentWidth / tp2.measureText("测")*2);
            // Shows a fixed message for a deleted reply; otherwise the text is cut to charCount
            // minus the author name's length and "..." is added. With charCount 50 and a
            // 6-character name, 60 characters become the first 44 plus "...", while 40 stay as
            // they are.
            String value=evaluate.getReply_list().get(0).isDeled()?"该条回复已删除":(evaluate.getReply_list().get(0).getContent().length()>(charCount-evaluate.getReply_list().get(0).getName().length())?evaluate.getReply_list().get(0).getContent().substring(0,(charCount-evaluate.getReply_list().get(0).getName().length()))+"...":evaluate.getReply_list().get(0).getContent());
            // The displayed text is the author's name, ": ", then the value; a deleted reply gets
            // the same message either way.
            SpannableString spSample1 = new SpannableString(evaluate.getReply_list().get(0).getName()+": "+(evaluate.getReply_list().get(0).isDeled()?"该条回复已删除":value));
            // Tapping the name part opens the reply author's profile, reading the reply from the
            // tag set on the TextView below.
            ClickableSpan evaluateReplySpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (SampleApplication.simpleMode)
                        return;
                    GameEvaluateReply reply = (GameEvaluateReply)view.getTag(R.id.tag_obj);
                    ActivityNavigator.openUserDetail((Activity)context,reply.getUser_id());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#909090"));
                }
            };
            // The span covers the name plus the two characters ": ".
            spSample1.setSpan(evaluateReplySpan,0,evaluate.getReply_list().get(0).getName().length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getTextView(R.id.reply_content).setText(spSample1);
            holder.getTextView(R.id.reply_content).setTag(R.id.tag_obj,evaluate.getReply_list().get(0));
            // The TextView needs a link movement method, or the span gets no clicks.
            holder.getTextView(R.id.reply_content).setMovementMethod(new ClickableLinkMovementMethod());
        }

        // Edit and delete appear only when the signed-in user's uid equals the review's user id;
        // otherwise the whole block is GONE.
        if (UserManager.getInstance().isLoggedIn()&&  UserManager.getInstance().getUserInfo().getUid().equals(evaluate.getUser_id())) {
            holder.findView(R.id.updateLl).setVisibility(View.VISIBLE);
            holder.findView(R.id.evaluate_update).setTag(R.id.tag_obj, evaluate);
            holder.findView(R.id.evaluate_update).setOnClickListener(itemClickListener);
            holder.findView(R.id.evaluate_delete).setTag(R.id.tag_obj, evaluate);
            holder.findView(R.id.evaluate_delete).setOnClickListener(itemClickListener);
        }else {
            holder.findView(R.id.updateLl).setVisibility(View.GONE);
        }
        if(evaluate.isIs_good()){
            //精品评论
            holder.findView(R.id.evaluate_good_tag).setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, unlike GONE, keeps the tag's space in the layout.
            holder.findView(R.id.evaluate_good_tag).setVisibility(View.INVISIBLE);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLikePresenter(LikeSheetPresenter likePresenter) {
        this.likePresenter = likePresenter;
    }

    public void setDissPresenter(LikePresenter dissPresenter) {
        this.dissPresenter = dissPresenter;
    }

    /**
     * The header reads this only when it is bound, so rebind the header after changing it.
     */
    public void setSelfEvaluate(GameEvaluate selfEvaluate) {
        this.selfEvaluate = selfEvaluate;
    }

    public void setGameDetail(GameDetail gameDetail) {
        this.gameDetail = gameDetail;
    }

    public GameEvaluate getSelfEvaluate() {
        return selfEvaluate;
    }

    /**
     * Marks review rows so bindItemViewHolder can tell them from other holder types.
     */
    public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder {
        public ViewHolderEvaluate(View itemView) {
            super(itemView);
        }
    }

    /**
     * Read each time the header is bound; counts for missing keys come from parseIntSafe.
     */
    public void setScoreCounts(HashMap<String,String> scoreCounts){
        this.scoreCounts = scoreCounts;
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {
        // Sets the header root to match_parent width and wrap_content height (-1 and -2).
        holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(-1,-2));
        // Without gameDetail nothing below is bound, including the error-report listener.
        if(gameDetail==null){
            return;
        }
        bindScoreSummary(holder);
        bindSubmitArea(holder);

        holder.findView(R.id.errorReport).setOnClickListener(itemClickListener);
        // Null counts hide only the category row; totalCountLl keeps its earlier visibility.
        if(scoreCounts==null){
            holder.findView(R.id.scoreCateLL).setVisibility(View.GONE);
            return;
        }
        int score_5 = NumberUtils.parseIntSafe(scoreCounts.get("5"));
        int score_4 = NumberUtils.parseIntSafe(scoreCounts.get("4"));
        int score_3 = NumberUtils.parseIntSafe(scoreCounts.get("3"));
        int score_2 = NumberUtils.parseIntSafe(scoreCounts.get("2"));
        int score_1 = NumberUtils.parseIntSafe(scoreCounts.get("1"));

        int totalCount = score_5+score_1+score_2+score_3+score_4;

        // If there are no ratings, both the category row and the count line are hidden.
        if(totalCount<=0){
            holder.findView(R.id.scoreCateLL).setVisibility(View.GONE);
            holder.findView(R.id.totalCountLl).setVisibility(View.GONE);
            return;
        }
        holder.findView(R.id.scoreCateLL).setVisibility(View.VISIBLE);
        holder.findView(R.id.totalCountLl).setVisibility(View.VISIBLE);
        //显示数量
        if(filterType==0){
            holder.getTextView(R.id.totalCount).setText("("+(totalCount)+")");
        }else if(filterType==1){
            holder.getTextView(R.id.totalCount).setText("("+(score_4+score_5)+")");
        }else if(filterType==2){
            holder.getTextView(R.id.totalCount).setText("("+score_3+")");
        }else{
            holder.getTextView(R.id.totalCount).setText("("+(score_1+score_2)+")");
        }
        //全部
        holder.getTextView(R.id.tvAll).setText("全部 "+ViewUtils.formatCount(totalCount));
        holder.getTextView(R.id.tvAll).setOnClickListener(tabClickListener);
        // The selected tab gets the primary background and text color; the others get gray.
        holder.getTextView(R.id.tvAll).setBackgroundResource(filterType==0?R.drawable.bg_primary_half_corner4_nostroke:R.drawable.bg_gray_corner4);
        holder.getTextView(R.id.tvAll).setTextColor(filterType==0?context.getResources().getColor(R.color.colorPrimary):context.getResources().getColor(R.color.v2_text_color_first));

        //好评
        holder.getTextView(R.id.tvGood).setVisibility(score_5+score_4>0?View.VISIBLE:View.GONE);
        holder.getTextView(R.id.tvGood).setText("好评 "+ViewUtils.formatCount(score_5+score_4));
        holder.getTextView(R.id.tvGood).setOnClickListener(tabClickListener);
        holder.getTextView(R.id.tvGood).setBackgroundResource(filterType==1?R.drawable.bg_primary_half_corner4_nostroke:R.drawable.bg_gray_corner4);
        holder.getTextView(R.id.tvGood).setTextColor(filterType==1?context.getResources().getColor(R.color.colorPrimary):context.getResources().getColor(R.color.v2_text_color_first));

        //中评
        holder.getTextView(R.id.tvMiddle).setVisibility(score_3>0?View.VISIBLE:View.GONE);
        holder.getTextView(R.id.tvMiddle).setText("中评 "+ViewUtils.formatCount(score_3));
        holder.getTextView(R.id.tvMiddle).setOnClickListener(tabClickListener);
        holder.getTextView(R.id.tvMiddle).setBackgroundResource(filterType==2?R.drawable.bg_primary_half_corner4_nostroke:R.drawable.bg_gray_corner4);
        holder.getTextView(R.id.tvMiddle).setTextColor(filterType==2?context.getResources().getColor(R.color.colorPrimary):context.getResources().getColor(R.color.v2_text_color_first));

        //差评
        holder.getTextView(R.id.tvBad).setVisibility(score_2+score_1>0?View.VISIBLE:View.GONE);
        holder.getTextView(R.id.tvBad).setText("差评 "+ViewUtils.formatCount(score_2+score_1));
        holder.getTextView(R.id.tvBad).setOnClickListener(tabClickListener);
        holder.getTextView(R.id.tvBad).setBackgroundResource(filterType==3?R.drawable.bg_primary_half_corner4_nostroke:R.drawable.bg_gray_corner4);
        holder.getTextView(R.id.tvBad).setTextColor(filterType==3?context.getResources().getColor(R.color.colorPrimary):context.getResources().getColor(R.color.v2_text_color_first));


    }

    /**
     * Computes the total again on its own. When there are no counts or the total is 0, it shows a
     * placeholder and empty bars. Otherwise it shows the game score, and each bar's max is the
     * total, so with 10 five-star ratings out of 22 that bar is 10/22 full.
     */
    private void bindScoreSummary(BaseHeaderViewHolder holder){
        int totalCount = 0;
        if(scoreCounts!=null){
            int score_5 = NumberUtils.parseIntSafe(scoreCounts.get("5"));
            int score_4 = NumberUtils.parseIntSafe(scoreCounts.get("4"));
            int score_3 = NumberUtils.parseIntSafe(scoreCounts.get("3"));
            int score_2 = NumberUtils.parseIntSafe(scoreCounts.get("2"));
            int score_1 = NumberUtils.parseIntSafe(scoreCounts.get("1"));
            totalCount = score_5+score_1+score_2+score_3+score_4;
        }
        // The participant count is shown even when it is 0.
        holder.getTextView(R.id.game_score_count).setText(ViewUtils.formatCount(totalCount)+" 人参与");

        if (totalCount==0 || scoreCounts==null) {
            // Text size, gravity and offset are reset here because the same header may earlier
            // have shown a score with other values.
            holder.getTextView(R.id.game_score).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            holder.getTextView(R.id.game_score).setText("暂无评分");
            holder.getTextView(R.id.game_score).setGravity(Gravity.CENTER_VERTICAL);
            holder.getTextView(R.id.game_score).setTranslationY(0f);
            holder.getProgressBar(R.id.progressBar_5).setProgress(0);
            holder.getProgressBar(R.id.progressBar_4).setProgress(0);
            holder.getProgressBar(R.id.progressBar_3).setProgress(0);
            holder.getProgressBar(R.id.progressBar_2).setProgress(0);
            holder.getProgressBar(R.id.progressBar_1).setProgress(0);
        } else {
            holder.getTextView(R.id.game_score).setTextSize(TypedValue.COMPLEX_UNIT_SP, 38f);
            holder.getTextView(R.id.game_score).setText(gameDetail.getScore());
            holder.getTextView(R.id.game_score).setGravity(Gravity.TOP);
            // The large score is pulled up 2dp.
            holder.getTextView(R.id.game_score).setTranslationY(-DensityUtil.dpToPx(context,2));
            holder.getProgressBar(R.id.progressBar_5).setMax(totalCount);
            holder.getProgressBar(R.id.progressBar_4).setMax(totalCount);
            holder.getProgressBar(R.id.progressBar_3).setMax(totalCount);
            holder.getProgressBar(R.id.progressBar_2).setMax(totalCount);
            holder.getProgressBar(R.id.progressBar_1).setMax(totalCount);
            holder.getProgressBar(R.id.progressBar_5).setProgress(NumberUtils.parseIntSafe(scoreCounts.get("5")));
            holder.getProgressBar(R.id.progressBar_4).setProgress(NumberUtils.parseIntSafe(scoreCounts.get("4")));
            holder.getProgressBar(R.id.progressBar_3).setProgress(NumberUtils.parseIntSafe(scoreCounts.get("3")));
            holder.getProgressBar(R.id.progressBar_2).setProgress(NumberUtils.parseIntSafe(scoreCounts.get("2")));
            holder.getProgressBar(R.id.progressBar_1).setProgress(NumberUtils.parseIntSafe(scoreCounts.get("1")));
        }
    }

    /**
     * Chooses one of three header states: the signed-in user's own review, a submit prompt with
     * their avatar, or a submit prompt for guests.
     */
    private void bindSubmitArea(BaseHeaderViewHolder holder){
        if(UserManager.getInstance().isLoggedIn()){
            if(selfEvaluate!=null){
                holder.findView(R.id.gotoSubmitEvaluate).setVisibility(View.GONE);
                holder.findView(R.id.item_layout_root).setVisibility(View.VISIBLE);
                holder.findView(R.id.line10).setVisibility(View.VISIBLE);
                // Binding the own review is posted to run on a later turn of the UI thread, after
                // the visibility changes above.
                holder.findView(R.id.item_layout_root).post(new Runnable() {
                    @Override
                    public void run() {
                        bindEvaluate(holder,selfEvaluate);
                    }
                });
            }else {
                holder.findView(R.id.gotoSubmitEvaluate).setVisibility(View.VISIBLE);
                holder.findView(R.id.item_layout_root).setVisibility(View.GONE);
                holder.findView(R.id.line10).setVisibility(View.GONE);
                holder.findView(R.id.gotoSubmitEvaluate).setOnClickListener(tabClickListener);
                // Shows the signed-in user's avatar beside the submit prompt.
                ImageUtils.loadImage(context,holder.getImageView(R.id.user_avatar1), UserManager.getInstance().getUserInfo().getAvatar(),R.drawable.default_user,avatarSize,avatarSize);
            }
        }else {
            holder.findView(R.id.gotoSubmitEvaluate).setVisibility(View.VISIBLE);
            holder.findView(R.id.item_layout_root).setVisibility(View.GONE);
            holder.findView(R.id.line10).setVisibility(View.GONE);
            holder.findView(R.id.gotoSubmitEvaluate).setOnClickListener(tabClickListener);
        }
    }

    @Override
    public void onCollapse(Kate4ExpandableTextView view) {
        GameEvaluate evaluate = (GameEvaluate)view.getTag(R.id.tag_obj);
        evaluate.isExpand = false;
    }

    @Override
    public void onExpand(Kate4ExpandableTextView view) {
        // Stores the expansion on the tagged review for the same reason as onCollapse.
        GameEvaluate evaluate = (GameEvaluate)view.getTag(R.id.tag_obj);
        evaluate.isExpand = true;
    }
}
