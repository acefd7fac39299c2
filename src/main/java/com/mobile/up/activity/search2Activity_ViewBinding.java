/*
 * Connects search2Activity's view fields to the views of its inflated layout, and undoes that on
 * request. The constructor assigns each field from the source view by id and installs the search
 * button's click handler. unbind reverses every assignment and removes that handler. The target
 * and the button view are held between the two calls, so unbind must come after construction and
 * only once.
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
 * Binds every @BindView field of search2Activity and wires btn_search to onViewClicked(). Every
 * lookup is required, so a layout missing one of these ids throws here.
 */
public class search2Activity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; null marks a binding that is already
     * undone.
     */
    private search2Activity target;

    /**
     * Kept only so unbind can detach the click listener from the same view.
     */
    private View btnSearchView;

    public search2Activity_ViewBinding(final search2Activity target, View source) {
        this.target = target;

        View view;
        // Each description string goes into the exception message when the id is absent or the
        // view has another type.
        target.jilha = Utils.findRequiredViewAsType(source, R.id.tv_jilha, "field 'jilha'", TextView.class);
        target.tahsil = Utils.findRequiredViewAsType(source, R.id.tv_tahsil, "field 'tahsil'", TextView.class);
        target.village = Utils.findRequiredViewAsType(source, R.id.tv_village, "field 'village'", TextView.class);
        target.spinnerFasli = Utils.findRequiredViewAsType(source, R.id.spiner_fasli, "field 'spinnerFasli'", Spinner.class);
        target.print = Utils.findRequiredViewAsType(source, R.id.print, "field 'print'", ImageView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
        // Field names and ids differ here: toolbar comes from R.id.heading and labelFasli from
        // R.id.tv_label. Renaming an id therefore means editing its lookup here.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.heading, "field 'toolbar'", Toolbar.class);
        target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
        target.txt_key = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'txt_key'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.radioGrpMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'radioGrpMain'", RadioGroup.class);
        target.radio1 = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radio1'", RadioButton.class);
        target.radio2 = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radio2'", RadioButton.class);
        target.radio3 = Utils.findRequiredViewAsType(source, R.id.radioButton3, "field 'radio3'", RadioButton.class);
        target.radio4 = Utils.findRequiredViewAsType(source, R.id.radioButton4, "field 'radio4'", RadioButton.class);
        target.labelFasli = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'labelFasli'", TextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
        target.edtTxt = Utils.findRequiredViewAsType(source, R.id.etxt, "field 'edtTxt'", EditText.class);
        // btn_search is looked up once and then cast, because the same view fills the field and
        // takes the click listener.
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        btnSearchView = view;
        // ButterKnife's debouncing listener drops further clicks until the main thread has
        // finished with the current one, so one tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.ccc = Utils.findRequiredViewAsType(source, R.id.ccc, "field 'ccc'", ConstraintLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
        // The last required lookup. Any failure above throws out of the constructor, so no
        // half-bound instance is returned.
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    }

    @Override
    public void unbind() {
        search2Activity target = this.target;
        // A second unbind throws rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its views once unbound.
        target.jilha = null;
        target.tahsil = null;
        target.village = null;
        target.spinnerFasli = null;
        target.print = null;
        target.share = null;
        target.toolbar = null;
        target.constraint = null;
        target.txt_key = null;
        target.textView3 = null;
        target.radioGrpMain = null;
        target.radio1 = null;
        target.radio2 = null;
        target.radio3 = null;
        target.radio4 = null;
        target.labelFasli = null;
        target.label = null;
        target.label2 = null;
        target.edtTxt = null;
        target.btnSearch = null;
        target.ccc = null;
        target.adView = null;
        target.scroll = null;

        // Removing the listener breaks the link from the button back to target, which the
        // anonymous listener holds.
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
    }
}
