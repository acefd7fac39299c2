/*
 * Binds each view field of CaptchaActivity to the view with the matching id under the given root,
 * and clears those fields again on unbind. findRequiredViewAsType throws if an id is missing from
 * the layout or has another type, and its description string names the field in that error. Only
 * the eleven layout views are handled; fields such as dbHelper or urlParts are set by the activity
 * itself.
 */
package com.mobile.up.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.R;

import butterknife.internal.Utils;

public class CaptchaActivity_ViewBinding implements Unbinder {

  /**
   * Null once unbind has run.
   */
  private CaptchaActivity target;

  public CaptchaActivity_ViewBinding(CaptchaActivity target, View view) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", ImageView.class);
    target.btn_ok = Utils.findRequiredViewAsType(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    target.webview = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webview'", WebView.class);
    target.scroll = Utils.findRequiredViewAsType(view, R.id.scroll, "field 'scroll'", ConstraintLayout.class);
    target.jilha = Utils.findRequiredViewAsType(view, R.id.jilha, "field 'jilha'", TextView.class);
    target.tahsil = Utils.findRequiredViewAsType(view, R.id.tahsil, "field 'tahsil'", TextView.class);
    target.village = Utils.findRequiredViewAsType(view, R.id.village, "field 'village'", TextView.class);
    target.edt_captcha = Utils.findRequiredViewAsType(view, R.id.edt_captcha, "field 'edt_captcha'", EditText.class);
    target.adView = Utils.findRequiredViewAsType(view, R.id.ad_view, "field 'adView'", LinearLayout.class);
    target.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call finds null and throws.
    this.target = null;

    target.toolbar = null;
    target.img = null;
    target.btn_ok = null;
    target.webview = null;
    target.scroll = null;
    target.jilha = null;
    target.tahsil = null;
    target.village = null;
    target.edt_captcha = null;
    target.adView = null;
    target.fab = null;
  }
}
