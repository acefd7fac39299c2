/*
 * Connects searchActivity's view fields to its layout, using ids that mostly match the field
 * names, and wires the search button to onViewClicked. The constructor stores target and the
 * button view. unbind clears every field set there, then detaches the button listener. The field
 * set matches search2Activity's binding, but the lookups use different ids, e.g. R.id.btnSearch
 * here and R.id.btn_search there.
 */
package com.mobile.up.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.up.R;

/**
 * Binds every @BindView field of searchActivity and wires btnSearch to onViewClicked(). Every
 * lookup is required, so a layout missing one of these ids throws here.
 */
public class searchActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it first so a second call is refused.
     */
    private searchActivity target;

    /**
     * Held only for detaching the click listener in unbind.
     */
    private View btnSearchView;

    public searchActivity_ViewBinding(final searchActivity target, View source) {
        this.target = target;

        View view;
        // Lookups run in this order. The first absent or mistyped view throws, and the message
        // names the field.
        target.print = Utils.findRequiredViewAsType(source, R.id.print, "field 'print'", ImageView.class);
        // btnSearch is looked up once and then cast, because the same view fills the field and
        // takes the click listener.
        view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onViewClicked'");
        target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", Button.class);
        btnSearchView = view;
        // The debouncing listener ignores repeat clicks until the current one has been handled,
        // then calls onViewClicked on the bound activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.village = Utils.findRequiredViewAsType(source, R.id.village, "field 'village'", TextView.class);
        target.tahsil = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
        target.jilha = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
        target.ccc = Utils.findRequiredViewAsType(source, R.id.ccc, "field 'ccc'", ConstraintLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
        target.labelFasli = Utils.findRequiredViewAsType(source, R.id.labelFasli, "field 'labelFasli'", TextView.class);
        target.spinnerFasli = Utils.findRequiredViewAsType(source, R.id.spinnerFasli, "field 'spinnerFasli'", Spinner.class);
        target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
        target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
        target.txt_key = Utils.findRequiredViewAsType(source, R.id.txt_key, "field 'txt_key'", TextView.class);
        target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
        target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio4, "field 'radio4'", RadioButton.class);
        target.radioGrpMain = Utils.findRequiredViewAsType(source, R.id.radioGrpMain, "field 'radioGrpMain'", RadioGroup.class);
        target.edtTxt = Utils.findRequiredViewAsType(source, R.id.edtTxt, "field 'edtTxt'", EditText.class);
        target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        // toolbar is bound from R.id.toolbar here, whereas search2Activity's binding uses
        // R.id.heading.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        searchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer points at the activity.
        this.target = null;

        // Every field assigned in the constructor is nulled, so the activity holds no views after
        // unbinding.
        target.print = null;
        target.btnSearch = null;
        target.constraint = null;
        target.label = null;
        target.share = null;
        target.textView3 = null;
        target.village = null;
        target.tahsil = null;
        target.jilha = null;
        target.ccc = null;
        target.adView = null;
        target.labelFasli = null;
        target.spinnerFasli = null;
        target.radio1 = null;
        target.radio2 = null;
        target.txt_key = null;
        target.radio3 = null;
        target.radio4 = null;
        target.radioGrpMain = null;
        target.edtTxt = null;
        target.label2 = null;
        target.scroll = null;
        target.toolbar = null;

        // Dropping the listener removes the anonymous class's reference to target from the button.
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
    }
}
