/*
 * Connects selectServerActivity's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each required view and stores it in the target's field. For the seventeen
 * tiles and the print icon it also keeps the view in a private field and attaches a debounced
 * click listener that forwards to the matching onViewClicked overload. unbind reverses all of this
 * and may be called only once. If the layout lacks any of these ids, the ButterKnife lookup
 * throws, so the layout and the annotated fields must stay in step.
 */
package com.mobile.up.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.mobile.up.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holding both the target and every view with a listener lets unbind undo exactly what the
 * constructor set up.
 */
public class selectServerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * cleared.
   */
  private selectServerActivity target;

  /**
   * Each view field keeps a clickable view so that unbind can remove its listener after the
   * target's own field is nulled.
   */
  private View viewApp;

  private View viewWeb;

  private View viewDigital;

  private View viewChawdi;

  private View viewMap;

  private View viewMap2;

  private View viewArea;

  private View viewLoan;

  private View viewCalander;

  private View viewRation;

  private View viewBu;

  private View viewBr;

  private View viewGovt;

  private View viewRtd;

  private View viewRtk;

  private View viewAkr;

  private View viewProperty;

  /**
   * Print icon view; unlike the tile views, its listener calls the no-argument onViewClicked.
   */
  private View viewPrint;

  public selectServerActivity_ViewBinding(final selectServerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View and then cast, so one reference
    // serves both the typed field and the listener.
    View view;
    // adView, ll_select and toolbar are found and typed in one call, because they get no click
    // listener here.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    // The description string appears only in the exception message, which is raised when the id is
    // absent or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_app, "field 'll_app' and method 'onViewClicked'");
    target.ll_app = Utils.castView(view, R.id.ll_app, "field 'll_app'", LinearLayout.class);
    viewApp = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until the main thread
    // has run the reset posted by the previous click, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so the target's switch can tell the tiles apart by id.
        target.onViewClicked(v);
      }
    });
    // The same four steps repeat for each tile: find the view, cast it into the target's field,
    // remember it, and attach a listener that calls onViewClicked(v).
    view = Utils.findRequiredView(source, R.id.ll_web, "field 'll_web' and method 'onViewClicked'");
    target.ll_web = Utils.castView(view, R.id.ll_web, "field 'll_web'", LinearLayout.class);
    viewWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_digital, "field 'll_digital' and method 'onViewClicked'");
    target.ll_digital = Utils.castView(view, R.id.ll_digital, "field 'll_digital'", LinearLayout.class);
    viewDigital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chawdi, "field 'll_chawdi' and method 'onViewClicked'");
    target.ll_chawdi = Utils.castView(view, R.id.ll_chawdi, "field 'll_chawdi'", LinearLayout.class);
    viewChawdi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map, "field 'll_map' and method 'onViewClicked'");
    target.ll_map = Utils.castView(view, R.id.ll_map, "field 'll_map'", LinearLayout.class);
    viewMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map2, "field 'll_map2' and method 'onViewClicked'");
    target.ll_map2 = Utils.castView(view, R.id.ll_map2, "field 'll_map2'", LinearLayout.class);
    viewMap2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'll_area' and method 'onViewClicked'");
    target.ll_area = Utils.castView(view, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_loan, "field 'll_loan' and method 'onViewClicked'");
    target.ll_loan = Utils.castView(view, R.id.ll_loan, "field 'll_loan'", LinearLayout.class);
    viewLoan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calander, "field 'll_calander' and method 'onViewClicked'");
    target.ll_calander = Utils.castView(view, R.id.ll_calander, "field 'll_calander'", LinearLayout.class);
    viewCalander = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ration, "field 'll_ration' and method 'onViewClicked'");
    target.ll_ration = Utils.castView(view, R.id.ll_ration, "field 'll_ration'", LinearLayout.class);
    viewRation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bu, "field 'll_bu' and method 'onViewClicked'");
    target.ll_bu = Utils.castView(view, R.id.ll_bu, "field 'll_bu'", LinearLayout.class);
    viewBu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_br, "field 'll_br' and method 'onViewClicked'");
    target.ll_br = Utils.castView(view, R.id.ll_br, "field 'll_br'", LinearLayout.class);
    viewBr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_govt, "field 'll_govt' and method 'onViewClicked'");
    target.ll_govt = Utils.castView(view, R.id.ll_govt, "field 'll_govt'", LinearLayout.class);
    viewGovt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rtd, "field 'll_rtd' and method 'onViewClicked'");
    target.ll_rtd = Utils.castView(view, R.id.ll_rtd, "field 'll_rtd'", LinearLayout.class);
    viewRtd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rtk, "field 'll_rtk' and method 'onViewClicked'");
    target.ll_rtk = Utils.castView(view, R.id.ll_rtk, "field 'll_rtk'", LinearLayout.class);
    viewRtk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_akr, "field 'll_akr' and method 'onViewClicked'");
    target.ll_akr = Utils.castView(view, R.id.ll_akr, "field 'll_akr'", LinearLayout.class);
    viewAkr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_property, "field 'll_property' and method 'onViewClicked'");
    target.ll_property = Utils.castView(view, R.id.ll_property, "field 'll_property'", LinearLayout.class);
    viewProperty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_select is bound only as a field and is not among the click-handled ids.
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", ConstraintLayout.class);
    // The toolbar's navigation click is wired up in the activity's onCreate, not here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The print icon follows the tile pattern, except that it is cast to ImageView.
    view = Utils.findRequiredView(source, R.id.print, "field 'print' and method 'onViewClicked'");
    target.print = Utils.castView(view, R.id.print, "field 'print'", ImageView.class);
    viewPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument overload, so the print icon never reaches the tile switch.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local variable before the field is cleared, so the steps below can still reach
    // the activity.
    selectServerActivity target = this.target;
    // A second call throws instead of passing quietly, because target is null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field and listener cleanup, so any later call is rejected even if a step
    // below failed.
    this.target = null;

    // Nulling the target's view fields keeps the activity from holding its views after unbinding.
    target.adView = null;
    target.ll_app = null;
    target.ll_web = null;
    target.ll_digital = null;
    target.ll_chawdi = null;
    target.ll_map = null;
    target.ll_map2 = null;
    target.ll_area = null;
    target.ll_loan = null;
    target.ll_calander = null;
    target.ll_ration = null;
    target.ll_bu = null;
    target.ll_br = null;
    target.ll_govt = null;
    target.ll_rtd = null;
    target.ll_rtk = null;
    target.ll_akr = null;
    target.ll_property = null;
    target.ll_select = null;
    target.toolbar = null;
    target.print = null;

    // Listeners are removed from the stored views, which still carry them after the target's
    // fields are nulled; each stored reference is then dropped as well.
    viewApp.setOnClickListener(null);
    viewApp = null;
    viewWeb.setOnClickListener(null);
    viewWeb = null;
    viewDigital.setOnClickListener(null);
    viewDigital = null;
    viewChawdi.setOnClickListener(null);
    viewChawdi = null;
    viewMap.setOnClickListener(null);
    viewMap = null;
    viewMap2.setOnClickListener(null);
    viewMap2 = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewLoan.setOnClickListener(null);
    viewLoan = null;
    viewCalander.setOnClickListener(null);
    viewCalander = null;
    viewRation.setOnClickListener(null);
    viewRation = null;
    viewBu.setOnClickListener(null);
    viewBu = null;
    viewBr.setOnClickListener(null);
    viewBr = null;
    viewGovt.setOnClickListener(null);
    viewGovt = null;
    viewRtd.setOnClickListener(null);
    viewRtd = null;
    viewRtk.setOnClickListener(null);
    viewRtk = null;
    viewAkr.setOnClickListener(null);
    viewAkr = null;
    viewProperty.setOnClickListener(null);
    viewProperty = null;
    viewPrint.setOnClickListener(null);
    viewPrint = null;
  }
}
