/*
 * Shows pages from upbhulekh.gov.in in a WebView and lets the user save the result page as a PDF
 * that is recorded in a local table. onCreate reads a form string from the "link" extra and sets
 * up the WebView. fetchCaptchaPage then copies the site's session cookies into the WebView and
 * posts that form to a captcha page. CaptchaWebViewClient checks each finished page: a captcha
 * page gets a layout tweak, and any other page sends its HTML to HtmlBridge and shows the save
 * button. printToPdf writes the file, inserts or updates its row through DatabaseHelper, and opens
 * savedActivity; every path shows and hides the single progressDialog through showProgress and
 * dismissProgress.
 */
package com.mobile.up.activity;

import pdf.PdfPrinter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.MyApplication;
import com.mobile.up.R;

import java.io.File;
import java.util.List;

import network.ApiClient;
import util.BannerAdLoader;
import util.DatabaseHelper;
import util.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class webActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.adView)
    LinearLayout adView;

    /**
     * Holds the form body from the intent extra. It is posted as-is to the captcha page and split
     * on '&' into linkParts, which supplies the PDF name and the database columns.
     */
    String link;
    /**
     * Cookie header built from the site's response; if a response has no Set-Cookie headers, it
     * keeps its earlier value, which is null on the first call.
     */
    String cookies;
    String[] linkParts;

    MyApplication app;
    Context context;
    DatabaseHelper dbHelper;
    ProgressDialog progressDialog;

    /**
     * Entry point of the save button; it prints whatever page the WebView currently shows.
     */
    private void saveAsPdf() {
        printToPdf(webview);
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String sqlQuote(String value) {
        return value.replace("'", "''");
    }

    /**
     * Prints the page as an A4, 600 dpi PDF with no margins into the app's private files folder,
     * then records it in the saved table. Any exception raised before the print starts, such as a
     * malformed link, is only logged, and no dialog is shown.
     */
    private void printToPdf(WebView webView) {
        try {
            String name=getString(R.string.app_name)+" Document";
            File root = getApplicationContext().getFilesDir();
            // dirPath names the same folder as root, so the existence check below guards the files
            // folder itself.
            String dirPath = getApplicationContext().getFilesDir().getPath() + "/";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Needs at least six '&'-separated parts, each holding '='. For example,
            // "a=X&b=D&c=Q&d=T&e=R&f=V" gives "X::V::T", with any '/' in a value turned into '-'.
            String fileName = linkParts[0].split("=")[1].replaceAll("/", "-") + "::" + linkParts[5].split("=")[1].replaceAll("/", "-") + "::" + linkParts[3].split("=")[1].replaceAll("/", "-");
            PrintAttributes attr = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            PdfPrinter pdfPrinter = new PdfPrinter(attr);
            // Shown only after the name is built, so a malformed link never leaves the dialog
            // open.
            showProgress();
            pdfPrinter.print(webView.createPrintDocumentAdapter(name), root + "/" + fileName + ".pdf", new PdfPrinter.PdfPrintCallback() {
                @Override
                public void onSuccess(String file) {
                    dismissProgress();
                    // A return of "N", in any case, takes the insert path; any other value is used
                    // as the row id in the update's where clause.
                    String id = dbHelper.findSavedId(fileName);
                    if (id.equalsIgnoreCase("N")) {
                        // The dist, tah and vil columns come from parts 1, 3 and 5, and name and
                        // photo both store the file name without ".pdf".
                        String sql = "insert into saved(name,dist,tah,vil,type,photo) values('" + sqlQuote(fileName) + "','" +
                                sqlQuote(linkParts[1].split("=")[1]) + "','" + sqlQuote(linkParts[3].split("=")[1]) + "','" + sqlQuote(linkParts[5].split("=")[1]) + "','७/१२','" + sqlQuote(fileName) + "');";
                        dbHelper.execute(sql);
                        ToastUtil.show(getApplicationContext(), "File Saved...");
                    } else {

                        String sql = "update saved set name='" + sqlQuote(fileName) + "',dist='" + sqlQuote(linkParts[1].split("=")[1]) + "',tah='" + sqlQuote(linkParts[3].split("=")[1]) + "',vil='" + sqlQuote(linkParts[5].split("=")[1]) + "',type='७/१२',photo='" + sqlQuote(fileName) + "' where id=" + id + ";";
                        dbHelper.execute(sql);
                        ToastUtil.show(getApplicationContext(), "File Updated...");
                    }
                    // Runs only after a successful write and database change; on failure the user
                    // stays on this page to retry.
                    finishToSaved();
                }

                @Override
                public void onFailure() {
                    dismissProgress();
                    ToastUtil.show(getApplicationContext(), "Error Please try Again !!!");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Logs", "-------------- Error : " + e);
        }
    }

    /**
     * Posts to the UI thread so callbacks from any thread can call it, and it skips the dialog
     * once the activity is finishing.
     */
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Finishes this screen before opening the saved list, so back from there does not return to
     * the printed page.
     */
    public void finishToSaved() {
        fab.setVisibility(View.GONE);
        finish();
        startActivity(new Intent(this, savedActivity.class).putExtra("show_ad","true"));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Shows the dialog only if it is not already showing, so the several page-load hooks that call
     * it do not stack dialogs.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * Unlike finishToSaved, this keeps this screen in the back stack.
     */
    @OnClick(R.id.listPage)
    public void onViewClicked() {
        context.startActivity(new Intent(context, savedActivity.class).putExtra("show_ad","true"));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Loads the site home page only to obtain session cookies, then posts the form string to the
     * captcha page with those cookies set in the WebView.
     */
    public void fetchCaptchaPage() {
        ApiClient.ApiService apiService = ApiClient.getService();
        showProgress();
        Call<String> call = apiService.getPage("https://upbhulekh.gov.in");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body() != null) {

                        List<String> cookieList = response.headers().values("Set-Cookie");
                        if (cookieList.size() > 0) {
                            // Keeps the name=value part of the first two Set-Cookie headers. For
                            // example, "A=1; path=/" and "B=2; HttpOnly" give "A=1; B=2"; a
                            // single "A=1; path=/" gives "A=1".
                            cookies = cookieList.get(0).split(";")[0] + (cookieList.size() > 1 ? "; " + cookieList.get(1).split(";")[0] : "");
                        }
                        CookieManager cookieManager = CookieManager.getInstance();
                        // Cookies must be in the CookieManager before postUrl, so that the WebView
                        // request carries the same session as the fetched page.
                        cookieManager.setCookie("https://upbhulekh.gov.in/", cookies);
                        // Both endpoints contain "capImage", so onPageFinished treats either one
                        // as the captcha page.
                        if (selectServerActivity.districtType == 2) {
                            webview.postUrl("https://upbhulekh.gov.in/public/public_ror/action/capImagee.jsp", link.getBytes());
                        } else {
                            webview.postUrl("https://upbhulekh.gov.in/public/public_ror/action/capImage.jsp", link.getBytes());
                        }
                    } else {
                        Log.d("nullresp", response.body());
                        dismissProgress();
                        Toast.makeText(webActivity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    dismissProgress();
                    Toast.makeText(webActivity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                t.printStackTrace();
                Toast.makeText(webActivity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Steps back through the WebView history first and leaves the screen only when there is none.
     */
    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        context = this;
        // Binding must happen before any use of toolbar, share, webview, fab or adView below.
        ButterKnife.bind(this);

        app = ((MyApplication) getApplication());
        link = getIntent().getStringExtra("link");
        // The "link" extra is required; without it this split throws and the screen fails to
        // start.
        linkParts = link.split("&");
        dbHelper = new DatabaseHelper(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.share(context);
            }
        });

        // Created before the first showProgress call, since showProgress does nothing while the
        // dialog is null.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        progressDialog.setCancelable(true);
        // The name "HTMLOUT" must match the window.HTMLOUT call injected in onPageFinished.
        webview.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");
        final WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Together with multiple-window support, this makes script-opened windows reach
        // PopupChromeClient.onCreateWindow.
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebViewClient(new CaptchaWebViewClient());
        webview.getSettings().setSupportMultipleWindows(true);
        showProgress();
        webview.setWebChromeClient(new PopupChromeClient());
        fetchCaptchaPage();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAsPdf();
            }
        });

        new BannerAdLoader(context,adView).load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key by finishing directly, without stepping through the
        // WebView history; onBackPressed is reached from the toolbar arrow.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(R.anim.left_in,R.anim.right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drives the progress dialog from page loads and picks page-specific scripts once a page
     * finishes.
     */
    private class CaptchaWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("URL:", url);
            if (!isFinishing()) {
                dismissProgress();
                // The captcha page moves the element with classes 'float-right1 left-cp' to the
                // left and hides the save button, so it cannot be printed.
                if (url.contains("capImage")) {
                    webview.loadUrl("javascript:(function() {var x2 = document.getElementsByClassName('float-right1 left-cp');x2[0].style.float='left';x2[0].style.margin=40;})()");
                    fab.setVisibility(View.GONE);
                } else {
                    // Any other page is taken as a result page: its back-step header is hidden,
                    // its HTML is passed to HtmlBridge, and saving is enabled.
                    webview.loadUrl("javascript:(function() {document.getElementsByClassName('header-action back-step')[0].style.display='none';})()");
                    webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    fab.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgress();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            showProgress();

            // The superclass returns false, so the WebView still loads the URL itself; only the
            // dialog is added.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Handles windows opened by page script: the new window is a child WebView, and whatever it
     * tries to navigate to is loaded in the main webview instead.
     */
    private class PopupChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView popupView = new WebView(webActivity.this);
            view.addView(popupView);
            // The transport in resultMsg hands the new WebView back to the engine; sendToTarget
            // completes the window creation.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupView);
            resultMsg.sendToTarget();
            popupView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true cancels the popup's own load, so the page opens in the main
                    // view.
                    webview.loadUrl(url);
                    return true;
                }
            });
            return true;
        }
    }

    /**
     * Its methods are called from page JavaScript through the HTMLOUT name, on a WebView
     * background thread rather than the UI thread.
     */
    class HtmlBridge {
        // Receives the page HTML from the page script; closes the screen when the captcha was wrong
        @JavascriptInterface
        public void processHTML(String html) {
            try {
                if (html.contains("Captcha Image not matched...")) {
                    ToastUtil.show(context, "Captcha Image not matched...");
                    finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.v("Logs", "-------------- Error : " + ex);
            }
        }
    }
}
