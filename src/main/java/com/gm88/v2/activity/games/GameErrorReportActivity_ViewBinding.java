/*
 * Butter Knife binding for the feedback page. The constructor finds every required view and
 * assigns it to the activity's field. It wires the three image slots, three delete buttons and the
 * commit view to onViewClicked through debouncing listeners, and collects the five check items in
 * order into complaintList. Each clickable view is also kept in a private field so unbind can
 * remove its listener. unbind nulls the activity's fields and these references, then delegates to
 * the base binding, and throws if called twice.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4CheckBoxWithText;
import com.lanlara.game.R;

public class GameErrorReportActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    /**
     * Activity being bound; it is null after unbind, which is what the double-unbind check tests.
     */
    private GameErrorReportActivity target;

    /**
     * Clickable views are kept only so unbind can detach their listeners.
     */
    private View viewImage1;

    private View viewImage2;

    private View viewImage3;

    private View viewDelete1;

    private View viewDelete2;

    private View viewDelete3;

    private View viewComplaintCommit;

    @UiThread
    public GameErrorReportActivity_ViewBinding(GameErrorReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        GameErrorReportActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.image1 = null;
        target.image2 = null;
        target.image3 = null;
        target.delete1 = null;
        target.delete2 = null;
        target.delete3 = null;
        target.editText = null;
        target.editTextNum = null;
        target.imageGL = null;
        target.complaintCommit = null;
        target.complaintList = null;
        // Listeners are removed before the references are dropped; otherwise the views would keep
        // listeners that call back into the activity.
        this.viewImage1.setOnClickListener(null);
        this.viewImage1 = null;
        this.viewImage2.setOnClickListener(null);
        this.viewImage2 = null;
        this.viewImage3.setOnClickListener(null);
        this.viewImage3 = null;
        this.viewDelete1.setOnClickListener(null);
        this.viewDelete1 = null;
        this.viewDelete2.setOnClickListener(null);
        this.viewDelete2 = null;
        this.viewDelete3.setOnClickListener(null);
        this.viewDelete3 = null;
        this.viewComplaintCommit.setOnClickListener(null);
        this.viewComplaintCommit = null;
        // The base binding clears the inherited views last.
        super.unbind();
    }

    @UiThread
    public GameErrorReportActivity_ViewBinding(final GameErrorReportActivity target, View source) {
        super(target, source);
        this.target = target;
        // Finds the view once and uses it for both the field and the click listener; a missing id
        // makes Butter Knife throw with the quoted description.
        View view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'onViewClicked'");
        target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
        this.viewImage1 = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks before onViewClicked, which
        // also applies its own fast-click guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'onViewClicked'");
        target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
        this.viewImage2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image3, "field 'image3' and method 'onViewClicked'");
        target.image3 = Utils.castView(view, R.id.image3, "field 'image3'", ImageView.class);
        this.viewImage3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete1, "field 'delete1' and method 'onViewClicked'");
        target.delete1 = Utils.castView(view, R.id.delete1, "field 'delete1'", ImageView.class);
        this.viewDelete1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete2, "field 'delete2' and method 'onViewClicked'");
        target.delete2 = Utils.castView(view, R.id.delete2, "field 'delete2'", ImageView.class);
        this.viewDelete2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete3, "field 'delete3' and method 'onViewClicked'");
        target.delete3 = Utils.castView(view, R.id.delete3, "field 'delete3'", ImageView.class);
        this.viewDelete3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views get no listener, so unbind only clears their fields.
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.editTextNum = Utils.findRequiredViewAsType(source, R.id.editTextNum, "field 'editTextNum'", TextView.class);
        target.imageGL = Utils.findRequiredViewAsType(source, R.id.imageGL, "field 'imageGL'", LinearLayout.class);
        // The commit field is a plain View, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.complaint_commit, "field 'complaintCommit' and method 'onViewClicked'");
        target.complaintCommit = view;
        this.viewComplaintCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Builds complaintList in complaint_1 to complaint_5 order; every lookup is required, so a
        // missing view throws before the list is made.
        target.complaintList = Utils.listFilteringNull(new Kate4CheckBoxWithText[]{Utils.findRequiredViewAsType(source, R.id.complaint_1, "field 'complaintList'", Kate4CheckBoxWithText.class), Utils.findRequiredViewAsType(source, R.id.complaint_2, "field 'complaintList'", Kate4CheckBoxWithText.class), Utils.findRequiredViewAsType(source, R.id.complaint_3, "field 'complaintList'", Kate4CheckBoxWithText.class), Utils.findRequiredViewAsType(source, R.id.complaint_4, "field 'complaintList'", Kate4CheckBoxWithText.class), Utils.findRequiredViewAsType(source, R.id.complaint_5, "field 'complaintList'", Kate4CheckBoxWithText.class)});
    }
}
