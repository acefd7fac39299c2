/*
 * Copies the views of AreaActivity's layout into its annotated fields and later clears them. The
 * constructor looks up each id in the given root view and assigns it as the field's type. unbind
 * nulls every field and the stored target, so each binding can be cleared only once.
 */
package com.mobile.up.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.mobile.up.R;

public class AreaActivity_ViewBinding implements Unbinder {
    private AreaActivity target;

    /**
     * findRequiredViewAsType throws, naming the field, when an id is missing or its view has
     * another type, so a layout mismatch fails here rather than as a null later.
     */
    public AreaActivity_ViewBinding(AreaActivity target, View view) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar,
                "field 'toolbar'", Toolbar.class);
        target.spin_d = Utils.findRequiredViewAsType(view, R.id.spin_d,
                "field 'spin_d'", Spinner.class);
        target.edt_txt = Utils.findRequiredViewAsType(view, R.id.edt_txt,
                "field 'edt_txt'", EditText.class);
        target.btn_submit = Utils.findRequiredViewAsType(view, R.id.btn_submit,
                "field 'btn_submit'", Button.class);
        target.recyclerList = Utils.findRequiredViewAsType(view, R.id.recyclerList,
                "field 'recyclerList'", RecyclerView.class);
        target.adView = Utils.findRequiredViewAsType(view, R.id.ad_view,
                "field 'adView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AreaActivity target = this.target;
        // A second call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.spin_d = null;
        target.edt_txt = null;
        target.btn_submit = null;
        target.recyclerList = null;
        target.adView = null;
    }
}
