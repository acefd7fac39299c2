/*
 * Generated ButterKnife binding for villageActivity. Its constructor looks up each bound view by
 * id in the source view and writes it into the activity's fields, failing with an exception naming
 * the field when a required view is absent. It also sets a listener on saved_img that calls
 * onViewClicked. unbind nulls those fields and removes that listener, and it works once: a second
 * call throws IllegalStateException.
 */
package com.mobile.up.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.up.R;

public class villageActivity_ViewBinding implements Unbinder {
    private villageActivity target;
    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View savedView;

    public villageActivity_ViewBinding(final villageActivity target, View source) {
        this.target = target;
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.jilha = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
        target.tahsil = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
        target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
        savedView = Utils.findRequiredView(source, R.id.saved_img, "method 'onViewClicked'");
        // The debouncing listener ignores taps in quick succession, so a double tap calls
        // onViewClicked once.
        savedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        villageActivity target = this.target;
        if (target != null) {
            // Clearing target first makes any later unbind reach the throw below.
            this.target = null;
            target.adView = null;
            target.categoryList = null;
            target.toolbar = null;
            target.jilha = null;
            target.tahsil = null;
            target.searchview = null;
            target.share = null;
            savedView.setOnClickListener(null);
            this.savedView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
