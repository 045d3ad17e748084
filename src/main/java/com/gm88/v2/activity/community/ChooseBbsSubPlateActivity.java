/*
 * Screen offering two sub-section choices. Tapping one returns its shown text as the "STRING"
 * extra with RESULT_OK and closes the screen. The generated binding class fills the view fields
 * and attaches the click handler.
 */
package com.gm88.v2.activity.community;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.v2.base.BaseActivityV2;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

/**
 * 选择子板块
 */
public class ChooseBbsSubPlateActivity extends BaseActivityV2 {

    /**
     * Request code callers can use when starting this screen for a result.
     */
    public static final int REQUEST_SUB_PLATE = 102;


    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitleText("选择子板块");

        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public void initTitleBar() {

        // isCustomStatusBar always returns true here, so the status bar is always tinted to the
        // title-bar color.
        if (isCustomStatusBar()) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.v2TitleBar)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);

        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_choose_cub_plate;
    }


    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;

    @OnClick({R.id.tv1, R.id.tv2})
    public void onViewClicked(View view) {
        Intent intent = new Intent();

        // Only tv1 and tv2 are bound to this handler, so one of the two cases runs on every click.
        switch (view.getId()) {
            case R.id.tv1:

                intent.putExtra("STRING",tv1.getText().toString());

                break;
            case R.id.tv2:

                intent.putExtra("STRING",tv2.getText().toString());

                break;
        }

        // The caller reads the chosen text from the "STRING" extra.
        setResult(RESULT_OK,intent);
        finish();
    }
}
