/*
 * A dialog fragment that collects a link and an optional title and posts them as a LinkAddedEvent.
 * onCreateView inflates and binds the form, and onStart dims and centers the dialog window.
 * onResume sets the dialog's width each time the fragment resumes.
 */
package com.gm88.v2.window;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.ToastUtils;

import com.gm88.game.event.LinkAddedEvent;
import com.gm88.game.utils.DensityUtil;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加链接弹窗
 */
public class AddLinkWindow extends DialogFragment {
    @BindView(R.id.link_title)
    EditText linkTitle;
    @BindView(R.id.link_link)
    EditText linkLink;
    @BindView(R.id.negativeButton)
    TextView negativeButton;
    @BindView(R.id.positiveButton)
    TextView positiveButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.window_add_link, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // Width is the screen width minus 60 dp, and height wraps the content.
        dialog.getWindow().setLayout(DensityUtil.getScreenWidth(this.getActivity()) - DensityUtil.dp2px(this.getActivity(), 60), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // dimAmount 0.3 sets how dark the screen behind the dialog becomes.
        params.dimAmount = 0.3f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }


    @OnClick({R.id.negativeButton, R.id.positiveButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.negativeButton:
                // Cancel closes the dialog without posting anything.
                dismiss();
                break;
            case R.id.positiveButton:
                String title = linkTitle.getText().toString();
                // A title over 32 characters is refused with a toast and the dialog stays open; an
                // empty title is allowed.
                if(title.length() > 32){
                    ToastUtils.showOnMainThread("标题长度太长了");
                    return;
                }
                String link = linkLink.getText().toString();
                // An empty link is refused the same way, keeping the dialog open.
                if(TextUtils.isEmpty(link)){
                    ToastUtils.showOnMainThread("链接不能为空!");
                    return;
                }
                // With no title, the link doubles as the title. For example, link "a.b" with an
                // empty title posts ("a.b", "a.b"). The link text is not otherwise checked.
                EventBus.getDefault().post(new LinkAddedEvent(link, TextUtils.isEmpty(title) ? link : title));
                dismiss();
                break;
        }
    }
}
