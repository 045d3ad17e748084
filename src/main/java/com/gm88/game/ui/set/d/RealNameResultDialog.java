/*
 * Shows the result of real-name verification in a full-width dialog with a prompt line and an
 * icon-plus-text result view. setPassed stores the result and refreshes the views. Before onCreate
 * the views do not exist yet, so onCreate repeats the refresh once it has found them. A message
 * set with setFailMessage appears only at the next refresh, so it must be set before setPassed or
 * before the dialog is shown.
 */
package com.gm88.game.ui.set.d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm88.game.utils.DensityUtil;

import com.gm88.game.views.DFImgAndTxtView;
import com.lanlara.game.R;

public class RealNameResultDialog extends Dialog {
    private Activity activity;
    private boolean passed;//是否通过了

    private String failMessage;
    TextView promptView;
    DFImgAndTxtView resultView;

    public RealNameResultDialog(Context context) {
        super(context, R.style.gm_dialog);
        // The context must be an Activity, or this cast throws ClassCastException; it is used for
        // inflation, resources and the dp conversion.
        activity = (Activity) context;
    }

    public RealNameResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    private void updateView(){
        // Views are bound in onCreate; until then this returns, and the state is applied at that
        // point.
        if (promptView==null){
            return;
        }
        if (passed){
            promptView.setText(R.string.prompt_realname_succ);
            resultView.setTxtContent(activity.getResources().getString(R.string.realname_succ));
            resultView.setImagePic(R.drawable.ic_realname_succ);
        }else {
            if (TextUtils.isEmpty(failMessage)){
                // An empty message is replaced by the default failure prompt and kept in the
                // field, so later refreshes reuse it.
                failMessage = activity.getResources().getString(R.string.prompt_realname_failed);
            }
            promptView.setText(failMessage);
            resultView.setTxtContent(activity.getResources().getString(R.string.realname_failed));
            resultView.setImagePic(R.drawable.ic_realname_failed);

        }
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
        updateView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_realname_result, null);
        promptView = view.findViewById(R.id.txt_prompt);
        resultView = view.findViewById(R.id.df_realname);
        updateView();
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // Stretches the window to screen width; the decor padding then leaves a 20 dp margin on
        // each side.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        int padding = DensityUtil.dp2px(activity,20);
        getWindow().getDecorView().setPadding(padding,0,padding,0);
    }
}
