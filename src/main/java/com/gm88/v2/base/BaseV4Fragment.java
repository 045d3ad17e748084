/*
 * Base fragment that inflates getLayoutId(), binds views with ButterKnife and then calls
 * initViews, so subclasses can use bound fields there. After setup it registers with EventBus and
 * starts Umeng page tracking under the class's simple name. onDestroyView unregisters and ends
 * that page, keeping each registration paired with a destroy.
 */
package com.gm88.v2.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseV4Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from XML are not resolved against
        // the container.
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);
        // Registration happens on every view creation and is undone in onDestroyView.
        EventBus.getDefault().register(this);
        // The page name is the runtime class's simple name, so each subclass is tracked
        // separately.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        return view;
    }

    public abstract int getLayoutId();

    protected abstract void initViews(View rootView, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so no events reach the fragment after its view is torn
        // down.
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(BaseEvent event) {

    }
}
