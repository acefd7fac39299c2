/*
 * Binds tahsilActivity's annotated fields to views found by id under the given root, failing with
 * a descriptive message when a required view is missing or has the wrong type. It also routes
 * clicks on R.id.view to onViewClicked through a debouncing listener. The constructor fills
 * everything, and unbind clears it and may run only once.
 */
package com.mobile.up.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.up.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class tahsilActivity_ViewBinding implements Unbinder {
  private tahsilActivity target;

  /**
   * Kept so that unbind can detach the listener it set.
   */
  private View clickView;

  public tahsilActivity_ViewBinding(final tahsilActivity target, View source) {
    this.target = target;

    View view;
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", LinearLayout.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.jilha = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    // This view has no field and is looked up only to attach the click handler. Its description
    // text names the method for the missing-view error.
    view = Utils.findRequiredView(source, R.id.view, "method 'onViewClicked'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    tahsilActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.categoryList = null;
    target.toolbar = null;
    target.jilha = null;
    target.share = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
