/*
 * Binds StampDutyActivity's views. ButterKnife.bind(this) in the activity builds this class, which
 * looks up each required view by id in source and stores it in the matching field, and unbind
 * later clears those fields again.
 */
package com.mobile.up.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.mobile.up.R;

import org.angmarch.views.NiceSpinner;

import butterknife.internal.Utils;

public class StampDutyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private StampDutyActivity target;

  @UiThread
  public StampDutyActivity_ViewBinding(StampDutyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field text if the id is absent or the
    // view has another type, so the layout must contain all eleven ids.
    target.edt_no = Utils.findRequiredViewAsType(source, R.id.edt_no, "field 'edt_no'", EditText.class);
    target.stamp = Utils.findRequiredViewAsType(source, R.id.stamp, "field 'stamp'", TextView.class);
    target.reg = Utils.findRequiredViewAsType(source, R.id.reg, "field 'reg'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.radio21 = Utils.findRequiredViewAsType(source, R.id.radio21, "field 'radio21'", RadioButton.class);
    target.radio22 = Utils.findRequiredViewAsType(source, R.id.radio22, "field 'radio22'", RadioButton.class);
    target.radioGrpSec = Utils.findRequiredViewAsType(source, R.id.radioGrpSec, "field 'radioGrpSec'", RadioGroup.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    target.nice_spinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'nice_spinner'", NiceSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StampDutyActivity target = this.target;
    // A second unbind throws instead of passing silently, and the target reference is dropped
    // before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference the constructor set, the same eleven fields.
    target.edt_no = null;
    target.stamp = null;
    target.reg = null;
    target.total = null;
    target.toolbar = null;
    target.radio21 = null;
    target.radio22 = null;
    target.radioGrpSec = null;
    target.btn_search = null;
    target.adView = null;
    target.nice_spinner = null;
  }
}
