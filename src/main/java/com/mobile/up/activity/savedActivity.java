/*
 * Shows the saved PDF records from the local database and switches one screen between that list
 * and a PDF viewer. onCreate loads and orders the rows and attaches SavedAdapter. Only when the
 * launching intent asks, it also creates an InterstitialAdManager, starts its load and tries to
 * show an ad at once. Tapping a row calls showPdf, which swaps the visibility of the list and
 * pdfView. onBackPressed reads that visibility to decide whether to swap back or leave. The items
 * list is shared with the adapter and is not changed after onCreate.
 */
package com.mobile.up.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adevents.AdEventListener;
import adevents.AdResult;
import adloader.AdLoader;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mobile.up.R;
import com.pdfview.PDFView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import model.PdfItem;

import util.DatabaseHelper;
import util.InterstitialAdManager;
import util.ToastUtil;

/**
 * Lists the rows of table saved, newest first. A tap shows <filesDir>/<name>.pdf in the PDF view;
 * back closes the PDF first, then the screen. With extra show_ad "true" an interstitial is shown
 * on arrival when one is ready; otherwise the list is just shown.
 */
public class savedActivity extends AppCompatActivity {

    Context context;
    Toolbar toolbar;
    RecyclerView recyclerList;
    PDFView pdfView;
    DatabaseHelper database;
    /**
     * Null unless the intent asks for an ad. showInterstitial dereferences it, so that method must
     * only run after this field is set.
     */
    InterstitialAdManager adManager;
    ArrayList<PdfItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        recyclerList = findViewById(R.id.recyclerList);
        pdfView = findViewById(R.id.pdfview);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        database = new DatabaseHelper(context);
        // Replaces the empty starting list; the adapter reads whatever list this field holds.
        items = database.getPdfList();
        // Rows come back in insertion order; the newest is shown first.
        Collections.reverse(items);
        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerList.setAdapter(new SavedAdapter());

        // show_ad is passed as the string "true", not a boolean.
        if ("true".equalsIgnoreCase(getIntent().getStringExtra("show_ad"))) {
            // Every Facebook callback is empty, so a load that finishes later shows nothing by
            // itself.
            adManager = new InterstitialAdManager(context, new InterstitialAdListener() {
                @Override public void onInterstitialDisplayed(Ad ad) {}
                @Override public void onInterstitialDismissed(Ad ad) {}
                @Override public void onError(Ad ad, AdError adError) {}
                @Override public void onAdLoaded(Ad ad) {}
                @Override public void onAdClicked(Ad ad) {}
                @Override public void onLoggingImpression(Ad ad) {}
            });
            adManager.load();
            // Runs straight after load() with no wait, so only an ad the manager can already hand
            // out at this instant is shown.
            showInterstitial();
        }
    }

    /**
     * Shows a ready Google ad, else a loaded Facebook ad. With neither, nothing happens and the
     * list stays as it is.
     */
    public void showInterstitial() {
        AdLoader adLoader = adManager.getAdLoader();
        if (adLoader != null) {
            adLoader.setEventListener(new AdEventListener() {
                @Override
                public void onAdDismissed() {
                }

                @Override
                public void onAdShown() {
                    // The manager is told when a Google ad is shown; dismissal and show failures
                    // need no action here.
                    adManager.handleAdShown();
                }

                @Override
                public void onAdFailedToShow(AdResult error) {
                }
            });
            adLoader.show(this);
            // Once an AdLoader exists, the Facebook ad is not tried, even if this show fails.
            return;
        }
        InterstitialAd interstitialAd = adManager.getFacebookAd();
        // An ad that is not yet loaded, or has been invalidated, is skipped rather than shown.
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
        }
    }

    public void showPdf(PdfItem item) {
        // Files are looked up by record name alone; for example, name "abc" maps to
        // <filesDir>/abc.pdf.
        File file = new File(getFilesDir(), item.getName() + ".pdf");
        if (!file.exists()) {
            ToastUtil.show(context, "फ़ाइल नहीं मिली");
            return;
        }
        // The viewer is filled before the swap, so the list is hidden only once a file exists.
        pdfView.fromFile(file).show();
        recyclerList.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        // Set to the record name; onBackPressed restores the screen title.
        toolbar.setTitle(item.getName());
    }

    @Override
    public void onBackPressed() {
        // The toolbar's up arrow also calls this, so it too closes an open PDF before leaving the
        // screen.
        if (pdfView.getVisibility() == View.VISIBLE) {
            pdfView.setVisibility(View.GONE);
            recyclerList.setVisibility(View.VISIBLE);
            toolbar.setTitle(R.string.saved_title);
        } else {
            super.onBackPressed();
        }
    }

    public class SavedAdapter extends RecyclerView.Adapter<SavedAdapter.SavedViewHolder> {

        @Override
        public SavedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved, parent, false);
            return new SavedViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SavedViewHolder holder, int position) {
            final PdfItem item = items.get(position);
            holder.nameView.setText(item.getName());
            // String concatenation prints a null part as "null", e.g. "A / null / C".
            holder.placeView.setText(item.getDist() + " / " + item.getTah() + " / " + item.getVil());
            holder.typeView.setText(item.getType());
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPdf(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class SavedViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView placeView;
            TextView typeView;
            CardView cardView;

            public SavedViewHolder(View v) {
                super(v);
                nameView = v.findViewById(R.id.txt_name);
                placeView = v.findViewById(R.id.txt_place);
                typeView = v.findViewById(R.id.txt_type);
                cardView = v.findViewById(R.id.savedCard);
            }
        }
    }
}
