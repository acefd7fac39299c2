/*
 * Hosts a menu of citizen-service shortcuts that open pages of one government portal inside an
 * embedded WebView. Screen state is kept only in view visibility: a top panel (ll_main), four
 * sub-menu panels (ll_main1 to ll_main4) and the WebView. currentSection records which panel a
 * page was opened from, so the back key can bring that panel back. Clicks go through onClick,
 * which shows the progress dialog, starts a load and swaps panels, and MainWebViewClient hides the
 * dialog when loading ends. Leaving a sub-menu goes through showInterstitialAd, whose callbacks
 * all end in showMainMenu.
 */
package com.mobile.up.activity;

import adevents.AdEventListener;
import adevents.AdResult;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mobile.up.R;
import com.pdfview.PDFView;

import util.BannerAdLoader;
import util.InterstitialAdManager;
import util.PrefStore;

import adloader.AdLoader;

public class SelectLandFeatureActivity extends AppCompatActivity {
    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.llApp)
    LinearLayout llApp;
    @BindView(R.id.llCustom)
    LinearLayout llCustom;
    @BindView(R.id.llRegistration)
    LinearLayout llRegistration;
    @BindView(R.id.llWeb)
    LinearLayout llWeb;
    @BindView(R.id.ll_11)
    LinearLayout ll_11;
    @BindView(R.id.ll_12)
    LinearLayout ll_12;
    @BindView(R.id.ll_13)
    LinearLayout ll_13;
    @BindView(R.id.ll_14)
    LinearLayout ll_14;
    @BindView(R.id.ll_15)
    LinearLayout ll_15;
    @BindView(R.id.ll_16)
    LinearLayout ll_16;
    @BindView(R.id.ll_21)
    LinearLayout ll_21;
    @BindView(R.id.ll_22)
    LinearLayout ll_22;
    @BindView(R.id.ll_23)
    LinearLayout ll_23;
    @BindView(R.id.ll_24)
    LinearLayout ll_24;
    @BindView(R.id.ll_25)
    LinearLayout ll_25;
    @BindView(R.id.ll_31)
    LinearLayout ll_31;
    @BindView(R.id.ll_32)
    LinearLayout ll_32;
    @BindView(R.id.ll_33)
    LinearLayout ll_33;
    @BindView(R.id.ll_34)
    LinearLayout ll_34;
    @BindView(R.id.ll_Rslr)
    LinearLayout ll_Rslr;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_main1)
    LinearLayout ll_main1;
    @BindView(R.id.ll_main2)
    LinearLayout ll_main2;
    @BindView(R.id.ll_main3)
    LinearLayout ll_main3;
    @BindView(R.id.ll_main4)
    LinearLayout ll_main4;
    @BindView(R.id.pdfview)
    PDFView pdfview;

    @BindView(R.id.print)
    ImageView print;

    /**
     * Set to this activity in onCreate and cast back to Activity in the progress helpers, so it
     * must be assigned before any of them run.
     */
    Context context;
    /**
     * Static, so its value is shared by every instance of this activity, not held per screen.
     */
    static boolean flagReady = true;
    PrefStore helper;
    InterstitialAdManager adManager;
    /**
     * mode is "1" after onCreate and "2" after any click. currentSection is "0" for the top panel
     * or "1" to "4" for the sub-menu that opened the current page.
     */
    String mode = "1", currentSection = "0", defaultSection = "1";

    /**
     * Created in onCreate; the null checks in the progress helpers cover calls made before that.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public void onBackPressed() {
        // A sub-menu is never closed directly. showInterstitialAd ends in showMainMenu, either
        // when the ad is dismissed or fails to show, or straight away when no ad is ready.
        if (this.ll_main1.getVisibility() == View.VISIBLE) {
            showInterstitialAd();
        } else if (this.ll_main2.getVisibility() == View.VISIBLE) {
            showInterstitialAd();
        } else if (this.ll_main3.getVisibility() == View.VISIBLE) {
            showInterstitialAd();
        } else if (this.ll_main4.getVisibility() == View.VISIBLE) {
            showInterstitialAd();
        } else if (this.ll_main.getVisibility() == View.VISIBLE) {
            // The top panel is the root, so back from it closes the activity.
            finish();
            return;
        } else if (this.webview.getVisibility() == View.VISIBLE) {
            // A page is showing and every panel is hidden, so back swaps the page out for the
            // panel it came from.
            this.webview.setVisibility(View.GONE);
            // Example: tapping ll_23 sets currentSection to "2", so back here shows ll_main2
            // again. Only "0" to "4" are ever assigned, so one case always matches.
            switch (currentSection) {
                case "0":
                    ll_main.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    ll_main1.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    ll_main2.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    ll_main3.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    ll_main4.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Reached only when no panel and no page is visible.
            finish();
        }
    }

    /**
     * ButterKnife wires each listed id to this method, even ids such as ll_35 and ll_41 to ll_44
     * that have no field, because it looks the views up by id.
     */
    @OnClick({R.id.ll_11, R.id.ll_12, R.id.ll_13, R.id.ll_14, R.id.ll_15, R.id.ll_16,
            R.id.ll_21, R.id.ll_22, R.id.ll_23, R.id.ll_24, R.id.ll_25,
            R.id.ll_31, R.id.ll_32, R.id.ll_33, R.id.ll_34, R.id.ll_35,
            R.id.ll_41, R.id.ll_42, R.id.ll_43, R.id.ll_44, R.id.ll_Rslr,
            R.id.llApp, R.id.llCustom, R.id.llRegistration, R.id.llWeb, R.id.print})
    public void onClick(View view) {
        // Both values are reset on every click, including panel switches and print, before the
        // switch picks a case.
        flagReady = true;
        mode = "2";
        switch (view.getId()) {
            case R.id.ll_11:
                showProgress();
                // These settings stay on the one shared WebView, so file access remains on for
                // every later load too.
                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setAllowFileAccess(true);
                // The content is passed as an inline HTML string with a null base URL, and its
                // iframe fetches the document, so this entry loads an iframe page, not the address
                // itself.
                webview.loadDataWithBaseURL(null,
                        "<iframe src='http://docs.google.com/viewer?url=https://e-nagarsewaup.gov.in/ulbappsmain/downloadPdf?filename=ONLINE+MUTATION+OF+PROPERTY+PROCESS+FLOW.pdf&embedded=true' width='100%' height='100%' style='border: none;'></iframe>",
                        "text/html", "UTF-8", null);
                // Each page case sets currentSection to the panel it hides, and onBackPressed uses
                // that to restore the panel.
                currentSection = "1";
                this.webview.setVisibility(View.VISIBLE);
                ll_main1.setVisibility(View.GONE);
                break;
            case R.id.ll_12:
                showProgress();
                currentSection = "1";
                webview.loadUrl("https://e-nagarsewaup.gov.in/onlinepay/");
                this.webview.setVisibility(View.VISIBLE);
                ll_main1.setVisibility(View.GONE);
                break;
            case R.id.ll_13:

                showProgress();
                currentSection = "1";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/mutationtrack");
                this.webview.setVisibility(View.VISIBLE);
                ll_main1.setVisibility(View.GONE);
                break;
            case R.id.ll_14:
                showProgress();
                currentSection = "1";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/mutationRate");
                this.webview.setVisibility(View.VISIBLE);
                ll_main1.setVisibility(View.GONE);
                break;
            case R.id.ll_15:
                showProgress();
                currentSection = "1";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/downloadOrderCertificate");
                this.webview.setVisibility(View.VISIBLE);
                ll_main1.setVisibility(View.GONE);
                break;
            case R.id.ll_16:
                showProgress();
                currentSection = "1";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/MutationDocumentChecklist");
                this.webview.setVisibility(View.VISIBLE);
                ll_main1.setVisibility(View.GONE);
                break;
            case R.id.ll_21:
                showProgress();
                currentSection = "2";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/propertySearch");
                this.webview.setVisibility(View.VISIBLE);
                ll_main2.setVisibility(View.GONE);
                break;
            case R.id.ll_22:

                showProgress();
                currentSection = "2";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/knowWardZone");
                this.webview.setVisibility(View.VISIBLE);
                ll_main2.setVisibility(View.GONE);
                break;
            case R.id.ll_23:
                showProgress();
                currentSection = "2";
                webview.loadUrl("https://e-nagarsewaup.gov.in/onlinepay/");
                this.webview.setVisibility(View.VISIBLE);
                ll_main2.setVisibility(View.GONE);
                break;
            case R.id.ll_24:
                showProgress();
                currentSection = "2";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/tarrifRates");
                this.webview.setVisibility(View.VISIBLE);
                ll_main2.setVisibility(View.GONE);
                break;
            case R.id.ll_25:
                showProgress();
                currentSection = "2";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/propertySearch");
                this.webview.setVisibility(View.VISIBLE);
                ll_main2.setVisibility(View.GONE);
                break;
            case R.id.ll_31:
                showProgress();
                currentSection = "3";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/licensetrack");
                this.webview.setVisibility(View.VISIBLE);
                ll_main3.setVisibility(View.GONE);
                break;
            case R.id.ll_32:
                showProgress();
                currentSection = "3";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/TLDocumentChecklist");
                this.webview.setVisibility(View.VISIBLE);
                ll_main3.setVisibility(View.GONE);
                break;
            case R.id.ll_33:
                showProgress();
                currentSection = "3";
                webview.loadUrl("https://e-nagarsewaup.gov.in/onlinepay/");
                this.webview.setVisibility(View.VISIBLE);
                ll_main3.setVisibility(View.GONE);
                break;
            case R.id.ll_34:
                showProgress();
                currentSection = "3";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/downloadOrderCertificate");
                this.webview.setVisibility(View.VISIBLE);
                ll_main3.setVisibility(View.GONE);
                break;
            case R.id.ll_35:

                showProgress();
                currentSection = "3";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/licenceRate");
                this.webview.setVisibility(View.VISIBLE);
                ll_main3.setVisibility(View.GONE);
                break;
            case R.id.ll_41:
                showProgress();
                currentSection = "4";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/WaterDocumentChecklist");
                this.webview.setVisibility(View.VISIBLE);
                ll_main4.setVisibility(View.GONE);
                break;
            case R.id.ll_42:
                showProgress();
                currentSection = "4";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/wctrack");
                this.webview.setVisibility(View.VISIBLE);
                ll_main4.setVisibility(View.GONE);
                break;
            case R.id.ll_43:
                showProgress();
                currentSection = "4";
                webview.loadUrl("https://e-nagarsewaup.gov.in/onlinepay/");
                this.webview.setVisibility(View.VISIBLE);
                ll_main4.setVisibility(View.GONE);
                break;
            case R.id.ll_44:
                showProgress();
                currentSection = "4";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/waterRate");
                this.webview.setVisibility(View.VISIBLE);
                ll_main4.setVisibility(View.GONE);
                break;
            // Panel-switch cases leave currentSection unchanged and load nothing, so no progress
            // dialog is shown.
            case R.id.ll_Rslr:
                ll_main4.setVisibility(View.VISIBLE);
                this.ll_main.setVisibility(View.GONE);
                break;
            // Opened straight from the top panel; currentSection "0" makes back return to ll_main.
            case R.id.llRegistration:
                showProgress();
                currentSection = "0";
                webview.loadUrl("https://e-nagarsewaup.gov.in/ulbappsmain/citizendashboard");
                this.webview.setVisibility(View.VISIBLE);
                this.ll_main.setVisibility(View.GONE);
                break;
            case R.id.llWeb:
                this.ll_main3.setVisibility(View.VISIBLE);
                this.ll_main.setVisibility(View.GONE);
                break;
            case R.id.llApp:
                this.ll_main2.setVisibility(View.VISIBLE);
                this.ll_main.setVisibility(View.GONE);
                break;
            case R.id.llCustom:
                this.ll_main1.setVisibility(View.VISIBLE);
                this.ll_main.setVisibility(View.GONE);
                break;
            // Returns straight away, so no panel visibility changes here. The next screen is
            // opened with the "show_ad" extra set to "false".
            case R.id.print:
                Intent intent = new Intent(this.context, savedActivity.class);
                intent.putExtra("show_ad", "false");
                this.context.startActivity(intent);
                overridePendingTransition(R.anim.slide_out_left,
                        R.anim.slide_out_right);
                return;
        }
    }

    /**
     * Posts to the UI thread so any thread may call it. The isFinishing check stops a dialog being
     * shown on an activity that is closing, which the platform rejects.
     */
    public void showProgress() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing())
                        progressDialog.show();
                }
            }
        });
    }

    /**
     * Called after every page finish, so it must tolerate repeats: it dismisses only when the
     * dialog is showing.
     */
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_land_feature);
        // Must run before the toolbar listener below and before anything else touches a bound
        // view.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Assigned before the ad manager, banner loader and progress helpers, which all use it.
        context = this;
        mode = "1";
        // The screen always starts on the top panel, matching the visibility set just below.
        currentSection = "0";

        ll_main.setVisibility(View.VISIBLE);

        helper = new PrefStore(this);

        // Only dismissal does anything. It returns to the top panel, the same way the AdLoader
        // path does in showInterstitialAd.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                showMainMenu();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        };


        adManager = new InterstitialAdManager(context, listener);
        // Loaded early so an ad may be ready by the time the user backs out of a sub-menu.
        adManager.load();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(false);
        // The back key can cancel the dialog, but touches outside it cannot.
        progressDialog.setCancelable(true);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setTextZoom(110);
        // Cached copies are used even when expired, and the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//override the cache mode
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // This client drives the progress dialog and the automatic close-button click; the default
        // chrome client is set alongside it.
        webview.setWebViewClient(new MainWebViewClient());
        webview.setWebChromeClient(new WebChromeClient());


        new BannerAdLoader(context, adView).load();

    }

    /**
     * An inner, non-static class, so it reaches the activity's webview and hideProgress directly.
     */
    public class MainWebViewClient extends WebViewClient {
        public void onLoadResource(WebView view, String url) {
            url.contains("http://banglarbhumi.gov.in/BanglarBhumi/plotMapShowAction.action");
            super.onLoadResource(view, url);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("URL:", url);
            // Checks the WebView's current URL rather than the url argument, case-insensitively,
            // against the portal's home address ending in '#'. Only that page starts the
            // close-button polling.
            if (webview.getUrl().equalsIgnoreCase("https://e-nagarsewaup.gov.in/ulbappsmain/home#")) {
                waitForCloseButton();
            }
            hideProgress();
        }

        // Only a timeout hides the progress dialog; other errors leave it to onPageFinished.
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // getDescription exists only from API 23, so the timeout check runs only on those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (error.getDescription().toString().equalsIgnoreCase("net::ERR_TIMED_OUT")) {
                    hideProgress();
                }
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Wraps webview.loadUrl in runOnUiThread so callers need not be on the UI thread. Here it runs
     * a javascript: URL inside the current page.
     */
    public void loadUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(url);
            }
        });
    }

    // Polls the page until the dialog's close button is rendered, then clicks it.
    public void waitForCloseButton() {

        // The no-argument Handler uses the calling thread's looper, which is the main thread when
        // called from onPageFinished. The check runs again every 800 ms for as long as it fails.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The result comes back as a JSON-encoded string of the button's clientHeight.
                webview.evaluateJavascript("document.getElementsByClassName('ui-button-icon ui-icon ui-icon-closethick')[0].clientHeight",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // Quotes are stripped before the length test. Example: "0" has
                                // length 1, so the method schedules itself again; "24" has length
                                // 2, so the button is clicked.
                                if (value.replaceAll("\"", "").length() > 1) {
                                    loadUrl("javascript:(function() {" +
                                            "document.getElementsByClassName('ui-button-icon ui-icon ui-icon-closethick')[0].click();})()");
                                } else {
                                    waitForCloseButton();
                                }
                            }
                        });
            }
        }, 800);
    }

    /**
     * Runs on the UI thread. Every path ends in showMainMenu, through an ad callback or straight
     * away when no ad can be shown.
     */
    public void showInterstitialAd() {
        runOnUiThread(new Runnable() {
            public void run() {
                // The manager's AdLoader takes priority, and the library interstitial is used only
                // when it is null.
                AdLoader adLoader = adManager.getAdLoader();
                if (adLoader != null) {
                    // A new listener is set on every call, replacing the previous one, so its
                    // callbacks act on the current screen.
                    adLoader.setEventListener(new AdEventListener() {
                        @Override
                        public void onAdFailedToShow(AdResult result) {
                            showMainMenu();
                        }

                        @Override
                        public void onAdDismissed() {
                            showMainMenu();
                        }

                        @Override
                        public void onAdShown() {
                            // Tells the manager the ad was shown; the panel switch waits for
                            // dismissal.
                            adManager.handleAdShown();
                        }
                    });
                    adLoader.show(SelectLandFeatureActivity.this);
                } else {
                    // When shown, this ad's dismissal reaches the listener built in onCreate,
                    // which also calls showMainMenu.
                    InterstitialAd facebookAd = adManager.getFacebookAd();
                    if (facebookAd != null && facebookAd.isAdLoaded()) {
                        // A loaded but invalidated ad is skipped, and the menu returns at once.
                        if (facebookAd.isAdInvalidated()) {
                            showMainMenu();
                        } else {
                            facebookAd.show();
                        }
                    } else {
                        showMainMenu();
                    }
                }
            }
        });
    }

    /**
     * Hides the first visible sub-menu, in the order ll_main1 to ll_main4, and shows the top
     * panel. If no sub-menu is visible, for example because a page is showing, it changes nothing.
     */
    public void showMainMenu() {
        if (ll_main1.getVisibility() == View.VISIBLE) {
            ll_main1.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
        } else if (ll_main2.getVisibility() == View.VISIBLE) {
            ll_main2.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
        } else if (ll_main3.getVisibility() == View.VISIBLE) {
            ll_main3.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
        } else if (ll_main4.getVisibility() == View.VISIBLE) {
            ll_main4.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
        }
    }
}
