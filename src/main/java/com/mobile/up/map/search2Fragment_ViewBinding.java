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
 * Binds the search form's views and routes btnSearch clicks to onClick. unbind undoes both and may
 * run only once.
 */
public class search2Fragment_ViewBinding implements Unbinder {
    private search2Fragment target;
    private View btnSearchView;

    /**
     * The fragment parameter is final so the anonymous listener can call onClick on it.
     */
    public search2Fragment_ViewBinding(final search2Fragment search2Fragment, View view) {
        this.target = search2Fragment;
        search2Fragment.village = Utils.findRequiredViewAsType(view, R.id.village, "field 'village'", TextView.class);
        search2Fragment.tahsil = Utils.findRequiredViewAsType(view, R.id.tahsil, "field 'tahsil'", TextView.class);
        search2Fragment.jilha = Utils.findRequiredViewAsType(view, R.id.jilha, "field 'jilha'", TextView.class);
        search2Fragment.edtTxt = Utils.findRequiredViewAsType(view, R.id.edtTxt, "field 'edtTxt'", EditText.class);
        // Looked up untyped once so the same view feeds both the btnSearch field and the click
        // listener.
        View searchButton = Utils.findRequiredView(view, R.id.btnSearch, "field 'btnSearch' and method 'onClick'");
        search2Fragment.btnSearch = Utils.castView(searchButton, R.id.btnSearch, "field 'btnSearch'", Button.class);
        this.btnSearchView = searchButton;
        searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                search2Fragment.onClick();
            }
        });
        search2Fragment.scroll = Utils.findRequiredViewAsType(view, R.id.scroll, "field 'scroll'", ScrollView.class);
    }

    @Override
    public void unbind() {
        search2Fragment search2Fragment = this.target;
        if (search2Fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        search2Fragment.village = null;
        search2Fragment.tahsil = null;
        search2Fragment.jilha = null;
        search2Fragment.edtTxt = null;
        search2Fragment.btnSearch = null;
        search2Fragment.scroll = null;
        // The listener is removed through the saved view, because btnSearch has already been
        // cleared above.
        this.btnSearchView.setOnClickListener(null);
        this.btnSearchView = null;
    }
}
