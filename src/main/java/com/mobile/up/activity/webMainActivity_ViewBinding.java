/*
 * Assigns the eleven @BindView fields of webMainActivity to views found by id under a source view,
 * and clears them again. The constructor looks up each field with Utils.findRequiredViewAsType,
 * which fails when a view is missing or has a different type. unbind works once, and a second call
 * finds target cleared and throws.
 */
package com.mobile.up.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.R;

public class webMainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private webMainActivity target;

    /**
     * The quoted field description is used only in the error raised for a missing or mistyped
     * view.
     */
    public webMainActivity_ViewBinding(webMainActivity target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fragment1 = Utils.findRequiredViewAsType(source, R.id.fragment1, "field 'fragment1'", FrameLayout.class);
        // The id named linearLayout is cast to ConstraintLayout, matching the field's declared
        // type.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", ConstraintLayout.class);
        target.tahsil1 = Utils.findRequiredViewAsType(source, R.id.tahsil1, "field 'tahsil1'", TextView.class);
        target.jilha1 = Utils.findRequiredViewAsType(source, R.id.jilha1, "field 'jilha1'", TextView.class);
        target.village1 = Utils.findRequiredViewAsType(source, R.id.village1, "field 'village1'", TextView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
        target.img_forward = Utils.findRequiredViewAsType(source, R.id.img_forward, "field 'img_forward'", ImageView.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        webMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so any later unbind call throws
        // at the check above.
        this.target = null;

        target.webview = null;
        target.fab = null;
        target.toolbar = null;
        target.fragment1 = null;
        target.linearLayout = null;
        target.tahsil1 = null;
        target.jilha1 = null;
        target.village1 = null;
        target.adView = null;
        target.img_forward = null;
        target.img_back = null;
    }
}
