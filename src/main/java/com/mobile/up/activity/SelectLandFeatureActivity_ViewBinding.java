package com.mobile.up.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.pdfview.PDFView;

import binding.DebouncedClickListener;
import binding.ViewUtils;

/**
 * Binds the views of SelectLandFeatureActivity from a root view: it fills the activity's view
 * fields and routes clicks on the clickable rows, the print icon and the grid cells to the
 * activity's single onClick method.
 */
public class SelectLandFeatureActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills. Every click listener created below also
     * captures it.
     */
    private SelectLandFeatureActivity activity;
    /**
     * Each clickable view is kept here as a plain View, separate from the typed field it fills on
     * the activity. Only views that get a click listener have such a field.
     */
    private View webLayout;
    private View customLayout;
    private View appLayout;
    private View registrationLayout;
    private View rslrLayout;
    private View printView;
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

    /**
     * Every lookup runs before the constructor returns, so the activity's bound fields and click
     * handlers are set only after this binding is created. Each target field must be visible from
     * this package and must accept the type it is cast to.
     */
    public SelectLandFeatureActivity_ViewBinding(SelectLandFeatureActivity target, View source) {
        this.activity = target;
        // The same id is passed to the lookup and to the cast. If you change one, change the
        // other. The description string names the activity field, and the method where there is
        // one, so it should be renamed along with that field.
        View view = ViewUtils.findRequiredView(source, 2131296632, "field 'llWeb' and method 'onClick'");
        target.llWeb = (LinearLayout)ViewUtils.castView(view, 2131296632, "field 'llWeb'", LinearLayout.class);
        this.webLayout = view;
        // Clicks arrive through doClick of DebouncedClickListener, not through onClick directly.
        // Each listener forwards the clicked view unchanged.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                // All clickable views share one handler on the activity. That method has to tell
                // them apart by the view it receives, so a view added here also needs a branch
                // there.
                target.onClick(clicked);
            }
        });
        View customRow = ViewUtils.findRequiredView(source, 2131296608, "field 'llCustom' and method 'onClick'");
        target.llCustom = (LinearLayout)ViewUtils.castView(customRow, 2131296608, "field 'llCustom'", LinearLayout.class);
        this.customLayout = customRow;
        customRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View appRow = ViewUtils.findRequiredView(source, 2131296602, "field 'llApp' and method 'onClick'");
        target.llApp = (LinearLayout)ViewUtils.castView(appRow, 2131296602, "field 'llApp'", LinearLayout.class);
        this.appLayout = appRow;
        appRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View registrationRow = ViewUtils.findRequiredView(source, 2131296623, "field \'llRegistration\' and method \'onClick\'");
        target.llRegistration = (LinearLayout)ViewUtils.castView(registrationRow, 2131296623, "field \'llRegistration\'", LinearLayout.class);
        this.registrationLayout = registrationRow;
        registrationRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View rslrRow = ViewUtils.findRequiredView(source, 2131296600, "field \'ll_Rslr\' and method \'onClick\'");
        target.ll_Rslr = (LinearLayout)ViewUtils.castView(rslrRow, 2131296600, "field \'ll_Rslr\'", LinearLayout.class);
        this.rslrLayout = rslrRow;
        rslrRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Unlike the other clickable views, print is cast to ImageView. The activity's field must
        // have that type, or the cast fails.
        View printButton = ViewUtils.findRequiredView(source, 2131296738, "field \'print\' and method \'onClick\'");
        target.print = (ImageView)ViewUtils.castView(printButton, 2131296738, "field \'print\'", ImageView.class);
        this.printView = printButton;
        printButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The web view and the ll_main containers are only looked up and cast. They get no click
        // listener and no raw View field in this binding.
        target.webview = (WebView)ViewUtils.findRequiredViewAsType(source, 2131296937, "field \'webview\'", WebView.class);
        target.ll_main = (LinearLayout)ViewUtils.findRequiredViewAsType(source, 2131296614, "field 'll_main'", LinearLayout.class);
        target.ll_main1 = (LinearLayout)ViewUtils.findRequiredViewAsType(source, 2131296615, "field 'll_main1'", LinearLayout.class);
        target.ll_main2 = (LinearLayout)ViewUtils.findRequiredViewAsType(source, 2131296616, "field 'll_main2'", LinearLayout.class);
        target.ll_main3 = (LinearLayout)ViewUtils.findRequiredViewAsType(source, 2131296617, "field 'll_main3'", LinearLayout.class);
        target.ll_main4 = (LinearLayout)ViewUtils.findRequiredViewAsType(source, 2131296618, "field 'll_main4'", LinearLayout.class);
        // Fifteen grid cells follow in three rows: ll_11 to ll_16 (six), ll_21 to ll_25 (five) and
        // ll_31 to ll_34 (four). Their ids happen to run consecutively here, from 2131296580 to
        // 2131296594, but each cell is looked up by its own literal, so nothing depends on that
        // order.
        View cell11 = ViewUtils.findRequiredView(source, 2131296580, "field \'ll_11\' and method \'onClick\'");
        target.ll_11 = (LinearLayout)ViewUtils.castView(cell11, 2131296580, "field \'ll_11\'", LinearLayout.class);
        this.layout11 = cell11;
        cell11.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell12 = ViewUtils.findRequiredView(source, 2131296581, "field \'ll_12\' and method \'onClick\'");
        target.ll_12 = (LinearLayout)ViewUtils.castView(cell12, 2131296581, "field \'ll_12\'", LinearLayout.class);
        this.layout12 = cell12;
        cell12.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell13 = ViewUtils.findRequiredView(source, 2131296582, "field \'ll_13\' and method \'onClick\'");
        target.ll_13 = (LinearLayout)ViewUtils.castView(cell13, 2131296582, "field \'ll_13\'", LinearLayout.class);
        this.layout13 = cell13;
        cell13.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell14 = ViewUtils.findRequiredView(source, 2131296583, "field \'ll_14\' and method \'onClick\'");
        target.ll_14 = (LinearLayout)ViewUtils.castView(cell14, 2131296583, "field \'ll_14\'", LinearLayout.class);
        this.layout14 = cell14;
        cell14.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell15 = ViewUtils.findRequiredView(source, 2131296584, "field \'ll_15\' and method \'onClick\'");
        target.ll_15 = (LinearLayout)ViewUtils.castView(cell15, 2131296584, "field \'ll_15\'", LinearLayout.class);
        this.layout15 = cell15;
        cell15.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell16 = ViewUtils.findRequiredView(source, 2131296585, "field \'ll_16\' and method \'onClick\'");
        target.ll_16 = (LinearLayout)ViewUtils.castView(cell16, 2131296585, "field \'ll_16\'", LinearLayout.class);
        this.layout16 = cell16;
        cell16.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell21 = ViewUtils.findRequiredView(source, 2131296586, "field \'ll_21\' and method \'onClick\'");
        target.ll_21 = (LinearLayout)ViewUtils.castView(cell21, 2131296586, "field \'ll_21\'", LinearLayout.class);
        this.layout21 = cell21;
        cell21.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell22 = ViewUtils.findRequiredView(source, 2131296587, "field \'ll_22\' and method \'onClick\'");
        target.ll_22 = (LinearLayout)ViewUtils.castView(cell22, 2131296587, "field \'ll_22\'", LinearLayout.class);
        this.layout22 = cell22;
        cell22.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell23 = ViewUtils.findRequiredView(source, 2131296588, "field \'ll_23\' and method \'onClick\'");
        target.ll_23 = (LinearLayout)ViewUtils.castView(cell23, 2131296588, "field \'ll_23\'", LinearLayout.class);
        this.layout23 = cell23;
        cell23.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell24 = ViewUtils.findRequiredView(source, 2131296589, "field \'ll_24\' and method \'onClick\'");
        target.ll_24 = (LinearLayout)ViewUtils.castView(cell24, 2131296589, "field \'ll_24\'", LinearLayout.class);
        this.layout24 = cell24;
        cell24.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell25 = ViewUtils.findRequiredView(source, 2131296590, "field \'ll_25\' and method \'onClick\'");
        target.ll_25 = (LinearLayout)ViewUtils.castView(cell25, 2131296590, "field \'ll_25\'", LinearLayout.class);
        this.layout25 = cell25;
        cell25.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell31 = ViewUtils.findRequiredView(source, 2131296591, "field \'ll_31\' and method \'onClick\'");
        target.ll_31 = (LinearLayout)ViewUtils.castView(cell31, 2131296591, "field \'ll_31\'", LinearLayout.class);
        this.layout31 = cell31;
        cell31.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell32 = ViewUtils.findRequiredView(source, 2131296592, "field \'ll_32\' and method \'onClick\'");
        target.ll_32 = (LinearLayout)ViewUtils.castView(cell32, 2131296592, "field \'ll_32\'", LinearLayout.class);
        this.layout32 = cell32;
        cell32.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell33 = ViewUtils.findRequiredView(source, 2131296593, "field \'ll_33\' and method \'onClick\'");
        target.ll_33 = (LinearLayout)ViewUtils.castView(cell33, 2131296593, "field \'ll_33\'", LinearLayout.class);
        this.layout33 = cell33;
        cell33.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View cell34 = ViewUtils.findRequiredView(source, 2131296594, "field \'ll_34\' and method \'onClick\'");
        target.ll_34 = (LinearLayout)ViewUtils.castView(cell34, 2131296594, "field \'ll_34\'", LinearLayout.class);
        this.layout34 = cell34;
        cell34.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Like the containers above, adView, pdfview and toolbar are bound without listeners.
        // pdfview must be a PDFView, and toolbar must be the androidx Toolbar.
        target.adView = (LinearLayout)ViewUtils.findRequiredViewAsType(source, 2131296329, "field 'adView'", LinearLayout.class);
        target.pdfview = (PDFView)ViewUtils.findRequiredViewAsType(source, 2131296731, "field 'pdfview'", PDFView.class);
        target.toolbar = (Toolbar)ViewUtils.findRequiredViewAsType(source, 2131296888, "field 'toolbar'", Toolbar.class);
    }
}
