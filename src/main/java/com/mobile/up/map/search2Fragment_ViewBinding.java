package com.mobile.up.map;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.up.R;

/**
 * Butter Knife binding for search2Fragment: the constructor fills the three location labels, the
 * edit text, the button and the scroll view by id, throwing when one is missing. It also routes
 * button clicks, debounced, to target.onClick. unbind clears those fields, removes the click
 * listener through the kept btnSearchView, and throws IllegalStateException if called again.
 */
public class search2Fragment_ViewBinding implements Unbinder {
    private search2Fragment target;
    /**
     * Kept so that unbind can remove the click listener after target.btnSearch has been set to
     * null.
     */
    private View btnSearchView;

    /**
     * target is final so that the anonymous click listener below can capture it.
     */
    public search2Fragment_ViewBinding(final search2Fragment target, View view) {
        this.target = target;
        target.village = Utils.findRequiredViewAsType(view, R.id.village, "field 'village'", TextView.class);
        target.tahsil = Utils.findRequiredViewAsType(view, R.id.tahsil, "field 'tahsil'", TextView.class);
        target.jilha = Utils.findRequiredViewAsType(view, R.id.jilha, "field 'jilha'", TextView.class);
        target.edtTxt = Utils.findRequiredViewAsType(view, R.id.edtTxt, "field 'edtTxt'", EditText.class);
        // findRequiredView keeps the untyped view for the listener; castView then checks that it
        // is a Button for the field.
        View searchButton = Utils.findRequiredView(view, R.id.btnSearch, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = Utils.castView(searchButton, R.id.btnSearch, "field 'btnSearch'", Button.class);
        this.btnSearchView = searchButton;
        searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.scroll = Utils.findRequiredViewAsType(view, R.id.scroll, "field 'scroll'", ScrollView.class);
    }

    @Override
    public void unbind() {
        search2Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.village = null;
        target.tahsil = null;
        target.jilha = null;
        target.edtTxt = null;
        target.btnSearch = null;
        target.scroll = null;
        // The listener is removed last, through the stored view rather than the cleared field.
        this.btnSearchView.setOnClickListener(null);
        this.btnSearchView = null;
    }
}
