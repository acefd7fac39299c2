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

/**
 * Binds Main3Activity's views from the given root and wires the print button. unbind() undoes both
 * and may run only once.
 */
public class Main3Activity_ViewBinding implements Unbinder {
    private Main3Activity target;
    private View printView;

    public Main3Activity_ViewBinding(Main3Activity Main3Activity, View view) {
        this.target = Main3Activity;
        Main3Activity.webview = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webview'", WebView.class);
        Main3Activity.webview1 = Utils.findRequiredViewAsType(view, R.id.webview1, "field 'webview1'", WebView.class);
        Main3Activity.webview2 = Utils.findRequiredViewAsType(view, R.id.webview2, "field 'webview2'", WebView.class);
        Main3Activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        Main3Activity.fragment1 = Utils.findRequiredViewAsType(view, R.id.frameLayout1, "field 'fragment1'", FrameLayout.class);
        Main3Activity.fragment2 = Utils.findRequiredViewAsType(view, R.id.frameLayout2, "field 'fragment2'", FrameLayout.class);
        Main3Activity.linearLayout = Utils.findRequiredViewAsType(view, R.id.linearLayout, "field 'linearLayout'", ConstraintLayout.class);
        // Field and id names differ here: tahsil1, jilha1 and village1 bind to the ids tahsil,
        // jilha and village.
        Main3Activity.tahsil1 = Utils.findRequiredViewAsType(view, R.id.tahsil, "field 'tahsil1'", TextView.class);
        Main3Activity.jilha1 = Utils.findRequiredViewAsType(view, R.id.jilha, "field 'jilha1'", TextView.class);
        Main3Activity.village1 = Utils.findRequiredViewAsType(view, R.id.village, "field 'village1'", TextView.class);
        Main3Activity.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        // Looked up untyped so one view serves both the print field and the click listener. The
        // message names both uses in the missing-view error.
        View printButton = Utils.findRequiredView(view, R.id.print, "field 'print' and method 'onViewClicked'");
        Main3Activity.print = Utils.castView(printButton, R.id.print, "field 'print'", ImageView.class);
        // Kept so unbind() can detach the listener after the activity's print field has been
        // cleared.
        this.printView = printButton;
        // Rapid repeated taps are collapsed, so onViewClicked is not called twice for one double
        // tap.
        printButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Main3Activity.onViewClicked(v);
            }
        });
        Main3Activity.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Main3Activity Main3Activity = this.target;
        // A second unbind() throws instead of doing nothing, so callers must unbind exactly once.
        if (Main3Activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a later call fails at the check above.
        this.target = null;
        Main3Activity.webview = null;
        Main3Activity.webview1 = null;
        Main3Activity.webview2 = null;
        Main3Activity.toolbar = null;
        Main3Activity.fragment1 = null;
        Main3Activity.fragment2 = null;
        Main3Activity.linearLayout = null;
        Main3Activity.tahsil1 = null;
        Main3Activity.jilha1 = null;
        Main3Activity.village1 = null;
        Main3Activity.fab = null;
        Main3Activity.print = null;
        Main3Activity.adView = null;
        // Removing the listener drops the view's reference to the anonymous class, which holds the
        // activity.
        this.printView.setOnClickListener(null);
        this.printView = null;
    }
}
