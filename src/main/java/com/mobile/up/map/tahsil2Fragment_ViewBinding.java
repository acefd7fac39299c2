/*
 * Binds tahsil2Fragment's categoryList and jilha fields to the category_list RecyclerView and the
 * jilha TextView by id, throwing when either is missing. unbind nulls both fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.mobile.up.map;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.up.R;

public class tahsil2Fragment_ViewBinding implements Unbinder {
    private tahsil2Fragment target;

    public tahsil2Fragment_ViewBinding(tahsil2Fragment target, View view) {
        this.target = target;
        target.categoryList = Utils.findRequiredViewAsType(view, R.id.category_list, "field 'categoryList'", RecyclerView.class);
        target.jilha = Utils.findRequiredViewAsType(view, R.id.jilha, "field 'jilha'", TextView.class);
    }

    @Override
    public void unbind() {
        tahsil2Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first makes any repeated unbind fail the null check.
        this.target = null;
        target.categoryList = null;
        target.jilha = null;
    }
}
