/*
 * Binds a list of forum posts into RecyclerView rows, plus a header and a load-more footer, and
 * handles the taps on those rows in one shared click handler. Rows use either the default post
 * layout (avatar, text, image grid or video, counts, owner menu) or, when a custom layout id is
 * given, a cover card sized for a two-column staggered grid. Each clickable view carries its post
 * and list index as tags, so onClick can tell which row was hit. Likes change the post object and
 * the row at once and send the request through LikeSheetPresenter. The header shows top posts, a
 * hint or a block list, depending on which views its layout contains; setTopPosts and setBlockList
 * feed it through a full rebind. The Context is cast to Activity in the constructors and handlers,
 * so it must be one.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import api.SignedApi;
import app.request.LoadingSubscriber;
import app.social.ForumDeletePresenter;
import app.social.LikeSheetPresenter;
import app.core.mvp.community.view.LikeView;

import com.gm88.game.event.ForumRefreshEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.community.BbsActivity;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageGridHelper;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.RatioRelativeLayout;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.VideoViewInList;
import com.gm88.v2.view.listener.VideoViewProvider;
import com.gm88.v2.window.UserActionWindow;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own LikeView and as the single click listener for every row view it wires up.
 */
public class PostsListAdapter extends BaseRecycleViewAdapter<Posts> implements LikeView, View.OnClickListener {
    private MainCommunityItemAdapter2 blockAdapter;
    private ForumDeletePresenter listener;
    /**
     * Source for the header's topList; it is read again on every header bind, so replacing it and
     * notifying is enough to refresh those rows.
     */
    private ArrayList<Posts> topPosts;
    /**
     * When true, tapping a row hands that post back to the calling activity as a result instead of
     * opening it.
     */
    private boolean selectMode;
    /**
     * Gates the edit/delete menu; even when true, the menu appears only on posts whose author id
     * equals the logged-in user's uid.
     */
    private boolean ownerActionsEnabled;
    /**
     * Defaults to true, so the hot badge shows unless the five-argument constructor turns it off;
     * only default-layout rows without the owner menu consult it.
     */
    private boolean showTopBadge = true;
    /**
     * Passed unchanged to the title highlighter on each default bind, so a new value shows only on
     * rows bound afterwards.
     */
    private String keyword;
    /**
     * Target width and height for every avatar load, computed once from 24dp.
     */
    private final int avatarSizePx;
    private boolean compactMode = false;
    /**
     * Zero selects the default row layout and binding; any positive resource id switches both
     * inflation and binding to the cover-card path.
     */
    private int layoutResId = 0;
    private LikeSheetPresenter likeHandler;

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every item row uses ViewHolderEvaluate and only the inflated layout differs, so the
        // layout chosen must contain every id its bind path looks up.
        return new ViewHolderEvaluate(LayoutInflater.from(context).inflate(layoutResId > 0 ? layoutResId : R.layout.fragment_item_postslist, parent, false));
    }

    @Override
    public void onLiked(String postId, String action, int type) {

    }

    @Override
    public void onUnliked(String type, String postId, int likeCnt) {

    }

    /**
     * Fills a cover-card row with the avatar, a cover box, a video marker, the name, hot badge,
     * title, body, like state and forum name. Only the like area is wired to onClick here.
     */
    private void bindEvaluateItem(ViewHolderEvaluate holderEvaluate, final Posts item, final int index) {
        ImageUtils.loadImage(context, holderEvaluate.getImageView(R.id.post_photo), item.getAvatar(), R.drawable.default_user, avatarSizePx, avatarSizePx);
        ((CircleImageView) holderEvaluate.getImageView(R.id.post_photo)).loadAvatar(item, holderEvaluate.getImageView(R.id.vip_avatar_iv));

        RatioRelativeLayout coverRl = (RatioRelativeLayout) holderEvaluate.findView(R.id.cover_rl);
        // With no cover info or an empty cover URL, the else branch collapses the cover box to
        // zero height and hides the video marker.
        if (item.getCover_info() != null && !TextUtils.isEmpty(item.getCover_info().getCover_url())) {//有封面情况
            Posts.CoverInfo info = item.getCover_info();
            // Half the screen width minus 40dp gives the two-column width. With a 1080px screen
            // where 40dp is 120px, the width is 480px, and a ratio of 1.5 then yields a height of
            // 720px.
            coverRl.getLayoutParams().width = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 40)) / 2;

            coverRl.getLayoutParams().height = (int) (info.getRatio() * coverRl.getLayoutParams().width);

            // setLayoutParams requests a relayout, which changing the width and height fields
            // alone does not, so a recycled card would keep its old size.
            coverRl.setLayoutParams(coverRl.getLayoutParams());
            // The image is requested at the computed box size, so it matches the card's cell.
            ImageUtils.loadImage(context, holderEvaluate.getImageView(R.id.post_image), item.getCover_info().getCover_url(), R.drawable.default_info_pic_one2, coverRl.getLayoutParams().width, coverRl.getLayoutParams().height);
            if (TextUtils.isEmpty(item.getVideo_url())) {//图文
                holderEvaluate.findView(R.id.video_type).setVisibility(View.GONE);
            } else {//视频
                holderEvaluate.findView(R.id.video_type).setVisibility(View.VISIBLE);
            }
        } else {
            coverRl.getLayoutParams().height = 0;
            coverRl.setLayoutParams(coverRl.getLayoutParams());
            holderEvaluate.findView(R.id.video_type).setVisibility(View.GONE);
        }


        holderEvaluate.getTextView(R.id.post_user_name).setText(item.getName());
        ViewUtils.setVipNameColor(holderEvaluate.getTextView(R.id.post_user_name), item, R.color.v2_text_color_third);


        // This path shows the hot badge from the hot flag alone, without the showTopBadge or owner
        // checks of the default path.
        holderEvaluate.findView(R.id.posts_top).setVisibility(item.getIs_hot() == 1 ? View.VISIBLE : View.GONE);

        holderEvaluate.getTextView(R.id.post_title).setText(item.getTitle());
        holderEvaluate.getTextView(R.id.post_content).setText(item.getContent());


        //点赞数
        holderEvaluate.getTextView(R.id.action_zan).setText(NumberUtils.parseIntSafe(item.getLike_cnt()) == 0 ? "赞" : item.getLike_cnt());
        if (item.isLiked()) {//是否已赞
            holderEvaluate.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
        } else {
            holderEvaluate.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
        }


        holderEvaluate.getTextView(R.id.bbs_name).setVisibility(View.VISIBLE);
        holderEvaluate.getTextView(R.id.bbs_name).setText(item.getForum_name());


        // The tags let onClick find this post and its position from the tapped view.
        holderEvaluate.findView(R.id.action_zan_ll).setOnClickListener(this);
        holderEvaluate.findView(R.id.action_zan_ll).setTag(R.id.tag_obj, item);
        holderEvaluate.findView(R.id.action_zan_ll).setTag(R.id.tag_index, index);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final Posts item, final int index) {
        if (holder instanceof ViewHolderEvaluate) {
            // A null item returns early and leaves the row showing whatever it was last bound to.
            if (item == null) {
                return;
            }
            ViewHolderEvaluate holderEvaluate = (ViewHolderEvaluate) holder;
            // A custom layout takes the cover-card path and skips all the default-layout binding
            // below.
            if (layoutResId > 0) {
                bindEvaluateItem(holderEvaluate, item, index);
                return;
            }

            holderEvaluate.findView(R.id.item_first_title).setVisibility(View.GONE);
            ImageUtils.loadImage(context, holderEvaluate.getImageView(R.id.post_photo), item.getAvatar(), R.drawable.default_user, avatarSizePx, avatarSizePx);
            ((CircleImageView) holderEvaluate.getImageView(R.id.post_photo)).loadAvatar(item, holderEvaluate.getImageView(R.id.vip_avatar_iv));
            holderEvaluate.getTextView(R.id.post_user_name).setText(item.getName());
            ViewUtils.setVipNameColor(holderEvaluate.getTextView(R.id.post_user_name), item, R.color.v2_text_color_first);
            // The time is in seconds. Multiplying by a long literal makes the product long, so
            // 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow.
            holderEvaluate.getTextView(R.id.posts_time).setText(TimeUtils.formatRelativeTime(item.getTime() * 1000L));

            // 关键词高亮
            ViewUtils.setHighlightedText(holderEvaluate.getTextView(R.id.post_title), item.getTitle(), keyword);

            // Both markers are removed before display; a body made only of those markers hides the
            // content line entirely.
            String content = item.getContent().replaceAll("&nbsp;", "").replaceAll("修改封面", "");
            if (TextUtils.isEmpty(content)) {
                holderEvaluate.getTextView(R.id.post_content).setVisibility(View.GONE);
            } else {
                holderEvaluate.getTextView(R.id.post_content).setVisibility(View.VISIBLE);
                holderEvaluate.getTextView(R.id.post_content).setText(content);
            }

            holderEvaluate.getTextView(R.id.action_discuss).setText(item.getComment_cnt());
            // A count that parses to 0 shows the text label instead of a number, matching the like
            // handler's redraw.
            holderEvaluate.getTextView(R.id.action_zan).setText(NumberUtils.parseIntSafe(item.getLike_cnt()) == 0 ? "赞" : item.getLike_cnt());

            //是否已赞
            if (item.isLiked()) {
                holderEvaluate.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
            } else {
                holderEvaluate.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
            }

            ViewUtils.bindPersonalInfo(holderEvaluate.findView(R.id.personal_info_ll), holderEvaluate.getTextView(R.id.personal_title), holderEvaluate.getImageView(R.id.personal_icon), item);
            ViewUtils.bindPostTypeTag(holderEvaluate.getTextView(R.id.post_essence), item.getTags(), false);

            // Both media containers are set on every bind because holders are recycled. A video
            // URL takes precedence over images, images fill a grid as wide as the screen minus
            // 32dp, and a post with neither hides both.
            if (!TextUtils.isEmpty(item.getVideo_url())) {//视频帖子
                holderEvaluate.getGridLayout(R.id.post_images).setVisibility(View.GONE);
                holderEvaluate.findView(R.id.videoViewInListRl).setVisibility(View.VISIBLE);
                VideoViewInList videoViewInListVideo = (VideoViewInList) holderEvaluate.findView(R.id.videoViewInList);// 列表视频布局
                videoViewInListVideo.setVisibility(View.VISIBLE);
                videoViewInListVideo.setPicUrl(item.getVideo_face_url());
                videoViewInListVideo.setVideoUrl(item.getVideo_url());
            } else if (!TextUtils.isEmpty(item.getImage())) {//图文帖子
                holderEvaluate.findView(R.id.videoViewInListRl).setVisibility(View.GONE);
                GridLayout gridLayout = holderEvaluate.getGridLayout(R.id.post_images);
                gridLayout.setVisibility(View.VISIBLE);
                ImageGridHelper.populateImageGrid(gridLayout, item.getImage(), DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 32));
            } else {
                holderEvaluate.findView(R.id.videoViewInListRl).setVisibility(View.GONE);
                holderEvaluate.getGridLayout(R.id.post_images).setVisibility(View.GONE);
            }

            // Each tappable view gets the post and index tags alongside the listener, which
            // onClick relies on.
            holderEvaluate.findView(R.id.postlist_item_rl).setOnClickListener(this);
            holderEvaluate.findView(R.id.postlist_item_rl).setTag(R.id.tag_obj, item);
            holderEvaluate.findView(R.id.postlist_item_rl).setTag(R.id.tag_index, index);


            holderEvaluate.findView(R.id.action_zan_ll).setOnClickListener(this);
            holderEvaluate.findView(R.id.action_zan_ll).setTag(R.id.tag_obj, item);
            holderEvaluate.findView(R.id.action_zan_ll).setTag(R.id.tag_index, index);

            holderEvaluate.findView(R.id.post_person).setOnClickListener(this);
            holderEvaluate.findView(R.id.post_person).setTag(R.id.tag_obj, item);
            holderEvaluate.findView(R.id.post_person).setTag(R.id.tag_index, index);


            // Inside BbsActivity the forum label is made INVISIBLE, so it keeps its space but is
            // neither shown nor clickable.
            if (context instanceof BbsActivity) {
                holderEvaluate.getTextView(R.id.bbs_name).setVisibility(View.INVISIBLE);
            } else {
                holderEvaluate.getTextView(R.id.bbs_name).setVisibility(View.VISIBLE);
                holderEvaluate.getTextView(R.id.bbs_name).setText("#" + item.getForum_name());
                holderEvaluate.getTextView(R.id.bbs_name).setOnClickListener(this);
                holderEvaluate.getTextView(R.id.bbs_name).setTag(R.id.tag_obj, item);
                holderEvaluate.getTextView(R.id.bbs_name).setTag(R.id.tag_index, index);
            }


            // The null check on the user info must come before getUid in this chain, so a
            // logged-out user falls to the else branch without a lookup.
            if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().getUid().equals(item.getUser_id()) && ownerActionsEnabled) {
                holderEvaluate.getImageView(R.id.post_action).setOnClickListener(this);
                holderEvaluate.getImageView(R.id.post_action).setTag(R.id.tag_obj, item);
                holderEvaluate.getImageView(R.id.post_action).setTag(R.id.tag_index, index);
                holderEvaluate.getImageView(R.id.post_action).setVisibility(View.VISIBLE);
            } else {
                // Only non-owner rows re-evaluate the hot badge here, with showTopBadge able to
                // suppress it.
                holderEvaluate.findView(R.id.posts_top).setVisibility(item.getIs_hot() == 1 && showTopBadge ? View.VISIBLE : View.GONE);
                //作者自己的帖子更多而已
                holderEvaluate.getImageView(R.id.post_action).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindBottomViewHolder(BaseBottomViewHolder holder) {
        super.bindBottomViewHolder(holder);
        // The footer's own view type, from its current layout position, decides whether it is
        // widened; only types 10 and 11 are.
        int viewType = getItemViewType(holder.getLayoutPosition());
        if (viewType == 11 || viewType == 10) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Only a StaggeredGridLayoutManager gives its children these params, so in a linear
            // list this step changes nothing.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);//一行一个 否则头部 加载更多只有一半
            }
        }

        // Footer layouts without load_more_ll are left as they are; with one, a tap posts a
        // ForumRefreshEvent on the default EventBus for whichever screen subscribes to reload.
        if (holder.findView(R.id.load_more_ll) != null) {
            holder.findView(R.id.load_more_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new ForumRefreshEvent());
                }
            });
        }
    }

    /**
     * Leaves ownerActionsEnabled false, so the owner menu never shows, and uses the default
     * layout.
     */
    public PostsListAdapter(Context context, ArrayList<Posts> list) {
        super(context, list);
        avatarSizePx = DensityUtil.dp2px(context, 24);
        likeHandler = new LikeSheetPresenter((Activity) context, this);
    }

    /**
     * Same as the two-argument form, but the caller chooses whether the owner menu may appear.
     */
    public PostsListAdapter(Context context, ArrayList<Posts> list, boolean isCompactMode, boolean ownerActionsEnabled) {
        super(context, list);
        this.ownerActionsEnabled = ownerActionsEnabled;
        avatarSizePx = DensityUtil.dp2px(context, 24);
        likeHandler = new LikeSheetPresenter((Activity) context, this);
        compactMode = isCompactMode;
    }

    /**
     * Adds control over the hot badge on non-owner default rows.
     */
    public PostsListAdapter(Context context, ArrayList<Posts> list, boolean isCompactMode, boolean ownerActionsEnabled, boolean showTopBadge) {
        super(context, list);
        this.ownerActionsEnabled = ownerActionsEnabled;
        avatarSizePx = DensityUtil.dp2px(context, 24);
        likeHandler = new LikeSheetPresenter((Activity) context, this);
        compactMode = isCompactMode;
        this.showTopBadge = showTopBadge;
    }

    /**
     * A positive layoutResId here switches every row to the cover-card layout and binding.
     */
    public PostsListAdapter(Context context, ArrayList<Posts> list, boolean isCompactMode, boolean ownerActionsEnabled, int layoutResId) {
        super(context, list);
        this.ownerActionsEnabled = ownerActionsEnabled;
        avatarSizePx = DensityUtil.dp2px(context, 24);
        likeHandler = new LikeSheetPresenter((Activity) context, this);
        compactMode = isCompactMode;
        this.layoutResId = layoutResId;
    }


    /**
     * The single holder type for all item rows. As a VideoViewProvider it exposes the row's
     * VideoViewInList to list video handling.
     */
    public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder implements VideoViewProvider {
        public ViewHolderEvaluate(View itemView) {
            super(itemView);
        }

        @Override
        public VideoViewInList getVideoView() {
            return (VideoViewInList) findView(R.id.videoViewInList);
        }
    }

    /**
     * Null until setBlockList runs or a recommend-block header is bound.
     */
    public MainCommunityItemAdapter2 getBlockAdapter() {
        return blockAdapter;
    }


    /**
     * The first call only builds blockAdapter without notifying. The header attaches it on its
     * next bind. Later calls replace the data and refresh the whole list. Null blocks are logged
     * with a size of 0.
     */
    public void setBlockList(ArrayList<IndexBlock> blocks, boolean statsEnabled) {
        LogUtil.logDebug("convertHeader setBlockList:" + (blocks != null ? blocks.size() : 0));
        if (blockAdapter != null) {
            blockAdapter.setData(blocks, true);
            blockAdapter.setStatisticsEnabled(statsEnabled);
            notifyDataSetChanged();
        } else {
            // A null list becomes an empty one here, whereas the update branch passes blocks to
            // setData as given.
            blockAdapter = new MainCommunityItemAdapter2(context, blocks != null ? blocks : new ArrayList<IndexBlock>(), 318);
            blockAdapter.setStatisticsEnabled(statsEnabled);
        }
    }

    /**
     * Read on each tap, so it takes effect without a rebind.
     */
    public void setSelectMode(boolean flag) {
        selectMode = flag;
    }

    public void setHighlightKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Needed before a delete is chosen from the owner menu, since that choice calls it.
     */
    public void setListener(ForumDeletePresenter listener) {
        this.listener = listener;
    }

    /**
     * The notify rebinds the header, which builds a fresh PostTopListAdapter from this list.
     */
    public void setTopPosts(ArrayList<Posts> posts) {
        topPosts = posts;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any tag is read.
        if (ClickGuard.isFastClick()) return;
        final Posts post = (Posts) v.getTag(R.id.tag_obj);
        // Every view given this listener in the bind methods also gets both tags, so the cast
        // unboxes a stored Integer.
        final int i = (int) v.getTag(R.id.tag_index);
        switch (v.getId()) {
            case R.id.bbs_name:
                ActivityNavigator.openBbs((Activity) context, post.getForum_id());
                break;
            case R.id.postlist_item_rl:
                // In select mode the tapped post is returned under the extra key with RESULT_OK,
                // and the activity closes.
                if (selectMode) {
                    Intent t = new Intent();
                    t.putExtra("BEAN", post);
                    ((Activity) context).setResult(Activity.RESULT_OK, t);
                    ((Activity) context).finish();
                } else {
                    ActivityNavigator.openPostDetailById((Activity) context, post.getPosts_id());
                }
                break;
            case R.id.action_zan_ll:
                // A logged-out tap records a login-source statistics event and shows the login
                // dialog, leaving the post and row unchanged.
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", post.getPosts_id(), "posts", "点赞");
                    ActivityNavigator.showLoginDialog((Activity) context);
                    return;
                }
                // The list item is updated at once, before the server replies. The count is parsed
                // with the same safe parse used when binding.
                if (post.isLiked()) {
                    likeHandler.unlikeTarget(post.getPosts_id(), "post", i, v);
                    // For example, a liked post with count 5 becomes 4 and unliked. One with count
                    // 1 drops to 0, so the label falls back to the text placeholder.
                    final int like_cnt = NumberUtils.parseIntSafe(((Posts) getItems().get(i)).getLike_cnt());
                    ((Posts) getItems().get(i)).setLike_cnt((like_cnt - (((Posts) getItems().get(i)).isLiked() ? 1 : 0)) + "");
                    ((Posts) getItems().get(i)).setLiked(false);
                } else {
                    ((DotsView) v.findViewById(R.id.action_zan_dotview)).playAnimation();
                    ((ImageView) v.findViewById(R.id.action_zan_iv)).setImageResource(R.drawable.ic_info_zan_small_selected);
                    ViewUtils.animateScaleIn((ImageView) v.findViewById(R.id.action_zan_iv));
                    // For example, an unliked post with count 5 becomes 6 and liked. The isLiked
                    // check adds 1 only while the stored flag is still false.
                    final int like_cnt = NumberUtils.parseIntSafe(((Posts) getItems().get(i)).getLike_cnt());
                    ((Posts) getItems().get(i)).setLike_cnt((like_cnt + (((Posts) getItems().get(i)).isLiked() ? 0 : 1)) + "");
                    ((Posts) getItems().get(i)).setLiked(true);
                    // Here the request goes out after the local update, whereas the unlike branch
                    // sends it before.
                    likeHandler.likeTarget(post.getPosts_id(), "post", i, v);
                }
                // The icon and label are then redrawn from the tagged post, so the row shows the
                // new state without a rebind.
                if (post.isLiked()) {
                    ((ImageView) v.findViewById(R.id.action_zan_iv)).setImageResource(R.drawable.ic_info_zan_small_selected);
                } else {
                    ((ImageView) v.findViewById(R.id.action_zan_iv)).setImageResource(R.drawable.ic_info_zan_small);
                }
                ((TextView) v.findViewById(R.id.action_zan)).setText(NumberUtils.parseIntSafe(post.getLike_cnt()) == 0 ? "赞" : post.getLike_cnt());
                break;
            case R.id.post_person:
                ActivityNavigator.openUserDetail((Activity) context, post.getUser_id());
                break;
            case R.id.post_action:
                // The two-action popup is anchored at the bottom of the activity's content view,
                // so the context must also be a BaseActivityV2.
                new UserActionWindow((Activity) context, new UserActionWindow.ActionListener() {
                    @Override
                    public void onActionSelected(String action) {
                        if (action.equals("删除"))
                            listener.confirmDelete(post.getPosts_id(), i);
                        else if (action.equals("修改")) {
                            // Edit first fetches the full post with a token-signed forum.post_info
                            // request, then opens the rich editor with the fetched data rather
                            // than the list item.
                            Map<String, String> map = AppHelper.buildActionParamsWithToken("forum.post_info");
                            map.put("post_id", post.getPosts_id());
                            SignedApi.getInstance().requestPostInfo(new LoadingSubscriber<Posts>((Activity) PostsListAdapter.this.context) {
                                @Override
                                public void onNext(Posts data) {
                                    ActivityNavigator.openRichEditorPublish((Activity) PostsListAdapter.this.context, data, null);
                                }
                            }, map);
                        }
                    }
                }, "修改", "删除").getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentView(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {
        LogUtil.logDebug("convertHeader");
        // Forces full width and content height on the header root, whatever params it came with.
        holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        RecyclerView id_top_recyclerview = (RecyclerView) holder.findView(R.id.topList);
        TextView hintTv = (TextView) holder.findView(R.id.tv_hint);
        LinearLayout headerRecommendPostsLl = (LinearLayout) holder.findView(R.id.header_recommend_posts_ll);
        // The header layout decides the branch. A topList gets a fresh top-posts adapter on every
        // bind, a tv_hint just shows its fixed label, and a recommend block list is set up once.
        if (id_top_recyclerview != null) {
            id_top_recyclerview.setLayoutManager(new LinearLayoutManager(context));
            BaseRecycleViewAdapter<Posts> postsAdapter = new PostTopListAdapter(context, topPosts);
            postsAdapter.setOnItemClickListener(new OnItemClickListener<Posts>() {
                @Override
                public void onItemClick(View view, Posts data, int position) {
                    ActivityNavigator.openPostDetailById((Activity) context, data.getPosts_id());
                }
            });
            id_top_recyclerview.setAdapter(postsAdapter);
        } else if (hintTv != null) {
            hintTv.setVisibility(View.VISIBLE);
            hintTv.setText("相关帖子");
        } else if (headerRecommendPostsLl != null) {
            RecyclerView headerRecycleView = (RecyclerView) holder.findView(R.id.headerRecycleView);
            // Setup runs only while no adapter is attached, so header rebinds do not stack another
            // divider decoration on the same RecyclerView.
            if (headerRecycleView.getAdapter() == null) {
                // Turning off nested scrolling leaves scrolling to the outer list, so the inner
                // one does not scroll on its own.
                headerRecycleView.setNestedScrollingEnabled(false);
                headerRecycleView.setFocusableInTouchMode(false);
                headerRecycleView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, DensityUtil.dp2px(context, 6), context.getResources().getColor(R.color.v2_bg_gray)));
                headerRecycleView.setLayoutManager(new LinearLayoutManager(context));
                // If setBlockList has not run yet, an empty adapter is made here; a later
                // setBlockList then fills this same instance and notifies.
                if (blockAdapter == null) {
                    blockAdapter = new MainCommunityItemAdapter2(context, new ArrayList<IndexBlock>(), 318);
                }
                headerRecycleView.setAdapter(blockAdapter);
            }
        }
    }
}
