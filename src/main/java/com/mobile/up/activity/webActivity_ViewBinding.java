/*
 * Fills the webActivity view fields from the given root view and makes a click on the listPage
 * view call target.onViewClicked(). unbind() nulls those fields, detaches the listener, and may
 * run only once per binding.
 */
package com.mobile.up.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.R;

public class webActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind() clears it; a null here marks the binding as already
     * released.
     */
    private webActivity target;

    /**
     * Kept only so that unbind() can remove the click listener it set on this view.
     */
    private View listPageView;

    public webActivity_ViewBinding(final webActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // so a layout change fails here at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.listPage, "method 'onViewClicked'");
        listPageView = view;
        // The debouncing listener ignores a second click until the main thread has run its reset,
        // so a quick double tap opens the saved list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        webActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind() call hits the exception above.
        this.target = null;

        target.toolbar = null;
        target.webview = null;
        target.fab = null;
        target.share = null;
        target.adView = null;

        listPageView.setOnClickListener(null);
        listPageView = null;
    }
}
