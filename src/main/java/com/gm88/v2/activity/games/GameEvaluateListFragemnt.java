/*
 * Shows a paged list of one game's evaluations in a header-bearing adapter, together with the
 * user's own evaluation and the score counts, both taken from the first page of results. loadPage
 * builds a tokened "game.comment_list" request with offset, limit and an optional score filter,
 * and passes the result to pageLoader; until setGameDetail supplies a GameDetail, every load
 * fails. The like and diss callbacks from the two presenters edit the string counters of the
 * affected evaluation in place and redraw only that row. EventBus handlers reload from the first
 * page on comment, login or score-filter events, and redraw all rows when the visible profile
 * fields change.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.social.LikePresenter;
import app.social.LikeSheetPresenter;
import app.core.mvp.community.view.LikeCallback;
import app.core.mvp.community.view.LikeView;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.event.CommentRefreshEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.event.ScoreFilterEvent;
import com.gm88.game.event.TabCornerMarkRefreshEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameEvaluateAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GameEvaluateListFragemnt extends BaseListFragment<GameEvaluate> implements LikeView, LikeCallback {
    public final String tag=GameEvaluateListFragemnt.class.getName();
    /**
     * Sent as game_id on every request and handed to the adapter as its keyword in initViews.
     */
    private String gameId;
    /**
     * Null until setGameDetail(); while it is null, loadPage() reports failure instead of
     * requesting.
     */
    private GameDetail gameDetail;

    /**
     * 0 means unfiltered: no score_type parameter is sent, and only then is the corner-mark event
     * posted. ScoreFilterEvent replaces the value.
     */
    private int scoreType;

    /**
     * Only gameId is set here. loadPage() loads nothing until setGameDetail() has supplied a
     * GameDetail.
     */
    public static GameEvaluateListFragemnt newInstance(String gameId){
        GameEvaluateListFragemnt f=new GameEvaluateListFragemnt();
        f.gameId=gameId;
        return f;
    }


    /**
     * Counts are kept as strings and parsed on each change, so a non-numeric count throws
     * NumberFormatException. Liking also removes an existing diss, so an evaluation is never left
     * both liked and dissed. Example: like "5", diss "2", dissed → like "6", diss "1", not dissed.
     */
    @Override
    public void onLiked(String businessType, String businessId, int position) {
        if(position==-1){//position == -1 代表是自己的评价
            GameEvaluateAdapter ad= (GameEvaluateAdapter) adapter;
            if(ad.getSelfEvaluate()!=null) {
                ad.getSelfEvaluate().setLiked(true);
                ad.getSelfEvaluate().setLike_cnt((Integer.parseInt(ad.getSelfEvaluate().getLike_cnt()) + 1) + "");
                if(ad.getSelfEvaluate().isDissed()){
                    ad.getSelfEvaluate().setDissed(false);
                    ad.getSelfEvaluate().setDiss_cnt((Integer.parseInt(ad.getSelfEvaluate().getDiss_cnt()) -1) +"");
                }
                // The self evaluation is redrawn at adapter position 0, not at a list index.
                adapter.notifyItemChanged(0);
            }
        }else {
            adapter.getItems().get(position).setLiked(true);
            adapter.getItems().get(position).setLike_cnt((Integer.parseInt(adapter.getItems().get(position).getLike_cnt())+1)+"");
            if(adapter.getItems().get(position).isDissed()){
                adapter.getItems().get(position).setDissed(false);
                adapter.getItems().get(position).setDiss_cnt((Integer.parseInt(adapter.getItems().get(position).getDiss_cnt())-1)+"");
            }
            // List indexes exclude headers. With one header, item 3 is redrawn at adapter position
            // 4.
            adapter.notifyItemChanged(position+adapter.getHeaderCount());
        }
    }

    @Override
    public BaseRecycleViewAdapter<GameEvaluate> createAdapter() {
        // The adapter is built only once, so the header layout is added once and later calls
        // return the same instance.
        if(adapter==null) {
            adapter = new GameEvaluateAdapter(getActivity(), new ArrayList<GameEvaluate>());
            adapter.setHeaderLayout(R.layout.header_in_game_evaluate_list);
        }
        return  adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int i) {
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_evaluate;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState){
        super.initViews(rootView,savedInstanceState);
        recyclerView.setPadding(0,0,0,0);
        // Opens the evaluation's detail page unless simpleMode is on. The last argument is true
        // only when the host activity is GameInfoActivityV2. After this listener, the adapter gets
        // gameId, the current gameDetail (possibly still null) and presenters that call back into
        // this fragment.
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameEvaluate>() {
            @Override
            public void onItemClick(View view, GameEvaluate item, int position) {
                if(SampleApplication.simpleMode) return;
                ActivityNavigator.openGameEvaluateDetail(getActivity(), item.getComment_id(), getActivity() instanceof GameInfoActivityV2);
            }
        });
        ((GameEvaluateAdapter)adapter).setKeyword(gameId);
        ((GameEvaluateAdapter)adapter).setGameDetail(gameDetail);
        ((GameEvaluateAdapter)adapter).setLikePresenter(new LikeSheetPresenter(getActivity(), this));
        ((GameEvaluateAdapter)adapter).setDissPresenter(new LikePresenter(getActivity(), this));
    }


    /**
     * Once the adapter exists, the detail is passed to it and a refresh starts, which is the first
     * load that can succeed. If it is called earlier, the value is only stored, and initViews
     * hands it to the adapter.
     */
    public void setGameDetail(GameDetail gameDetail) {
        this.gameDetail=gameDetail;
        if(adapter!=null){
            ((GameEvaluateAdapter)adapter).setGameDetail(gameDetail);
            pageLoader.refresh();
        }
    }


    /**
     * Left empty, so like or diss requests change no loading state on this screen.
     */
    @Override
    public void showState(int i) {

    }

    @Override
    public void hideState() {

    }


    @Override
    public void loadPage(final int offset, int limit) {
        // Without a game detail, the page fails at once and no request is sent.
        if(gameDetail==null){
            pageLoader.notifyLoadFailed();
            return;
        }

        Map<String,String> params= AppHelper.buildActionParamsWithToken("game.comment_list");
        params.put("game_id",""+gameId);
        params.put("offset",""+offset);
        params.put("limitsize",""+limit);
        // score_type is added only for a non-zero filter.
        if(scoreType!=0){
            params.put("score_type",""+scoreType);
        }
        SignedApi.getInstance().requestGameEvaluates(new BaseSubscriber<PageList<GameEvaluate>>(getActivity()) {
            @Override
            public void onNext(PageList<GameEvaluate> gameEvaluatePageList) {
                // Only the first page carries the self evaluation and score counts. A null
                // my_comment is still passed on, which clears the previous self evaluation. A
                // non-null one starts collapsed.
                if(offset==0) {
                    if(gameEvaluatePageList.getMy_comment()!=null) gameEvaluatePageList.getMy_comment().isExpand=false;
                    ((GameEvaluateAdapter)adapter).setSelfEvaluate(gameEvaluatePageList.getMy_comment());
                    ((GameEvaluateAdapter)adapter).setScoreCounts(gameEvaluatePageList.getScore_info());
                }
                // Only unfiltered results post the corner-mark event, carrying this page's rows.
                if(scoreType==0) {
                    TabCornerMarkRefreshEvent event = new TabCornerMarkRefreshEvent(GameEvaluateListFragemnt.this.getActivity(), GameEvaluateListFragemnt.this, gameEvaluatePageList.getRows());
                    EventBus.getDefault().post(event);
                }
                pageLoader.onPageLoaded(gameEvaluatePageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // pageLoader is told about the failure after the base subscriber has handled the
                // error.
                pageLoader.notifyLoadFailed();
            }
        },params);
    }


    /**
     * Only the like state and count change; any diss is left as it is. Example: like "6" → "5".
     */
    @Override
    public void onUnliked(String businessType, String businessId, int position) {
        if(position==-1){//position == -1 代表是自己的评价
            GameEvaluateAdapter ad= (GameEvaluateAdapter) adapter;
            if(ad.getSelfEvaluate()!=null) {
                ad.getSelfEvaluate().setLiked(false);
                ad.getSelfEvaluate().setLike_cnt((Integer.parseInt(ad.getSelfEvaluate().getLike_cnt()) -1) +"");
                adapter.notifyItemChanged(0);
            }
        }else {
            adapter.getItems().get(position).setLiked(false);
            adapter.getItems().get(position).setLike_cnt((Integer.parseInt(adapter.getItems().get(position).getLike_cnt())-1)+"");
            adapter.notifyItemChanged(position+adapter.getHeaderCount());
        }
    }


    /**
     * Only the diss flag and count change. Example: diss "3" → "2".
     */
    @Override
    public void onDissCancelled(String businessType, String businessId, int position) {
        if(position==-1){//position == -1 代表是自己的评价
            GameEvaluateAdapter ad= (GameEvaluateAdapter) adapter;
            if(ad.getSelfEvaluate()!=null) {
                ad.getSelfEvaluate().setDissed(false);
                ad.getSelfEvaluate().setDiss_cnt((Integer.parseInt(ad.getSelfEvaluate().getDiss_cnt()) -1) +"");
                adapter.notifyItemChanged(0);
            }
        }else {
            adapter.getItems().get(position).setDissed(false);
            adapter.getItems().get(position).setDiss_cnt((Integer.parseInt(adapter.getItems().get(position).getDiss_cnt())-1)+"");
            adapter.notifyItemChanged(position+adapter.getHeaderCount());
        }
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent event){
        // Reloads from the first page, so the self evaluation and score counts are fetched again
        // too.
        pageLoader.refresh();
    }
    /**
     * Mirrors onLiked: dissing adds one to diss_cnt, and if the item was liked, it clears the like
     * and subtracts one from like_cnt. Example: like "4" liked, diss "0" → like "3", diss "1"
     * dissed.
     */
    @Override
    public void onDissed(String businessType, String businessId, int position) {

        if(position==-1){//position == -1 代表是自己的评价
            GameEvaluateAdapter ad= (GameEvaluateAdapter) adapter;
            if(ad.getSelfEvaluate()!=null) {
                ad.getSelfEvaluate().setDissed(true);
                ad.getSelfEvaluate().setDiss_cnt((Integer.parseInt(ad.getSelfEvaluate().getDiss_cnt()) + 1) + "");
                if(ad.getSelfEvaluate().isLiked()){
                    ad.getSelfEvaluate().setLiked(false);
                    ad.getSelfEvaluate().setLike_cnt((Integer.parseInt(ad.getSelfEvaluate().getLike_cnt()) - 1) + "");
                }
                adapter.notifyItemChanged(0);
            }
        }else {
            adapter.getItems().get(position).setDissed(true);
            adapter.getItems().get(position).setDiss_cnt((Integer.parseInt(adapter.getItems().get(position).getDiss_cnt())+1)+"");
            if(adapter.getItems().get(position).isLiked()){
                adapter.getItems().get(position).setLiked(false);
                adapter.getItems().get(position).setLike_cnt((Integer.parseInt(adapter.getItems().get(position).getLike_cnt())-1)+"");
            }
            adapter.notifyItemChanged(position+adapter.getHeaderCount());
        }
    }


    @Subscribe
    public void onEvent(LoginEvent event) {
        // Reloads after login so the first page, including the self evaluation, is fetched again.
        pageLoader.refresh();
    }


    @Subscribe
    public void onEvent(ScoreFilterEvent event){
        // The new filter is stored before the refresh so that loadPage() sends it with offset 0.
        this.scoreType=event.score;
        pageLoader.refresh();
    }

    @Subscribe
    public void onEvent(ProfileFields event){
        if(event.fields.contains("name")||event.fields.contains("title")||event.fields.contains("avatar")||event.fields.contains("avatar_cover")){
            adapter.notifyDataSetChanged();
        }
    }
}
