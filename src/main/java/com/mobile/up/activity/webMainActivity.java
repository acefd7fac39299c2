/*
 * Hosts a single WebView that opens one of several government web portals, chosen by the "data"
 * intent extra, and lets the user save the current page as an A4 PDF recorded in a local table.
 * onCreate binds the views, configures the WebView, picks the start URL and wires up the toolbar,
 * the arrows, the save button and the ad listeners. After each load, PageWebViewClient either
 * closes the progress dialog or injects JavaScript, depending on target and nakshaState. Back
 * presses pass through an interstitial ad step before finish. An immediate Play in-app update is
 * requested at start, and again whenever the update flow returns without RESULT_OK.
 */
package com.mobile.up.activity;

import adevents.AdEventListener;
import adevents.AdResult;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.MyApplication;
import com.mobile.up.R;

import adloader.AdLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pdf.PdfPrinter;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import util.BannerAdLoader;
import util.DatabaseHelper;
import util.InterstitialAdManager;
import util.PrefStore;
import util.ToastUtil;

public class webMainActivity extends AppCompatActivity {

    static int mode;
    /**
     * Must stay the value handed to startUpdateFlowForResult, since onActivityResult compares against it.
     */
    public static int requestCode = 91;
    /**
     * Copied as they are into the dist, tah and vil columns of every saved row. Being static,
     * their values are shared by every instance of this activity.
     */
    static String tahsil = "";
    static String village = "";
    static String district = "";
    DatabaseHelper database;
    ProgressDialog progressDialog;
    /**
     * Filled by webMainActivity_ViewBinding when ButterKnife.bind runs in onCreate. These fields
     * are null before that call and after unbind.
     */
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment1)
    FrameLayout fragment1;
    @BindView(R.id.linearLayout)
    ConstraintLayout linearLayout;
    @BindView(R.id.tahsil1)
    TextView tahsil1;
    @BindView(R.id.jilha1)
    TextView jilha1;
    @BindView(R.id.village1)
    TextView village1;
    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.img_forward)
    ImageView img_forward;
    @BindView(R.id.img_back)
    ImageView img_back;
    /**
     * Reset to 0 in onCreate, so each new activity opens the map menu once on its first matching
     * page load.
     */
    int nakshaState = 0;
    MyApplication app;
    String savedName = "";
    String savedType = "";
    InterstitialAdManager interstitialAds;
    Context context;
    String startTag = "start";
    /**
     * Holds the "data" extra read in onCreate, compared case-insensitively by the click handlers
     * and onPageFinished. onPageFinished rewrites "duplicate" to "duplicate1", so its link click
     * fires on one load only.
     */
    String target = "";
    /**
     * Read for the "arrow" key. A stored value longer than one character suppresses the map hint
     * dialog.
     */
    PrefStore prefs;

    /**
     * Prints the page through PdfPrinter into the app's files directory, then inserts or updates a
     * row in the saved table and opens the saved list. The progress dialog is shown before
     * printing and closed in either callback. Exceptions thrown while setting up are only logged.
     */
    private void savePageAsPdf(WebView webView) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String currentDate = sdf.format(new Date());
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            String currentTime = sdf1.format(new Date());

            // The name is the date as two-digit day, month and four-digit year, three spaces, then
            // 24-hour time with colons. It serves as the PDF file name, as the lookup key for
            // findSavedId, and as both name and photo in the saved row. Two saves in the same
            // second therefore share one name.
            String fileName = currentDate + "   " + currentTime;
            String docName = getString(R.string.title_documnet) + " Document";
            File filesDir =
                    getApplicationContext().getFilesDir();
            String filePath = getApplicationContext().getFilesDir().getPath() + "/";
            File dir = new File(filePath);
            // Creates the files directory if it is missing, before the printer writes into it.
            if (!dir.exists()) dir.mkdirs();
            PrintAttributes attributes;
            // One A4 page size at 600 dpi both ways, with no minimum margins.
            attributes = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            PdfPrinter printer = new PdfPrinter(attributes);
            showProgress();
            // The output path has the form filesDir/dd-MM-yyyy   HH:mm:ss.pdf, so a second save
            // within the same second targets the same file.
            printer.print(webView.createPrintDocumentAdapter(docName),
                    filesDir + "/" + fileName + ".pdf",
                    new PdfPrinter.PdfPrintCallback() {
                        @Override
                        public void onSuccess(String path) {

                            hideProgress();
                            String savedId = database.findSavedId(fileName);
                            // findSavedId answering "N" means a new row is inserted. Any other
                            // answer is used unquoted as the row id in the update.
                            if (savedId.equalsIgnoreCase("N")) {
                                // The type column gets a fixed label, while name and photo both
                                // get fileName.
                                String query = "insert into saved(name,dist,tah,vil,type,photo) values('" + fileName + "','" + district + "','" + tahsil + "','" + village + "','७/१२','" + fileName + "');";
                                database.execute(query);
                                ToastUtil.show(getApplicationContext(), "File Saved...");
                            } else {
                                String query = "update saved set name='" + fileName + "',dist='" + district + "',tah='" + tahsil + "',vil='" + village + "',type='७/१२',photo='" + fileName + "' where id=" + savedId + ";";
                                database.execute(query);
                                ToastUtil.show(getApplicationContext(), "File Updated...");
                            }
                            // Runs after either branch, so the user lands on the list holding the
                            // new or updated row.
                            openSavedList();

                        }

                        @Override
                        public void onFailure() {
                            hideProgress();
                            // On failure no row is written and the screen stays open.
                            ToastUtil.show(getApplicationContext(), "Error Please try Again !!!");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Logs", "-------------- Error : " + e);
        }
    }

    private void startUpdateFlow(AppUpdateManager updateManager, AppUpdateInfo updateInfo) {
        // The update flow starts only for these exact values from updateAvailability and
        // isUpdateTypeAllowed. requestCode is passed along so that onActivityResult can recognise the
        // result.
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                // On SendIntentException the stack trace is printed and no retry is made here. A
                // retry comes only through onActivityResult.
                updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, this, requestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the UI thread and does nothing if the activity is finishing. It closes any open
     * progress dialog, then shows a dialog whose only button finishes the activity.
     */
    public void showConnectivityError() {
        this.runOnUiThread(() -> {
            if (!((Activity) context).isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                new AlertDialog.Builder(context)
                        .setTitle("कनेक्टिविटी समस्या")
                        .setMessage("सर्वर कनेक्टिविटी की समस्या लगती है। कृपया कुछ देर बाद प्रयास करें !!!")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    public void showInterstitialOrExit() {

        // Back press closes the screen only after an ad is dismissed or fails to show, or at once
        // when there is nothing to show. The AdLoader is preferred. The Facebook interstitial
        // closes through the listener set up in onCreate.
        this.runOnUiThread(() -> {

            // A null AdLoader sends control to the Facebook interstitial branch.
            AdLoader adLoader = interstitialAds.getAdLoader();
            if (adLoader != null) {
                adLoader.setEventListener(new AdEventListener() {
                    @Override
                    public void onAdFailedToShow(AdResult adResult) {
                        exitScreen();
                    }

                    @Override
                    public void onAdShown() {
                        // Only reports the display to the manager. Closing waits for
                        // onAdDismissed.
                        interstitialAds.handleAdShown();
                    }

                    @Override
                    public void onAdDismissed() {
                        exitScreen();
                    }
                });
                adLoader.show(webMainActivity.this);
            } else {
                InterstitialAd facebookAd = interstitialAds.getFacebookAd();
                // An unloaded or invalidated ad closes the screen at once. Otherwise the ad is
                // shown, and onInterstitialDismissed from the listener built in onCreate finishes
                // the activity.
                if (facebookAd == null || !facebookAd.isAdLoaded()) exitScreen();
                else if (facebookAd.isAdInvalidated()) exitScreen();
                else facebookAd.show();

            }
        });

    }

    /**
     * The single exit point used by every ad outcome and by the Facebook listener.
     */
    public void exitScreen() {
        finish();
    }

    private static boolean isWebUrl(String url) {
        if (url == null) return false;
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Posted to the UI thread and skipped when the activity is finishing. Dismisses only a dialog
     * that is currently showing.
     */
    public void hideProgress() {
        this.runOnUiThread(() -> {
            if (!((Activity) context).isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads a javascript: URL into the main WebView, which runs the script against the current
     * page. It is posted to the UI thread because WebView must be used from it.
     */
    public void runScript(String script) {
        this.runOnUiThread(() -> {
            webview.loadUrl(script);
        });
    }

    /**
     * Asks Play for update info asynchronously. Only a success listener is attached, so a failed
     * query does nothing.
     */
    public void checkForUpdate() {
        AppUpdateManager updateManager = AppUpdateManagerFactory.create(context);
        updateManager.getAppUpdateInfo().addOnSuccessListener(result -> startUpdateFlow(updateManager, result));
    }

    public void openSavedList() {
        Intent intent = new Intent(this, savedActivity.class);
        // The flag is passed as the string "false", not as a boolean extra.
        intent.putExtra("show_ad", "false");
        startActivity(intent);
    }

    /**
     * Shows the dialog only if it exists, is not already showing and the activity is not
     * finishing. Repeated calls therefore stack nothing.
     */
    public void showProgress() {
        this.runOnUiThread(() -> {
            if (!((Activity) context).isFinishing())
                if (progressDialog != null && !progressDialog.isShowing())
                    progressDialog.show();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK for the update request, such as the user backing out,
        // starts a fresh update check.
        if (requestCode == this.requestCode && resultCode != RESULT_OK)
            checkForUpdate();
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called. The activity finishes only through exitScreen, after the ad step.
        showInterstitialOrExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_main);
        // Must run before any bound view field is touched below.
        ButterKnife.bind(webMainActivity.this);
        // The helper methods cast context to Activity, so it has to be set before showProgress or
        // any dialog runs.
        context = this;
        app = (MyApplication) getApplication();
        prefs=new PrefStore(context);
        mode = 1;
        database = new DatabaseHelper(webMainActivity.this);


        // The user can cancel the dialog with back, but not by touching outside it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);


        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(true); // allow pinch to zooom
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Page text is rendered at 110% of its normal size.
        webview.getSettings().setTextZoom(110);
        // Pages are always fetched from the network instead of the cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebViewClient(new PageWebViewClient());
        webview.setWebChromeClient(new PopupChromeClient());

        nakshaState = 0;

        // Stays up until a page load, an error dialog or the url branch closes it.
        showProgress();
        toolbar.setVisibility(View.VISIBLE);
        webview.setVisibility(View.VISIBLE);
        webview.getSettings().setUseWideViewPort(true);
        // Every portal is sent a fixed desktop Firefox user agent.
        webview.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
        target = getIntent().getStringExtra("data");
        // onCreate already runs on the UI thread, so this runs at once. A target matching no
        // branch loads no page, and the dialog stays until cancelled with back.
        this.runOnUiThread(() -> {
            if (target.equalsIgnoreCase("web")) {
                webview.loadUrl("http://upbhulekh.gov.in/");
            } else if (target.equalsIgnoreCase("stamp")) {
                webview.loadUrl("https://igrsup.gov.in/igrsup/defaultAction.action");
            } else if (target.equalsIgnoreCase("duplicate")) {
                webview.loadUrl("https://upbhulekh.gov.in/");
            } else if (target.equalsIgnoreCase("ration")) {
                webview.loadUrl("https://nfsa.up.gov.in/Food/citizen/Default.aspx");
            } else if (target.equalsIgnoreCase("edistrict")) {
                webview.loadUrl("https://edistrict.up.gov.in/edistrictup/index2.aspx");
            } else if (target.equalsIgnoreCase("urban")) {
                webview.loadUrl("https://www.uppclonline.com/dispatch/Portal/appmanager/uppcl/wss%3F_nfpb%3Dtrue%26_pageLabel%3Duppcl_billInfo_payBill_home%26pageID%3DPB_1010");
            } else if (target.equalsIgnoreCase("rtk")) {
                webview.loadUrl("https://upbhulekh.gov.in/rtk_dashboard/");
            }
            else if (target.equalsIgnoreCase("url")) {
                // The page URL arrives in a second extra, "data1".
                String pageUrl = getIntent().getStringExtra("data1");
                if (isWebUrl(pageUrl)) {
                    // Any URL containing ".pdf" is wrapped in an online viewer page, because
                    // WebView does not render PDFs itself. The URL is encoded as the viewer's url
                    // parameter, so its own query stays part of it. A URL that is not http or
                    // https loads nothing, but the progress dialog still closes.
                    if (pageUrl.contains(".pdf")) {
                        webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(pageUrl, ":/"));
                    } else {
                        webview.loadUrl(pageUrl);
                    }
                }
                // Closed at once for this target, without waiting for onPageFinished.
                hideProgress();
            } else if (target.equalsIgnoreCase("naksha")) {
                // The hint shows while the stored "arrow" value has at most one character. "Never
                // show" stores "done", which is four characters, so the hint stays off afterwards.
                if (prefs.get("arrow").length()<=1)
                {
                    new AlertDialog.Builder(context)
                            .setMessage("अपने भूमि का नक्शा देखने के लिए गांव का चयन करने के बाद तीर पर < > क्लिक करें...")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog,int which)
                                {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("Never show", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog,int which)
                                {
                                    prefs.put("arrow","done");
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                // The map site loads regardless of the hint, which simply shows over it.
                webview.loadUrl("http://upbhunaksha.gov.in/");
            }
        });


        // Routes the toolbar's navigation icon through onBackPressed, so it too goes through the
        // ad step.
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        // Checked on every creation of the activity.
        checkForUpdate();
        // On the map target, both arrows click the page's first 'fa fa-bars' element instead of
        // moving through history. Elsewhere they navigate only when history allows.
        img_back.setOnClickListener((view) -> {
            if (target.equalsIgnoreCase("naksha")) {
                runScript("javascript:(function() {document.getElementsByClassName('fa fa-bars')[0].click()\u00a0})()");
            } else if (webview.canGoBack()) webview.goBack();
        });
        img_forward.setOnClickListener((view) -> {
            if (target.equalsIgnoreCase("naksha")) {
                runScript("javascript:(function() {document.getElementsByClassName('fa fa-bars')[0].click()\u00a0})()");
            } else if (webview.canGoForward()) webview.goForward();
        });
        // Only dismissal acts, by finishing the activity. Display, error, load, click and
        // impression callbacks are left empty.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                exitScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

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
        };
        interstitialAds = new InterstitialAdManager(context, listener);
        // Loading starts at creation, so an ad may be ready by the time back is pressed.
        interstitialAds.load();
        // The banner is placed into the bound adView container.
        new BannerAdLoader(context, adView).load();
        // Saves whatever page is currently shown in the main WebView.
        fab.setOnClickListener(view -> {
            savePageAsPdf(webview);
        });
    }

    /**
     * Reacts to every finished load, including redirects and each step of a portal's navigation.
     * Only the first matching branch runs, in the order written.
     */
    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("URL:", url);

            if (target.equalsIgnoreCase("rtk")) {
                hideProgress();
            } else if (target.equalsIgnoreCase("duplicate")) {
                // Renamed before the click, so the page the click opens skips this branch. That
                // page falls through to the final branch, which closes the dialog if it is
                // showing. The script clicks the 22nd anchor in document order.
                target = "duplicate1";
                runScript("javascript:(function() {document.getElementsByTagName('a')[21].click()})()");
            } else if (target.equalsIgnoreCase("web")) {
                hideProgress();
            } else if (url.contains("http://upbhunaksha.gov.in/") && nakshaState == 0) {
                // open the side menu only on the first map page load
                nakshaState = 1;
                // The check matches only the http address, so an https map page falls through to
                // the later branches.
                runScript("javascript:(function() {document.getElementsByClassName('fa fa-bars')[0].click()\u00a0})()");
                hideProgress();
            } else if (target.equalsIgnoreCase("edistrict")) {
                // Hides the first 'container-fluid top_padding' element after every e-district
                // page load.
                runScript("javascript:(function() {document.getElementsByClassName('container-fluid top_padding')[0].style.display='none'})()");
                hideProgress();
            } else if (progressDialog.isShowing()) {
                // Fallback for all other targets, such as stamp, ration, urban and duplicate1.
                hideProgress();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            // getDescription needs API 23. Only timeouts of the page itself show the connectivity
            // dialog, and every other error is passed on unhandled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (request.isForMainFrame() && error.getDescription().toString().equalsIgnoreCase("net::ERR_TIMED_OUT"))
                    showConnectivityError();
            }
            // The default handling still runs after the timeout check.
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error statuses get default handling only, with no dialog.
            super.onReceivedHttpError(view, request, errorResponse);

        }
    }

    /**
     * Handles window.open and targeted links. A child WebView is created, attached to the
     * requesting view and handed back through WebViewTransport, and its navigations are redirected
     * into the main webview.
     */
    private class PopupChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            final WebView newWebView = new WebView(webMainActivity.this);
            view.addView(newWebView);
            final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            // Delivers the child WebView to the WebView core. It has to follow setWebView on the
            // transport.
            resultMsg.sendToTarget();

            // popup URLs are loaded in the main web view
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView v, final String url) {
                    webMainActivity.this.runOnUiThread(() -> {
                        webview.loadUrl(url);
                    });
                    // Returning true cancels the load inside the child view, which stays attached
                    // to its parent with nothing loaded.
                    return true;
                }
            });

            // Returning true reports that a window was created, as resultMsg has already been
            // sent.
            return true;
        }
    }

}
