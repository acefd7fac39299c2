package com.mobile.up.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewUtils;

import butterknife.Unbinder;

import com.mobile.up.R;

public class AreaActivity_ViewBinding implements Unbinder {
    private AreaActivity target;

    public AreaActivity_ViewBinding(AreaActivity target, View view) {
        this.target = target;
        target.toolbar = (Toolbar) ViewUtils.findViewAsType(view, R.id.toolbar,
                "field 'toolbar'", Toolbar.class);
        target.spin_d = (Spinner) ViewUtils.findViewAsType(view, R.id.spin_d,
                "field 'spin_d'", Spinner.class);
        target.edt_txt = (EditText) ViewUtils.findViewAsType(view, R.id.edt_txt,
                "field 'edt_txt'", EditText.class);
        target.btn_submit = (Button) ViewUtils.findViewAsType(view, R.id.btn_submit,
                "field 'btn_submit'", Button.class);
        target.recyclerList = (RecyclerView) ViewUtils.findViewAsType(view, R.id.recyclerList,
                "field 'recyclerList'", RecyclerView.class);
        target.adView = (LinearLayout) ViewUtils.findViewAsType(view, R.id.ad_view,
                "field 'adView'", LinearLayout.class);
    }
}
