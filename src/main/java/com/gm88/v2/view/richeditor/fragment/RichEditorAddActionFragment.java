/*
 * Shows three buttons in the rich editor and reports the one the user tapped to a caller-supplied
 * listener as one of three int codes.
 */
package com.gm88.v2.view.richeditor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.v2.base.BaseV4Fragment;
import com.lanlara.game.R;

public class RichEditorAddActionFragment extends BaseV4Fragment {

    @BindView(R.id.add_article)
    LinearLayout addArticle;
    @BindView(R.id.add_link)
    LinearLayout addLink;
    @BindView(R.id.add_video)
    LinearLayout addVideo;

    private ActionListener actionListener;

    /**
     * The listener is stored only in a field, not in the arguments bundle. A null listener is
     * allowed because every click path checks it first.
     */
    public static RichEditorAddActionFragment newInstance(ActionListener listener) {
        RichEditorAddActionFragment fragment = new RichEditorAddActionFragment();
        fragment.actionListener = listener;
        return fragment;
    }



    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_action;
    }

    /**
     * Maps the tapped view's id to ARTICLE, LINK or VIDEO. A click from any other id matches no
     * case and does nothing.
     */
    @OnClick({R.id.add_article, R.id.add_link, R.id.add_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_article:
                if (actionListener != null) {
                    actionListener.onActionSelected(ActionListener.ARTICLE);
                }
                break;
            case R.id.add_link:
                if (actionListener != null) {
                    actionListener.onActionSelected(ActionListener.LINK);
                }
                break;
            case R.id.add_video:
                if (actionListener != null) {
                    actionListener.onActionSelected(ActionListener.VIDEO);
                }
                break;
        }
    }

    /**
     * Callback for the tapped action. The three constants are the only values this fragment passes
     * to onActionSelected.
     */
    public interface ActionListener {
        int ARTICLE = 449;
        int LINK = 450;
        int VIDEO = 451;

        void onActionSelected(int action);
    }
}
