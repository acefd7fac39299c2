/*
 * Copies the toolbar, the banner container and one image view from CalanderActivity's layout into
 * its annotated fields, failing at bind time if any id is missing or has the wrong type. unbind
 * nulls those fields and the stored target, so it can run only once.
 */
package com.mobile.up.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.mobile.up.R;

public class CalanderActivity_ViewBinding implements Unbinder {
    private CalanderActivity target;

    public CalanderActivity_ViewBinding(CalanderActivity target, View view) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view,
                R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = Utils.findRequiredViewAsType(view,
                R.id.ad_view, "field 'adView'", LinearLayout.class);
        target.img_qureka = Utils.findRequiredViewAsType(view,
                R.id.img_qureka, "field 'img_qureka'", ImageView.class);
    }

    @Override
    public void unbind() {
        CalanderActivity target = this.target;
        // A second unbind throws, because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.adView = null;
        target.img_qureka = null;
    }
}
