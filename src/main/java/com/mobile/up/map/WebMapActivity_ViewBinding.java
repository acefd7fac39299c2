/*
 * Butter Knife binding for WebMapActivity: the constructor fills fab, webview, toolbar and adView
 * from the root view by id, throwing when one is missing. unbind nulls those fields once and
 * throws IllegalStateException on a second call. No click listeners or PDF viewer are handled
 * here; the activity does both itself in onCreate.
 */
package com.mobile.up.map;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.R;

public class WebMapActivity_ViewBinding implements Unbinder {
    private WebMapActivity target;

    public WebMapActivity_ViewBinding(WebMapActivity target, View view) {
        this.target = target;
        target.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.webview = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webview'", WebView.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WebMapActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so a repeated unbind fails the null check
        // above.
        this.target = null;
        target.fab = null;
        target.webview = null;
        target.toolbar = null;
        target.adView = null;
    }
}
