package com.mobile.up.map;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.R;

/**
 * Binds WebMapActivity's four required views; pdfView is not bound here. A missing id or a wrong
 * view type throws during binding.
 */
public class WebMapActivity_ViewBinding implements Unbinder {
    private WebMapActivity target;

    public WebMapActivity_ViewBinding(WebMapActivity WebMapActivity, View view) {
        this.target = WebMapActivity;
        WebMapActivity.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        WebMapActivity.webview = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webview'", WebView.class);
        WebMapActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        WebMapActivity.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WebMapActivity WebMapActivity = this.target;
        // unbind may run only once; a second call throws.
        if (WebMapActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        WebMapActivity.fab = null;
        WebMapActivity.webview = null;
        WebMapActivity.toolbar = null;
        WebMapActivity.adView = null;
    }
}
