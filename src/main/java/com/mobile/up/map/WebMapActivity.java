/*
 * Shows a map PDF that arrives as base64 text in the launching intent and lets the user record it
 * in the saved table. onCreate binds the views, builds the shared progress dialog and configures a
 * web view that it then hides. It then decodes the intent's base extra through showPdf into a file
 * under app storage and hands that file to the PDF viewer. The floating button runs
 * saveMapToDatabase, which inserts or updates a saved row keyed by a name built from
 * MainMapActivity.selectedPlot and districtActivity's village and tehsil, then opens
 * savedActivity. progressDialog and pdfView are static, so every instance shares them, and each
 * onCreate overwrites them.
 */
package com.mobile.up.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.R;
import com.mobile.up.activity.MainMapActivity;
import com.mobile.up.activity.districtActivity;
import com.mobile.up.activity.savedActivity;
import com.pdfview.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public class WebMapActivity extends AppCompatActivity {
    @BindView(R.id.adView)
    LinearLayout adView;
    /**
     * Base64 text of the PDF, read from the intent's base extra in onCreate and decoded by
     * showPdf.
     */
    String base64Pdf = "";
    /**
     * Set to this activity in onCreate; showServerError and the banner loader read it, so neither
     * may run earlier.
     */
    Context context;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Created in onCreate; saveMapToDatabase does its lookup and its insert or update through it.
     */
    util.DatabaseHelper database;
    int count = 0;
    String mapName = "";
    String pdfName = "";
    static int loadState = -1;
    /**
     * Static and shared by all instances; each onCreate replaces it with a dialog for the current
     * activity, and the show and dismiss helpers skip it while it is null.
     */
    static ProgressDialog progressDialog = null;
    /**
     * Static viewer looked up in onCreate; the UI-thread action in showPdf reads it, so it must be
     * set before showPdf runs.
     */
    static PDFView pdfView = null;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webview;

    private class PopupWindowChromeClient extends WebChromeClient {
        private PopupWindowChromeClient() {
        }

        // Popup windows are redirected into the main web view.
        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
            // A child WebView is made for each request and nested in the calling view, then
            // returned through the WebViewTransport in message.obj; sendToTarget hands it back so
            // the page's new window exists.
            WebView popupView = new WebView(WebMapActivity.this);
            webView.addView(popupView);
            ((WebView.WebViewTransport) message.obj).setWebView(popupView);
            message.sendToTarget();
            popupView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    WebMapActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebMapActivity.this.webview.loadUrl(url);
                        }
                    });
                    return true;
                }
            });
            // Returning true tells WebView that a window was created for this request.
            return true;
        }
    }

    public class PageWebViewClient extends WebViewClient {
        public PageWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView webView, String URL) {
            super.onPageFinished(webView, URL);
            Log.d("URL:", URL);
            CookieManager.getInstance().getCookie(URL);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }
    }

    /**
     * Hides the soft keyboard using the toolbar's window token; any exception, for example from a
     * missing input service, is ignored.
     */
    private void hideKeyboard() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.toolbar.getWindowToken(), 0);
        } catch (Exception unused) {
        }
    }

    // Escapes a value for use inside a single-quoted SQL literal.
    private static String escapeSql(String value) {
        // A null value becomes the text null, and each single quote is doubled, so ab'c becomes
        // ab''c.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Builds a name such as 12_Map::V::T from plot 12, village V and tehsil T, and looks it up; a
     * result of N in any case means there is no row yet, so one is inserted, and any other result
     * is used as the id of the row to update.
     */
    private void saveMapToDatabase() {
        try {
            String fileName = MainMapActivity.selectedPlot + "_Map::" + districtActivity.villageName + "::" + districtActivity.tehsilName;
            String savedId = this.database.findSavedId(fileName);
            if (savedId.equalsIgnoreCase("N")) {
                // type is written as empty text, and photo repeats the name, which is the same
                // name showPdf gives the stored file before adding .pdf.
                this.database.execute("insert into saved(name,dist,tah,vil,type,photo) values('" + escapeSql(fileName) + "','" + escapeSql(districtActivity.districtName) + "','" + escapeSql(districtActivity.tehsilName) + "','" + escapeSql(districtActivity.villageName) + "','','" + escapeSql(fileName) + "');");
                util.ToastUtil.show(getApplicationContext(), "File saved ...");
            } else {
                this.database.execute("update saved set name='" + escapeSql(fileName) + "',dist='" + escapeSql(districtActivity.districtName) + "',tah='" + escapeSql(districtActivity.tehsilName) + "',vil='" + escapeSql(districtActivity.villageName) + "',type='',photo='" + escapeSql(fileName) + "' where id=" + savedId + ";");
                util.ToastUtil.show(getApplicationContext(), "File updated ...");
            }
            // The saved list opens after either branch; if any step throws, the error is only
            // logged and the list does not open.
            openSavedList();
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Logs", "-------------- Error : " + e);
        }
    }

    /**
     * Posts to the UI thread and dismisses the shared dialog, unless the activity is finishing or
     * the dialog is missing or already hidden.
     */
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (WebMapActivity.this.isFinishing()) {
                    return;
                }
                if (WebMapActivity.progressDialog == null || !WebMapActivity.progressDialog.isShowing()) {
                    return;
                }
                WebMapActivity.progressDialog.dismiss();
            }
        });
    }

    public void openSavedList() {
        Intent intent = new Intent(this, (Class<?>) savedActivity.class);
        // show_ad is passed as the string true, not as a boolean extra.
        intent.putExtra("show_ad", "true");
        startActivity(intent);
    }

    // Writes the base64 PDF from the intent to app storage and shows it.
    public void showPdf() throws IOException {
        // The data URI prefix added here is stripped again by replaceFirst below, so the decoded
        // bytes are exactly base64Pdf decoded; a missing extra turns into the text null through
        // concatenation.
        String dataUri = "data:application/pdf;base64," + this.base64Pdf;
        DateFormat.getDateTimeInstance().format(new Date());
        // The app's files directory is created if it is absent, before the PDF is written into it.
        File file = new File(getApplicationContext().getFilesDir().getPath() + "/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Same name format as saveMapToDatabase, so a saved row and its PDF file share one name.
        String fileName = MainMapActivity.selectedPlot + "_Map::" + districtActivity.villageName + "::" + districtActivity.tehsilName;
        final File pdfFile = new File(getApplicationContext().getFilesDir().getPath() + "/" + fileName + ".pdf");
        byte[] pdfBytes = Base64.decode(dataUri.replaceFirst("^data:application/pdf;base64,", ""), Base64.DEFAULT);
        // false opens the file for overwrite, so a PDF already stored under this name is replaced;
        // close runs in the finally block even when write throws.
        FileOutputStream fileOutputStream = new FileOutputStream(pdfFile, false);
        try {
            fileOutputStream.write(pdfBytes);
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
        if (pdfFile.exists()) {
            // The viewer receives the file on the UI thread, and any showing dialog is dismissed
            // after that.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebMapActivity.pdfView.fromFile(pdfFile).show();
                        if (WebMapActivity.progressDialog == null || !WebMapActivity.progressDialog.isShowing()) {
                        return;
                    }
                    WebMapActivity.progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Counterpart of dismissProgress: shows the shared dialog on the UI thread only if the
     * activity is not finishing, the dialog exists and it is not already showing.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (WebMapActivity.this.isFinishing()) {
                    return;
                }
                if (WebMapActivity.progressDialog == null || WebMapActivity.progressDialog.isShowing()) {
                    return;
                }
                WebMapActivity.progressDialog.show();
            }
        });
    }

    public void showServerError() {
        // The toast uses this.context, so this method works only after onCreate has set it; any
        // showing dialog is dismissed afterwards.
        util.ToastUtil.show(this.context, "\u0938\u0930\u094d\u0935\u0930 \u0915\u0928\u0947\u0915\u094d\u091f\u093f\u0935\u093f\u091f\u0940 \u0915\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0932\u0917\u0924\u0940 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 !!!");
        dismissProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the fab, web view,
        // toolbar and adView in it.
        setContentView(R.layout.activity_web_map);
        ButterKnife.bind(this);
        this.context = this;
        // The PDF viewer is not part of the generated binding, so it is found by id here.
        pdfView = (PDFView) findViewById(R.id.pdf_viewer);
        // A new dialog replaces any left by an earlier instance; the back key cancels it, but a
        // touch outside does not.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        this.database = new util.DatabaseHelper(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // The toolbar's navigation icon behaves like the back key.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebMapActivity.this.onBackPressed();
            }
        });
        // Scripts, popups, zoom without on-screen controls and 110 percent text are set up here,
        // even though the web view is hidden further down.
        this.webview.getSettings().setJavaScriptEnabled(true);
        this.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webview.getSettings().setBuiltInZoomControls(true);
        this.webview.getSettings().setLoadWithOverviewMode(true);
        this.webview.getSettings().setSupportZoom(true);
        this.webview.getSettings().setBuiltInZoomControls(true);
        this.webview.getSettings().setDisplayZoomControls(false);
        this.webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webview.getSettings().setTextZoom(110);
        // Cached content is used even when stale.
        this.webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        this.webview.getSettings().setDomStorageEnabled(true);
        this.webview.getSettings().setDatabaseEnabled(true);
        // Together with setJavaScriptCanOpenWindowsAutomatically, this makes WebView call
        // PopupWindowChromeClient.onCreateWindow when a page opens a new window.
        this.webview.getSettings().setSupportMultipleWindows(true);
        this.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.webview.setWebViewClient(new PageWebViewClient());
        this.webview.setWebChromeClient(new PopupWindowChromeClient());
        // onCreate runs on the UI thread, so the runOnUiThread call inside showProgress runs at
        // once and the dialog is up before the PDF is written.
        showProgress();
        loadState = -1;
        // The floating button stores the current map in the saved table and then opens the saved
        // list.
        this.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebMapActivity.this.saveMapToDatabase();
            }
        });
        this.base64Pdf = "";
        // Only the PDF viewer is shown.
        this.webview.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        this.base64Pdf = getIntent().getStringExtra("base");
        try {
            // An IOException from writing the file shows the server-error toast, dismisses the
            // dialog and closes the activity.
            showPdf();
        } catch (IOException e) {
            e.printStackTrace();
            showServerError();
            finish();
        }
        hideKeyboard();
        // The banner loader gets the context and the adView container, and its load() is called
        // last.
        new util.BannerAdLoader(this.context, this.adView).load();
    }
}
