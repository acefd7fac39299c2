/*
 * Butter Knife binding that fills Main3Activity's view fields from a root view and clears them
 * again. The constructor looks up each view by id and throws when a required one is missing or has
 * the wrong type. It also wires the print image to target.onViewClicked through a debouncing
 * listener. unbind nulls every field and removes that listener, and it may run only once.
 */
package com.mobile.up.map;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.R;

public class Main3Activity_ViewBinding implements Unbinder {
    private Main3Activity target;
    /**
     * Kept so that unbind can remove the click listener from the print view after the target's
     * fields are cleared.
     */
    private View printView;

    public Main3Activity_ViewBinding(Main3Activity target, View view) {
        this.target = target;
        target.webview = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webview'", WebView.class);
        target.webview1 = Utils.findRequiredViewAsType(view, R.id.webview1, "field 'webview1'", WebView.class);
        target.webview2 = Utils.findRequiredViewAsType(view, R.id.webview2, "field 'webview2'", WebView.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Field names and ids differ here: frameLayout1 and frameLayout2 fill fragment1 and
        // fragment2, and the linearLayout id must be a ConstraintLayout.
        target.fragment1 = Utils.findRequiredViewAsType(view, R.id.frameLayout1, "field 'fragment1'", FrameLayout.class);
        target.fragment2 = Utils.findRequiredViewAsType(view, R.id.frameLayout2, "field 'fragment2'", FrameLayout.class);
        target.linearLayout = Utils.findRequiredViewAsType(view, R.id.linearLayout, "field 'linearLayout'", ConstraintLayout.class);
        target.tahsil1 = Utils.findRequiredViewAsType(view, R.id.tahsil, "field 'tahsil1'", TextView.class);
        target.jilha1 = Utils.findRequiredViewAsType(view, R.id.jilha, "field 'jilha1'", TextView.class);
        target.village1 = Utils.findRequiredViewAsType(view, R.id.village, "field 'village1'", TextView.class);
        target.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        // findRequiredView followed by castView keeps the untyped view, so the listener can be set
        // on it and removed later.
        View printButton = Utils.findRequiredView(view, R.id.print, "field 'print' and method 'onViewClicked'");
        target.print = Utils.castView(printButton, R.id.print, "field 'print'", ImageView.class);
        this.printView = printButton;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap calls onViewClicked once.
        printButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Main3Activity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped first, so any later unbind call fails the check above.
        this.target = null;
        target.webview = null;
        target.webview1 = null;
        target.webview2 = null;
        target.toolbar = null;
        target.fragment1 = null;
        target.fragment2 = null;
        target.linearLayout = null;
        target.tahsil1 = null;
        target.jilha1 = null;
        target.village1 = null;
        target.fab = null;
        target.print = null;
        target.adView = null;
        // The listener is removed from the kept view, because target.print has already been set to
        // null.
        this.printView.setOnClickListener(null);
        this.printView = null;
    }
}
