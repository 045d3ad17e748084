/*
 * Shows a user's posts as a paged list. A tapped post either opens its detail page or, in select
 * mode, is handed back to the calling activity. The factories set userId and selectMode both on
 * the fields and in the arguments, and onCreate reads them back from the arguments.
 * BaseListFragment calls loadPage. Each page's post content is cleaned and passed to pageLoader,
 * and a TabCornerMarkRefreshEvent carries the row count. ForumDeletePresenter reports deletions
 * through onPostDeleted, profile changes redraw the rows, and RefreshEvent reloads the list.
 */
package com.gm88.v2.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.social.ForumDeletePresenter;

import app.core.mvp.community.view.ForumDeleteCallback;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.event.RefreshEvent;
import com.gm88.game.event.TabCornerMarkRefreshEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserPostsListFragemnt extends BaseListFragment<Posts> implements ForumDeleteCallback {
  /**
   * Holds the fully qualified class name.
   */
  public final String tag= UserPostsListFragemnt.class.getName();
  private String userId;
  private boolean selectMode;

  public static UserPostsListFragemnt newInstance(String userId) {
    UserPostsListFragemnt fragemnt=new UserPostsListFragemnt();
    // userId is also put in the arguments, so it is restored if the system recreates the
    // fragment.
    fragemnt.userId = userId;
    Bundle args = new Bundle();
    args.putString("user_id", userId);
    fragemnt.setArguments(args);
    return fragemnt;
  }

  /**
   * Same as newInstance, but also turns on select mode, so item taps return the post instead of
   * opening it.
   */
  public static UserPostsListFragemnt newSelectInstance(String userId){
    UserPostsListFragemnt fragemnt=new UserPostsListFragemnt();
    fragemnt.userId = userId;
    fragemnt.selectMode = true;
    Bundle args = new Bundle();
    args.putString("user_id", userId);
    args.putBoolean("select_mode", true);
    fragemnt.setArguments(args);
    return fragemnt;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate so the fields hold the argument values before the base class's
    // setup runs. A missing select_mode key reads as false.
    if (getArguments() != null) {
      userId = getArguments().getString("user_id");
      selectMode = getArguments().getBoolean("select_mode");
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public BaseRecycleViewAdapter<Posts> createAdapter() {
    // Builds the adapter only once; later calls return the same one, so the items survive repeated
    // calls.
    if (adapter == null) {
      adapter = new PostsListAdapter(getActivity(), new ArrayList<Posts>(), false,true);
    }
    return adapter;
  }

  @Override
  public EmptyPageConfig createEmptyPageConfig(int status) {
    // status is ignored, so every empty state shows the same picture and text.
    return new EmptyPageConfig(R.drawable.bg_empty_post,"暂无发表帖子");
  }

  @Override
  public void onPostDeleted(String postsId, int position) {
     // Keeps the loader's row total in step with the one removed item. position must be the
     // adapter index of the deleted post.
     pageLoader.removeRows(1);
     adapter.getItems().remove(position);
     adapter.notifyDataSetChanged();
    if(ListUtils.isEmptyCollection(adapter.getItems())){
      // Switches to state 1 once the last post is gone.
      showState(1);
    }
  }

  @Override
  public void loadPage(int page, int size) {
    Map<String, String> params = AppHelper.buildActionParamsWithToken("user.my_posts_list");
    params.put("user_id", userId);
    // offset carries the page number as given, not a row index. For example, page 2 with size 20
    // sends offset=2 and limitsize=20.
    params.put("offset", page + "");
    params.put("limitsize", size + "");
    SignedApi.getInstance().requestPostsList(new BaseSubscriber<PageList<Posts>>(getActivity()) {
      @Override
      public void onNext(PageList<Posts> postsPageList) {
        // Post content is cleaned, and the tab's count updated, only when a page came back.
        if(postsPageList!=null) {
          ViewUtils.cleanPostContent(postsPageList.getResult());
        }
        // Called even when the page is null, so the loader always learns that the request ended.
        pageLoader.onPageLoaded(postsPageList);
        if(postsPageList!=null) {
          // Sends the activity, this fragment and the total row count, so the tab for this list
          // can update its count.
          EventBus.getDefault().post(new TabCornerMarkRefreshEvent(UserPostsListFragemnt.this.getActivity(),UserPostsListFragemnt.this,postsPageList.getRows()));
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        // Tells the loader the page failed, so its loading state ends.
        pageLoader.notifyLoadFailed();
      }
    }, params);
  }

  @Subscribe
  public void onEvent(ProfileFields profileFields) {
    // Only changes to name, title, avatar or avatar_cover redraw the rows; other profile fields
    // are ignored.
    if(profileFields.fields.contains("name")||profileFields.fields.contains("title")||profileFields.fields.contains("avatar")||profileFields.fields.contains("avatar_cover")){
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void initViews(View root, Bundle savedInstanceState) {
    super.initViews(root, savedInstanceState);
    // Adds a v2_bg_gray divider between rows.
    recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
        1, 1, getResources().getColor(R.color.v2_bg_gray),-1));
    ((PostsListAdapter)adapter).setListener(new ForumDeletePresenter(getActivity(), this));
    ((PostsListAdapter)adapter).setSelectMode(selectMode);
    // The presenter is given this fragment as its callback, which is how onPostDeleted gets
    // called.
    adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Posts>() {
      @Override
      public void onItemClick(View view, Posts posts, int position) {
        // in select mode the chosen post is returned to the caller
        if(selectMode){
          Intent intent = new Intent();
          // The chosen post goes back under the key BEAN, and the host activity finishes with
          // RESULT_OK.
          intent.putExtra("BEAN",posts);
          getActivity().setResult(Activity.RESULT_OK,intent);
          getActivity().finish();
        }else {
          ActivityNavigator.openPostDetailById(getActivity(),posts.getPosts_id());
        }
      }
    });
  }

  @Subscribe()
  public void onEvent(RefreshEvent event) {
    // Any RefreshEvent reloads the list from the start through the base class's onRefresh.
    onRefresh();
  }
}
