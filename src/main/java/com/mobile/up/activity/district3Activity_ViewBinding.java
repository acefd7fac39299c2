/*
 * Connects district3Activity to its layout: the constructor fills ten view fields from source and
 * sends clicks on print and btn_submit to target.onViewClicked(View). It keeps both views so
 * unbind can detach their listeners.
 */
package com.mobile.up.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.mobile.up.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class district3Activity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private district3Activity target;

  /**
   * The raw print view, kept apart from target.print so its listener can still be removed in
   * unbind after the activity field is nulled.
   */
  private View printView;

  private View submitView;

  @UiThread
  public district3Activity_ViewBinding(final district3Activity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Lookup and type check are split into findRequiredView and castView because the same view
    // also gets a click listener; the description text names both the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.print, "field 'print' and method 'onViewClicked'");
    target.print = Utils.castView(view, R.id.print, "field 'print'", ImageView.class);
    printView = view;
    // The debouncing listener passes on the clicked view, so the one onViewClicked handler can
    // tell print from btn_submit by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // share is bound as a field only, with no listener here.
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    target.spin_d = Utils.findRequiredViewAsType(source, R.id.spin_d, "field 'spin_d'", TextView.class);
    target.spin_t = Utils.findRequiredViewAsType(source, R.id.spin_t, "field 'spin_t'", TextView.class);
    target.spin_v = Utils.findRequiredViewAsType(source, R.id.spin_v, "field 'spin_v'", TextView.class);
    // Same lookup-then-cast steps as print, also routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    district3Activity target = this.target;
    // Throws on a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.print = null;
    target.share = null;
    target.constraint = null;
    target.adView = null;
    target.spin_d = null;
    target.spin_t = null;
    target.spin_v = null;
    target.btn_submit = null;
    target.scroll = null;

    // Listeners come off the kept views so they no longer reference target; this runs after the
    // fields are nulled, which is why the views are held separately.
    printView.setOnClickListener(null);
    printView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
