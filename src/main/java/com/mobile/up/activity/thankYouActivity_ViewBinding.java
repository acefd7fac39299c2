/*
 * Binds thankYouActivity's exit button, its itemsLL layout (held in the field linearLayout2) and
 * its rating bar into fields. It attaches debounced click listeners to the exit button, the layout
 * and the home button, and all three call the same onClick(View) with the clicked view. Each
 * clicked view is also kept in its own field so that unbind can detach its listener. unbind nulls
 * the fields and those references and throws if it is called twice.
 */
package com.mobile.up.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Unbinder;

import com.mobile.up.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class thankYouActivity_ViewBinding implements Unbinder {
  private thankYouActivity target;

  private View exitView;

  private View linearLayout2View;

  private View clickView;

  public thankYouActivity_ViewBinding(final thankYouActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView gives the same view to both the field and the
    // listener, and castView checks its type.
    view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onClick'");
    target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", Button.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemsLL, "field 'linearLayout2' and method 'onClick'");
    target.linearLayout2 = Utils.castView(view, R.id.itemsLL, "field 'linearLayout2'", LinearLayout.class);
    linearLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rateBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'rateBar'", RatingBar.class);
    // btnHome has no field and only a click handler, so clickView is the sole reference to it.
    view = Utils.findRequiredView(source, R.id.btnHome, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    thankYouActivity target = this.target;
    // The guard relies on target being nulled just below, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnExit = null;
    target.linearLayout2 = null;
    target.rateBar = null;

    // Listeners are removed before the references are dropped, so the detached views stop calling
    // into the activity.
    exitView.setOnClickListener(null);
    exitView = null;
    linearLayout2View.setOnClickListener(null);
    linearLayout2View = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
