/*
 * Edits the shipping details kept on the logged-in user's profile. initViews fills four fields
 * from the cached BnUserInfo and sets up a CityPicker whose choice is written into the region
 * text. The save button submits all four values together through UserManager.editUserInfo, but
 * only when every field is non-blank after trimming and the phone passes AppUtils.isPhoneNumber.
 * Save stays disabled while the request runs. A success shows a toast and closes the screen, and
 * the edit-info screen rereads the profile in its onResume.
 */
package com.gm88.game.ui.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.AppUtils;

import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.ui.RequestCallback;
import com.gm88.game.ui.set.e.CityPicker;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ToastUtils;
import com.lanlara.game.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址管理: the contact person, phone, region and street address that store goods are sent to.
 */
public class SetAddressActivity extends BaseActivityV2 {

    private EditText linkman;
    private EditText tel;
    private TextView regions;
    private EditText address;
    private CityPicker cityPicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_address;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // Only a logged-in user may open this screen, because the form is both filled from and
        // saved to that user's profile.
        return UserManager.getInstance().isLoggedIn() && super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        setTitleText("地址管理");
        showRightTitle("保存");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        linkman = findViewById(R.id.linkman);
        tel = findViewById(R.id.tel);
        regions = findViewById(R.id.regions);
        address = findViewById(R.id.address);

        // The fields start from the locally cached profile rather than a fresh request, so they
        // show whatever was last stored there.
        BnUserInfo userInfo = UserManager.getInstance().getUserInfo();
        linkman.setText(userInfo.getContactPerson());
        tel.setText(userInfo.getContactPhone());
        regions.setText(userInfo.getRegions());
        address.setText(userInfo.getAddress());

        // the region list is read from assets on a worker thread
        cityPicker = new CityPicker();
        cityPicker.dispatch();
        regions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The same picker instance serves every tap. Its callback replaces the region text
                // with the chosen place, and that text is what gets saved.
                cityPicker.showPicker(activity, new CityPicker.CitySelectListener() {
                    @Override
                    public void onSelected(String cityText) {
                        regions.setText(cityText);
                    }
                });
            }
        });
    }

    @Override
    public void onRightTitleClick(View view) {
        String linkmanText = linkman.getText().toString().trim();
        String telText = tel.getText().toString().trim();
        String regionsText = regions.getText().toString().trim();
        String addressText = address.getText().toString().trim();
        // Every field is required. A region that was never picked and was not stored before stays
        // blank and stops the save here.
        if (TextUtils.isEmpty(linkmanText) || TextUtils.isEmpty(telText)
                || TextUtils.isEmpty(regionsText) || TextUtils.isEmpty(addressText)) {
            ToastUtils.showToast("请填写完整的收货信息");
            return;
        }
        if (!AppUtils.isPhoneNumber(telText)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        hideKeyboard();
        Map<String, String> params = new HashMap<>();
        params.put("linkman", linkmanText);
        params.put("tel", telText);
        params.put("regions", regionsText);
        params.put("address", addressText);
        // Blocks repeated taps while the request is pending. onFailure turns it back on so the
        // user can retry, and success closes the screen instead.
        rightTitle.setEnabled(false);
        UserManager.getInstance().editUserInfo(params, new RequestCallback() {
            @Override
            public void onStart() {
                rightTitle.setEnabled(true);
            }

            @Override
            public void onResult(Object result, Object... params) {
                showToastAndFinish("保存成功");
            }

            @Override
            public void onFailure(String msg) {
                rightTitle.setEnabled(true);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
