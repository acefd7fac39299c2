package com.mobile.up.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.up.R;

import x0.DebouncedClickListener;
import x0.ViewUtils;

public class selectActivity_ViewBinding implements Unbinder {
    private selectActivity target;
    private View sourceView;

    /**
     * Binding fails fast: findRequiredView and findRequiredViewAsType throw if an id is missing or
     * has the wrong type. The quoted string names the field in that error.
     */
    public selectActivity_ViewBinding(final selectActivity target, View source) {
        this.target = target;
        target.adView = (LinearLayout)ViewUtils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", LinearLayout.class);
        target.categoryList = (RecyclerView)ViewUtils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
        target.toolbar = (Toolbar)ViewUtils.findRequiredViewAsType(source, R.id.toolbar_about, "field 'toolbar'", Toolbar.class);
        target.textView = (TextView)ViewUtils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        // Print is looked up once and then cast, because the same view both fills a field and
        // takes the click listener.
        View viewRequired = ViewUtils.findRequiredView(source, R.id.print, "field 'print' and method 'onViewClicked'");
        target.print = (ImageView)ViewUtils.castView(viewRequired, R.id.print, "field 'print'", ImageView.class);
        // Holds the view that carries the click listener.
        this.sourceView = viewRequired;
        viewRequired.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void doClick(View p0) {

                // Clicks reach the activity through DebouncedClickListener.doClick, not a plain
                // onClick.
                target.onViewClicked();
            }
        });
        target.share = (ImageView)ViewUtils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    }
}
