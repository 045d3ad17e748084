/*
 * Collects a real name and an ID number and hands them to RealNameVerifier, which reports back
 * through the RealNameView methods showError and onVerified. An account that is already verified
 * gets both fields filled from its profile and locked, with the submit button hidden, so nothing
 * can be sent again.
 */
package com.gm88.game.ui.set;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.ui.set.d.RealNameResultDialog;
import com.gm88.game.ui.set.e.RealNameVerifier;
import com.gm88.game.ui.set.f.RealNameView;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.base.BaseActivityV2;
import com.lanlara.game.R;

/**
 * 实名认证: name and ID number go through RealNameVerifier; the outcome is shown in
 * RealNameResultDialog, and a passed check closes the screen when the dialog goes.
 */
public class SetRealNameActivity extends BaseActivityV2 implements RealNameView {

    private EditText realName;
    private EditText idNumber;
    private TextView submit;
    private RealNameVerifier verifier;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_real_name;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // Requires a logged-in account, because both the verified check and the stored ID values
        // come from UserManager's current user.
        return UserManager.getInstance().isLoggedIn() && super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        setTitleText("实名认证");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        realName = findViewById(R.id.real_name);
        idNumber = findViewById(R.id.id_number);
        submit = findViewById(R.id.submit);
        // The verifier is created before the verified branch, so it exists even when the submit
        // button ends up hidden.
        verifier = new RealNameVerifier(this);

        // A verified account only shows what it was verified with.
        if (UserManager.getInstance().isRealNameVerified()) {
            BnUserInfo userInfo = UserManager.getInstance().getUserInfo();
            realName.setText(userInfo.getIdName());
            idNumber.setText(userInfo.getIdNumber());
            realName.setEnabled(false);
            idNumber.setEnabled(false);
            submit.setVisibility(View.GONE);
            return;
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Both values are trimmed first, so surrounding spaces never reach the verifier.
                verifier.checkAndSubmit(submit, realName.getText().toString().trim(), idNumber.getText().toString().trim());
            }
        });
    }

    @Override
    public void showError(String msg) {
        // Each failure builds a new dialog holding the message in the failed state. The screen
        // itself stays open so the input can be corrected.
        RealNameResultDialog dialog = new RealNameResultDialog(activity);
        dialog.setFailMessage(msg);
        dialog.setPassed(false);
        dialog.show();
    }

    @Override
    public void onVerified() {
        RealNameResultDialog dialog = new RealNameResultDialog(activity);
        dialog.setPassed(true);
        // Closing is tied to the dialog's dismissal, so the passed result is seen before the
        // screen goes away, however the dialog is closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
