/*
 * Connects select2Activity's annotated fields and its print click to the views in the inflated
 * layout. Every lookup goes through a required-view helper, which throws if the id is missing or
 * has the wrong type. unbind clears the same fields and detaches the print listener.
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

public class select2Activity_ViewBinding implements Unbinder {
    private select2Activity target;
    /**
     * Kept so that unbind can remove the click listener from the print view.
     */
    private View printView;

    public select2Activity_ViewBinding(select2Activity target, View source) {
        this.target = target;
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", LinearLayout.class);
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        // print is required, as on selectActivity: findRequiredView throws when it is missing.
        View view = Utils.findRequiredView(source, R.id.print, "field 'print' and method 'onViewClicked'");
        target.print = Utils.castView(view, R.id.print, "field 'print'", ImageView.class);
        this.printView = view;
        // The debouncing listener ignores a second tap that arrives before the first tap has been
        // handled, so a double tap does not open savedActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    }

    /**
     * After this call the activity's view fields are null, so any use of them after unbinding
     * fails.
     */
    public void unbind() {
        target.adView = null;
        target.categoryList = null;
        target.toolbar = null;
        target.textView = null;
        target.print = null;
        target.share = null;
        View view = this.printView;
        if (view != null) {
            view.setOnClickListener(null);
            this.printView = null;
        }
    }
}
