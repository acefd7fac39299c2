/*
 * Looks up the views of a SelectLandFeatureActivity layout inside a given root view, stores them
 * in the activity's fields and routes clicks on 26 of them to the activity's single onClick
 * method. The constructor does all binding at once, and each required lookup throws an exception
 * naming the field or method when an id is absent or a view has the wrong type. The binding keeps
 * the activity and every clickable view in its own fields, so unbind can later clear the
 * activity's 30 view fields and detach each listener. Bind and unbind pair one to one, and a
 * second unbind throws.
 */
package com.mobile.up.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.mobile.up.R;
import com.pdfview.PDFView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder so the owner can release all of these bindings through one
 * unbind call.
 */
public class SelectLandFeatureActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, which also serves as the flag unbind checks: null here means the
     * bindings were already cleared.
     */
    private SelectLandFeatureActivity activity;
    /**
     * Each View field below holds one clickable view only so unbind can remove its listener; views
     * that get no listener, such as webview, have no field here.
     */
    private View webLayout;
    private View customLayout;
    private View appLayout;
    private View registrationLayout;
    private View rslrLayout;
    private View printView;
    /**
     * layout11 to layout44 follow the grid ids ll_11 to ll_44; layout35 and layout41 to layout44
     * are the only handles to those five views, because the activity has no field for them.
     */
    private View layout11;
    private View layout12;
    private View layout13;
    private View layout14;
    private View layout15;
    private View layout16;
    private View layout21;
    private View layout22;
    private View layout23;
    private View layout24;
    private View layout25;
    private View layout31;
    private View layout32;
    private View layout33;
    private View layout34;
    private View layout35;
    private View layout41;
    private View layout42;
    private View layout43;
    private View layout44;

    /**
     * source is the root searched for every id and target receives the views; because each
     * anonymous listener below captures target, the views keep the activity reachable until unbind
     * detaches them.
     */
    public SelectLandFeatureActivity_ViewBinding(SelectLandFeatureActivity target, View source) {
        this.activity = target;
        // The description text is used only in the exception message when the id is missing, and
        // it names both uses of the view: the llWeb field and the onClick method.
        View view = Utils.findRequiredView(source, R.id.llWeb, "field 'llWeb' and method 'onClick'");
        // castView checks the found view against LinearLayout and throws with the field
        // description on a mismatch, before the field is assigned.
        target.llWeb = Utils.castView(view, R.id.llWeb, "field 'llWeb'", LinearLayout.class);
        // Kept for unbind, which nulls the activity's fields first and then needs this copy to
        // remove the listener.
        this.webLayout = view;
        // Clicks arrive through doClick of DebouncingOnClickListener, not through onClick directly.
        // Each listener forwards the clicked view unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All 26 listeners call this same method, so only the passed view tells the
                // sources apart; a tap on ll_23, for example, arrives as onClick with ll_23's
                // view.
                target.onClick(clicked);
            }
        });
        // This and the next three rows repeat the llWeb pattern: required lookup, cast to
        // LinearLayout, a copy kept for unbind, and a listener forwarding to onClick.
        View customRow = Utils.findRequiredView(source, R.id.llCustom, "field 'llCustom' and method 'onClick'");
        target.llCustom = Utils.castView(customRow, R.id.llCustom, "field 'llCustom'", LinearLayout.class);
        this.customLayout = customRow;
        customRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View appRow = Utils.findRequiredView(source, R.id.llApp, "field 'llApp' and method 'onClick'");
        target.llApp = Utils.castView(appRow, R.id.llApp, "field 'llApp'", LinearLayout.class);
        this.appLayout = appRow;
        appRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View registrationRow = Utils.findRequiredView(source, R.id.llRegistration, "field \'llRegistration\' and method \'onClick\'");
        target.llRegistration = Utils.castView(registrationRow, R.id.llRegistration, "field \'llRegistration\'", LinearLayout.class);
        this.registrationLayout = registrationRow;
        registrationRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View rslrRow = Utils.findRequiredView(source, R.id.ll_Rslr, "field \'ll_Rslr\' and method \'onClick\'");
        target.ll_Rslr = Utils.castView(rslrRow, R.id.ll_Rslr, "field \'ll_Rslr\'", LinearLayout.class);
        this.rslrLayout = rslrRow;
        rslrRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // print is the one clickable view cast to ImageView instead of LinearLayout; its listener
        // works like the rest.
        View printButton = Utils.findRequiredView(source, R.id.print, "field \'print\' and method \'onClick\'");
        target.print = Utils.castView(printButton, R.id.print, "field \'print\'", ImageView.class);
        this.printView = printButton;
        printButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // From here through ll_main4 the views are only stored: findRequiredViewAsType combines
        // lookup and type check, no listener is set, and so unbind only nulls these fields.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field \'webview\'", WebView.class);
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
        target.ll_main1 = Utils.findRequiredViewAsType(source, R.id.ll_main1, "field 'll_main1'", LinearLayout.class);
        target.ll_main2 = Utils.findRequiredViewAsType(source, R.id.ll_main2, "field 'll_main2'", LinearLayout.class);
        target.ll_main3 = Utils.findRequiredViewAsType(source, R.id.ll_main3, "field 'll_main3'", LinearLayout.class);
        target.ll_main4 = Utils.findRequiredViewAsType(source, R.id.ll_main4, "field 'll_main4'", LinearLayout.class);
        // Fifteen grid cells follow in three rows: ll_11 to ll_16 (six), ll_21 to ll_25 (five) and
        // ll_31 to ll_34 (four). Their ids happen to run consecutively here, from R.id.ll_11 to
        // R.id.ll_34, but each cell is looked up by its own literal, so nothing depends on that
        // order.
        View cell11 = Utils.findRequiredView(source, R.id.ll_11, "field \'ll_11\' and method \'onClick\'");
        // Same lookup, cast and description pattern as the top rows; ll_11 to ll_34 each get both
        // an activity field and a listener.
        target.ll_11 = Utils.castView(cell11, R.id.ll_11, "field \'ll_11\'", LinearLayout.class);
        this.layout11 = cell11;
        cell11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell12 = Utils.findRequiredView(source, R.id.ll_12, "field \'ll_12\' and method \'onClick\'");
        target.ll_12 = Utils.castView(cell12, R.id.ll_12, "field \'ll_12\'", LinearLayout.class);
        this.layout12 = cell12;
        cell12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell13 = Utils.findRequiredView(source, R.id.ll_13, "field \'ll_13\' and method \'onClick\'");
        target.ll_13 = Utils.castView(cell13, R.id.ll_13, "field \'ll_13\'", LinearLayout.class);
        this.layout13 = cell13;
        cell13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell14 = Utils.findRequiredView(source, R.id.ll_14, "field \'ll_14\' and method \'onClick\'");
        target.ll_14 = Utils.castView(cell14, R.id.ll_14, "field \'ll_14\'", LinearLayout.class);
        this.layout14 = cell14;
        cell14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell15 = Utils.findRequiredView(source, R.id.ll_15, "field \'ll_15\' and method \'onClick\'");
        target.ll_15 = Utils.castView(cell15, R.id.ll_15, "field \'ll_15\'", LinearLayout.class);
        this.layout15 = cell15;
        cell15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell16 = Utils.findRequiredView(source, R.id.ll_16, "field \'ll_16\' and method \'onClick\'");
        target.ll_16 = Utils.castView(cell16, R.id.ll_16, "field \'ll_16\'", LinearLayout.class);
        this.layout16 = cell16;
        cell16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell21 = Utils.findRequiredView(source, R.id.ll_21, "field \'ll_21\' and method \'onClick\'");
        target.ll_21 = Utils.castView(cell21, R.id.ll_21, "field \'ll_21\'", LinearLayout.class);
        this.layout21 = cell21;
        cell21.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell22 = Utils.findRequiredView(source, R.id.ll_22, "field \'ll_22\' and method \'onClick\'");
        target.ll_22 = Utils.castView(cell22, R.id.ll_22, "field \'ll_22\'", LinearLayout.class);
        this.layout22 = cell22;
        cell22.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell23 = Utils.findRequiredView(source, R.id.ll_23, "field \'ll_23\' and method \'onClick\'");
        target.ll_23 = Utils.castView(cell23, R.id.ll_23, "field \'ll_23\'", LinearLayout.class);
        this.layout23 = cell23;
        cell23.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell24 = Utils.findRequiredView(source, R.id.ll_24, "field \'ll_24\' and method \'onClick\'");
        target.ll_24 = Utils.castView(cell24, R.id.ll_24, "field \'ll_24\'", LinearLayout.class);
        this.layout24 = cell24;
        cell24.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell25 = Utils.findRequiredView(source, R.id.ll_25, "field \'ll_25\' and method \'onClick\'");
        target.ll_25 = Utils.castView(cell25, R.id.ll_25, "field \'ll_25\'", LinearLayout.class);
        this.layout25 = cell25;
        cell25.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell31 = Utils.findRequiredView(source, R.id.ll_31, "field \'ll_31\' and method \'onClick\'");
        target.ll_31 = Utils.castView(cell31, R.id.ll_31, "field \'ll_31\'", LinearLayout.class);
        this.layout31 = cell31;
        cell31.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell32 = Utils.findRequiredView(source, R.id.ll_32, "field \'ll_32\' and method \'onClick\'");
        target.ll_32 = Utils.castView(cell32, R.id.ll_32, "field \'ll_32\'", LinearLayout.class);
        this.layout32 = cell32;
        cell32.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell33 = Utils.findRequiredView(source, R.id.ll_33, "field \'ll_33\' and method \'onClick\'");
        target.ll_33 = Utils.castView(cell33, R.id.ll_33, "field \'ll_33\'", LinearLayout.class);
        this.layout33 = cell33;
        cell33.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell34 = Utils.findRequiredView(source, R.id.ll_34, "field \'ll_34\' and method \'onClick\'");
        target.ll_34 = Utils.castView(cell34, R.id.ll_34, "field \'ll_34\'", LinearLayout.class);
        this.layout34 = cell34;
        cell34.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // ll_35 and ll_41 to ll_44 (R.id.ll_35 to R.id.ll_44) have no field; only their clicks are routed.
        View cell35 = Utils.findRequiredView(source, R.id.ll_35, "method \'onClick\'");
        // Stored only in the binding, so the activity cannot reach this view through a field, but
        // unbind still needs it to detach the listener.
        this.layout35 = cell35;
        cell35.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell41 = Utils.findRequiredView(source, R.id.ll_41, "method \'onClick\'");
        this.layout41 = cell41;
        cell41.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell42 = Utils.findRequiredView(source, R.id.ll_42, "method \'onClick\'");
        this.layout42 = cell42;
        cell42.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell43 = Utils.findRequiredView(source, R.id.ll_43, "method \'onClick\'");
        this.layout43 = cell43;
        cell43.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell44 = Utils.findRequiredView(source, R.id.ll_44, "method \'onClick\'");
        this.layout44 = cell44;
        cell44.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The last three fields are plain typed lookups like webview; a layout that lacks adView,
        // pdfview or toolbar fails here, after every earlier listener has already been attached.
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
        // The view must be a PDFView from the com.pdfview package, or the type check throws.
        target.pdfview = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfview'", PDFView.class);
        // This is the androidx.appcompat Toolbar, so a platform android.widget.Toolbar with this
        // id would fail the cast.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    /**
     * Reverses the constructor in two passes: first the 30 activity fields, then the 26 listener
     * views, each detached before its reference is dropped.
     */
    @Override
    public void unbind() {
        // Read into a local before the field is cleared, because the rest of the method still
        // writes through it.
        SelectLandFeatureActivity target = this.activity;
        // Null means unbind already ran, so a second call fails here instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call sees the bindings as gone even if a step below throws.
        this.activity = null;

        // Each of the 30 fields set in the constructor is nulled, including the ones like webview
        // and pdfview that never got a listener.
        target.llWeb = null;
        target.llCustom = null;
        target.llApp = null;
        target.llRegistration = null;
        target.ll_Rslr = null;
        target.print = null;
        target.webview = null;
        target.ll_main = null;
        target.ll_main1 = null;
        target.ll_main2 = null;
        target.ll_main3 = null;
        target.ll_main4 = null;
        target.ll_11 = null;
        target.ll_12 = null;
        target.ll_13 = null;
        target.ll_14 = null;
        target.ll_15 = null;
        target.ll_16 = null;
        target.ll_21 = null;
        target.ll_22 = null;
        target.ll_23 = null;
        target.ll_24 = null;
        target.ll_25 = null;
        target.ll_31 = null;
        target.ll_32 = null;
        target.ll_33 = null;
        target.ll_34 = null;
        target.adView = null;
        target.pdfview = null;
        target.toolbar = null;

        // Removing the listener drops the view's reference to the anonymous class, and through it
        // to the activity; the binding's own copy is then cleared too.
        webLayout.setOnClickListener(null);
        webLayout = null;
        customLayout.setOnClickListener(null);
        customLayout = null;
        appLayout.setOnClickListener(null);
        appLayout = null;
        registrationLayout.setOnClickListener(null);
        registrationLayout = null;
        rslrLayout.setOnClickListener(null);
        rslrLayout = null;
        printView.setOnClickListener(null);
        printView = null;
        layout11.setOnClickListener(null);
        layout11 = null;
        layout12.setOnClickListener(null);
        layout12 = null;
        layout13.setOnClickListener(null);
        layout13 = null;
        layout14.setOnClickListener(null);
        layout14 = null;
        layout15.setOnClickListener(null);
        layout15 = null;
        layout16.setOnClickListener(null);
        layout16 = null;
        layout21.setOnClickListener(null);
        layout21 = null;
        layout22.setOnClickListener(null);
        layout22 = null;
        layout23.setOnClickListener(null);
        layout23 = null;
        layout24.setOnClickListener(null);
        layout24 = null;
        layout25.setOnClickListener(null);
        layout25 = null;
        layout31.setOnClickListener(null);
        layout31 = null;
        layout32.setOnClickListener(null);
        layout32 = null;
        layout33.setOnClickListener(null);
        layout33 = null;
        layout34.setOnClickListener(null);
        layout34 = null;
        // layout35 and layout41 to layout44 are handled the same way, even though the activity
        // never had fields for them.
        layout35.setOnClickListener(null);
        layout35 = null;
        layout41.setOnClickListener(null);
        layout41 = null;
        layout42.setOnClickListener(null);
        layout42 = null;
        layout43.setOnClickListener(null);
        layout43 = null;
        // After this last pair every field of the binding is null, so the object holds no views
        // and no activity.
        layout44.setOnClickListener(null);
        layout44 = null;
    }
}
