/*
 * Butter Knife binding for FragmentPostsListInCommunityV3. The constructor finds the required
 * publish button and content views in the source view and stores them in the fragment. It also
 * routes debounced clicks on the button to onViewClicked. unbind reverses this, clearing the
 * fields and the click listener before delegating to the base binding.
 */
package com.gm88.v2.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListFragment_ViewBinding;
import com.lanlara.game.R;

public class FragmentPostsListInCommunityV3_ViewBinding extends BaseListFragment_ViewBinding {
  private FragmentPostsListInCommunityV3 target69;

  private View publishBtnView;

  @UiThread
  public FragmentPostsListInCommunityV3_ViewBinding(FragmentPostsListInCommunityV3 fragment,
      View source) {
    super(fragment, source);
    this.target69 = fragment;
    View view;
    view = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishBtn' and method 'onViewClicked'");
    fragment.publishBtn = view;
    publishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked();
      }
    });
    fragment.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentPostsListInCommunityV3 target = target69;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target69 = null;

    target.publishBtn = null;
    target.content = null;

    publishBtnView.setOnClickListener(null);
    publishBtnView = null;

    super.unbind();
  }
}
