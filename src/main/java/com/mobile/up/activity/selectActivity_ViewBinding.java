/*
 * Connects selectActivity's annotated view fields and its print click handler to a root view, and
 * undoes both in unbind. The constructor does every lookup at once, and unbind may run only once,
 * because it clears target and a second call throws.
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

public class selectActivity_ViewBinding implements Unbinder {
    private selectActivity target;
    private View sourceView;

    public selectActivity_ViewBinding(final selectActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing or the view has another type, so a
        // layout mismatch fails at bind time.
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", LinearLayout.class);
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_about, "field 'toolbar'", Toolbar.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        // The print view is fetched untyped first because it serves both a field and a click
        // method; it is kept in sourceView so unbind can detach its listener.
        View viewRequired = Utils.findRequiredView(source, R.id.print, "field 'print' and method 'onViewClicked'");
        target.print = Utils.castView(viewRequired, R.id.print, "field 'print'", ImageView.class);
        this.sourceView = viewRequired;
        viewRequired.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                // Clicks reach the activity through DebouncingOnClickListener.doClick, not a plain
                // onClick.
                target.onViewClicked();
            }
        });
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    }

    @Override
    public void unbind() {
        selectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to views after unbinding.
        target.adView = null;
        target.categoryList = null;
        target.toolbar = null;
        target.textView = null;
        target.print = null;
        target.share = null;

        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
