/*
 * Binds district2Fragment's categoryList to the category_list RecyclerView in the inflated view
 * and clears it again on unbind, which throws IllegalStateException if run twice.
 */
package com.mobile.up.map;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.up.R;

public class district2Fragment_ViewBinding implements Unbinder {
    private district2Fragment target;

    public district2Fragment_ViewBinding(district2Fragment target, View view) {
        this.target = target;
        target.categoryList = Utils.findRequiredViewAsType(view, R.id.category_list, "field 'categoryList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        district2Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first makes any repeated unbind fail the null check.
        this.target = null;
        target.categoryList = null;
    }
}
