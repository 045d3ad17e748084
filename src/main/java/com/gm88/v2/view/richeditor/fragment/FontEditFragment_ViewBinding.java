/*
 * Wires a FontEditFragment to the views of its inflated layout and later undoes that wiring. The
 * constructor looks up thirteen required views by resource id, casts each one to its declared type
 * and writes it into the fragment's fields. Ten of those views also get a click listener that
 * forwards to the fragment's single onViewClicked(View) method. The binding keeps its own
 * reference to each of those ten clickable views, so unbind() can null the fragment's fields first
 * and still remove every listener. The constructor must run before the fragment reads any bound
 * field, and unbind() may be called only once per binding.
 */
package com.gm88.v2.view.richeditor.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class FontEditFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private FontEditFragment target;

  /**
   * Each view* field mirrors one clickable view, so unbind() can remove its listener without
   * reading back the fragment's fields, which it nulls first.
   */
  private View viewAddDivider;

  private View viewFontBold;

  private View viewTextAlignJustify;

  private View viewTextAlignCenter;

  private View viewTextAlignLeft;

  private View viewTextAlignRight;

  private View viewTextColor;

  private View viewTextOutdent;

  private View viewTextBg;

  private View viewTextIndent;

  /**
   * Call on the main thread with the root of the fragment's inflated layout as source. A missing
   * id or a view of the wrong type makes the Utils lookup throw with the quoted description, so
   * the layout ids and the fragment fields have to stay in step.
   */
  @UiThread
  public FontEditFragment_ViewBinding(final FontEditFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view goes through the same four steps: find it, cast it into the fragment
    // field as a LinearLayout, keep it locally, then attach a listener.
    view = Utils.findRequiredView(source, R.id.font_bold, "field 'fontBold' and method 'onViewClicked'");
    target.fontBold = Utils.castView(view, R.id.font_bold, "field 'fontBold'", LinearLayout.class);
    viewFontBold = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's handling
    // has been posted through the main thread, so rapid repeat taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same method, so the fragment must tell the buttons apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_divider, "field 'addDivider' and method 'onViewClicked'");
    target.addDivider = Utils.castView(view, R.id.add_divider, "field 'addDivider'", LinearLayout.class);
    viewAddDivider = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_align_left, "field 'textAlignLeft' and method 'onViewClicked'");
    target.textAlignLeft = Utils.castView(view, R.id.text_align_left, "field 'textAlignLeft'", LinearLayout.class);
    viewTextAlignLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_align_center, "field 'textAlignCenter' and method 'onViewClicked'");
    target.textAlignCenter = Utils.castView(view, R.id.text_align_center, "field 'textAlignCenter'", LinearLayout.class);
    viewTextAlignCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_align_right, "field 'textAlignRight' and method 'onViewClicked'");
    target.textAlignRight = Utils.castView(view, R.id.text_align_right, "field 'textAlignRight'", LinearLayout.class);
    viewTextAlignRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_align_justify, "field 'textAlignJustify' and method 'onViewClicked'");
    target.textAlignJustify = Utils.castView(view, R.id.text_align_justify, "field 'textAlignJustify'", LinearLayout.class);
    viewTextAlignJustify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_color, "field 'textColor' and method 'onViewClicked'");
    target.textColor = Utils.castView(view, R.id.text_color, "field 'textColor'", LinearLayout.class);
    viewTextColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_bg, "field 'textBg' and method 'onViewClicked'");
    target.textBg = Utils.castView(view, R.id.text_bg, "field 'textBg'", LinearLayout.class);
    viewTextBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_indent, "field 'textIndent' and method 'onViewClicked'");
    target.textIndent = Utils.castView(view, R.id.text_indent, "field 'textIndent'", LinearLayout.class);
    viewTextIndent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_outdent, "field 'textOutdent' and method 'onViewClicked'");
    target.textOutdent = Utils.castView(view, R.id.text_outdent, "field 'textOutdent'", LinearLayout.class);
    viewTextOutdent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views take no clicks, so each is found and cast in one call and needs no local
    // reference.
    target.fontSetLl = Utils.findRequiredViewAsType(source, R.id.font_set_ll, "field 'fontSetLl'", LinearLayout.class);
    target.colorRecycleView = Utils.findRequiredViewAsType(source, R.id.colorList, "field 'colorRecycleView'", RecyclerView.class);
    target.chooseColorLl = Utils.findRequiredViewAsType(source, R.id.choose_color_ll, "field 'chooseColorLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontEditFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means any later call fails at the check above rather than
    // touching fields that are already nulled.
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment object
    // itself stays alive.
    target.fontBold = null;
    target.addDivider = null;
    target.textAlignLeft = null;
    target.textAlignCenter = null;
    target.textAlignRight = null;
    target.textAlignJustify = null;
    target.textColor = null;
    target.textBg = null;
    target.textIndent = null;
    target.textOutdent = null;
    target.fontSetLl = null;
    target.colorRecycleView = null;
    target.chooseColorLl = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners
    // breaks the path from every view back to the fragment.
    viewFontBold.setOnClickListener(null);
    viewFontBold = null;
    viewAddDivider.setOnClickListener(null);
    viewAddDivider = null;
    viewTextAlignLeft.setOnClickListener(null);
    viewTextAlignLeft = null;
    viewTextAlignCenter.setOnClickListener(null);
    viewTextAlignCenter = null;
    viewTextAlignRight.setOnClickListener(null);
    viewTextAlignRight = null;
    viewTextAlignJustify.setOnClickListener(null);
    viewTextAlignJustify = null;
    viewTextColor.setOnClickListener(null);
    viewTextColor = null;
    viewTextBg.setOnClickListener(null);
    viewTextBg = null;
    viewTextIndent.setOnClickListener(null);
    viewTextIndent = null;
    viewTextOutdent.setOnClickListener(null);
    viewTextOutdent = null;
  }
}
