/*
 * Connects districtActivity to its layout: eight view fields are filled from source, and only
 * print gets a click listener, which calls the no-argument target.onViewClicked(). unbind clears
 * the fields and that listener.
 */
package com.mobile.up.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.mobile.up.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class districtActivity_ViewBinding implements Unbinder {
  private districtActivity target;

  /**
   * Kept so unbind can detach the print listener after target.print has been nulled.
   */
  private View printView;

  @UiThread
  public districtActivity_ViewBinding(final districtActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.print, "field 'print' and method 'onViewClicked'");
    target.print = Utils.castView(view, R.id.print, "field 'print'", ImageView.class);
    printView = view;
    // Unlike district3Activity's binding, the handler passes no view, since print is the only
    // click bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.spin_d = Utils.findRequiredViewAsType(source, R.id.spin_d, "field 'spin_d'", TextView.class);
    target.spin_t = Utils.findRequiredViewAsType(source, R.id.spin_t, "field 'spin_t'", TextView.class);
    // btn_search is bound as a field only; any click handling is left to the activity.
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
    target.spin_v = Utils.findRequiredViewAsType(source, R.id.spin_v, "field 'spin_v'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    districtActivity target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.print = null;
    target.share = null;
    target.spin_d = null;
    target.spin_t = null;
    target.btn_search = null;
    target.spin_v = null;
    target.adView = null;

    // Removing the listener drops the view's reference back to target.
    printView.setOnClickListener(null);
    printView = null;
  }
}
