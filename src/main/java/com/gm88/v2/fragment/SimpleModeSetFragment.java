/*
 * Shows the settings screen for simple mode, with the app's version name in a text view and four
 * tappable rows. The rows open the about page, join a chat group, check for updates, or show a
 * dialog for switching to full mode. All four clicks reach onViewClicked through its @OnClick
 * binding.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import app.common.AppUtils;

import com.gm88.game.update.UpdateChecker;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

public class SimpleModeSetFragment extends BaseV4Fragment {
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        TextView appVersion = view.findViewById(R.id.app_version);
        String appVersionName = AppUtils.getVersionName(getActivity());
        // Fills the versions string resource, used as a format pattern, with the version name read
        // from the package.
        appVersion.setText(String.format(getResources().getString(R.string.versions), appVersionName));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragemnt_set_simple;
    }

    /**
     * The ids here must match the four views wired in SimpleModeSetFragment_ViewBinding; an id
     * listed here but absent from the switch would do nothing when tapped.
     */
    @OnClick({R.id.layout_set_about, R.id.layout_set_qq_group, R.id.layout_set_check_update, R.id.changeMode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_set_about:
                ActivityNavigator.openAbout(getActivity());
                break;
            case R.id.layout_set_qq_group:
                //加入QQ群
                ViewUtils.joinQqGroup(getActivity(),"M3uSUDcSWIvAN9ix2veoF2qXzS91FQSA");
                break;
            case R.id.layout_set_check_update:
                // The true argument is passed straight to UpdateChecker, and any user-facing
                // result comes from that class.
                UpdateChecker.checkUpdateWithTip(getActivity(),true);
                break;
            case R.id.changeMode:
                DialogUtil.showFullModeDialog(getActivity());
                break;
        }
    }
}
