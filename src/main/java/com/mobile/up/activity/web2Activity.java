/*
 * Posts the form body from the intent's "link" extra to a captcha-checking page in a WebView, then
 * lets the user save the shown page as an A4 PDF. The same body is split on "&" into linkParts,
 * whose values at fixed indexes name the PDF file and fill the saved-table row. Page load events
 * drive the UI: each start shows progress and each finish hides it. Each finished page other than
 * the captcha step shows the save button and has its HTML sent through the HTMLOUT bridge, which
 * closes the screen on a captcha mismatch. After a successful print, the row is inserted or
 * updated and the saved list opens.
 */
package com.mobile.up.activity;

import pdf.PdfPrinter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.MyApplication;
import com.mobile.up.R;

import java.io.File;

import util.BannerAdLoader;
import util.DatabaseHelper;
import util.ToastUtil;

public class web2Activity extends AppCompatActivity {
    Context context;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.adView)
    LinearLayout adView;


    ProgressDialog progressDialog;
    MyApplication app;
    String[] linkParts;
    DatabaseHelper dbHelper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web2);

        this.context = this;
        ButterKnife.bind(this);

        this.app = (MyApplication) getApplication();
        // Callers must pass "link" as an &-separated key=value body; it is both posted and split
        // into linkParts.
        String link = getIntent().getStringExtra("link");

        // printToPdf reads the values of parts 0, 1, 3 and 5, so the body needs at least six
        // pairs.
        linkParts = link.split("&");
        dbHelper = new DatabaseHelper(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                web2Activity.this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.share(context);
            }
        });

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        this.progressDialog.setCancelable(true);
        // The body bytes are sent as the POST data, so the string must already be form-encoded.
        webview.postUrl("https://upbhulekh.gov.in/public/public_ror/action/capImagee.jsp", link.getBytes());
        // Registered as "HTMLOUT", the name the script injected by PageLoadClient calls.
        webview.addJavascriptInterface(new HtmlCaptchaInterface(), "HTMLOUT");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webview.setWebViewClient(new PageLoadClient());

        // Popups opened by page script are allowed here, and NewWindowClient turns each one into a
        // load in the main view.
        webview.getSettings().setSupportMultipleWindows(true);
        // Shown until PageLoadClient's onPageFinished hides it.
        showProgress();
        webview.setWebChromeClient(new NewWindowClient());

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printCurrentPage();
            }
        });

        new BannerAdLoader(context, adView).load();
    }

    private void printCurrentPage() {
        printToPdf(webview);
    }

    /**
     * Prints the WebView to an A4, 600 dpi, margin-free PDF in the app's files directory, named
     * from three link values. For example, "a=x/1" at index 0, "c=T" at 3 and "e=V" at 5 give
     * "x-1::V::T.pdf": each part contributes its text after the first "=", with "/" turned into
     * "-" so it stays one file name. A link with fewer parts, or a pair without "=", throws while
     * naming and is only logged, so nothing is printed.
     */
    private void printToPdf(WebView webview) {
        try {
            String jobName = getString(R.string.app_name) + " Document";
            File dir = getApplicationContext().getFilesDir();
            String folderPath = getApplicationContext().getFilesDir().getPath() + "/";
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            final String fileName = linkParts[0].split("=")[1].replaceAll("/", "-") + "::" + linkParts[5].split("=")[1].replaceAll("/", "-") + "::" + linkParts[3].split("=")[1].replaceAll("/", "-");


            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build();

            PdfPrinter pdfPrinter = new PdfPrinter(attributes);
            // Progress stays up until one of the two callbacks hides it.
            showProgress();
            pdfPrinter.print(webview.createPrintDocumentAdapter(jobName), dir + "/" + fileName + ".pdf", new PdfPrinter.PdfPrintCallback() {
                @Override
                public void onSuccess(String filePath) {
                    hideProgress();
                    // findSavedId returns "N" when no row exists; otherwise the returned id is
                    // used. Saving the same fileName again updates that row instead of adding a
                    // duplicate.
                    String savedId = dbHelper.findSavedId(fileName);
                    String query;
                    if (savedId.equalsIgnoreCase("N")) {
                        // Each value passes through sqlEscapeString, which quotes it for SQL;
                        // parts 1, 3 and 5 fill dist, tah and vil, and the file name is stored as
                        // both name and photo.
                        query = "insert into saved(name,dist,tah,vil,type,photo) values(" + DatabaseUtils.sqlEscapeString(fileName) + "," + DatabaseUtils.sqlEscapeString(linkParts[1].split("=")[1]) + "," + DatabaseUtils.sqlEscapeString(linkParts[3].split("=")[1]) + "," + DatabaseUtils.sqlEscapeString(linkParts[5].split("=")[1]) + ",'७/१२'," + DatabaseUtils.sqlEscapeString(fileName) + ");";
                        dbHelper.execute(query);
                        ToastUtil.show(getApplicationContext(), "File Saved...");
                    } else {
                        query = "update saved set name=" + DatabaseUtils.sqlEscapeString(fileName) + ",dist=" + DatabaseUtils.sqlEscapeString(linkParts[1].split("=")[1]) + ",tah=" + DatabaseUtils.sqlEscapeString(linkParts[3].split("=")[1]) + ",vil=" + DatabaseUtils.sqlEscapeString(linkParts[5].split("=")[1]) + ",type='७/१२',photo=" + DatabaseUtils.sqlEscapeString(fileName) + " where id=" + savedId + ";";
                        dbHelper.execute(query);
                        ToastUtil.show(getApplicationContext(), "File Updated...");
                    }
                    // Runs after either branch, so a saved or an updated file both end on the
                    // saved list.
                    openSavedList();
                }

                @Override
                public void onFailure() {
                    hideProgress();
                    ToastUtil.show(getApplicationContext(), "Error Please try Again !!!");
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Logs", "-------------- Error : " + e);
        }
    }

    /**
     * finish only schedules the close, so savedActivity is still started after it.
     */
    public void openSavedList() {
        fab.setVisibility(View.GONE);
        this.finish();
        startActivity(new Intent(this, savedActivity.class).putExtra("show_ad", "true"));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /**
     * Bridge object exposed as HTMLOUT to page script. processHTML receives the page markup pushed
     * by PageLoadClient and, when it contains the captcha mismatch text, shows that text and
     * closes the screen.
     */
    class HtmlCaptchaInterface {
        @JavascriptInterface
        public void processHTML(String html) {
            try {
                if (html.contains("Captcha Image not matched...")) {
                    ToastUtil.show(context, "Captcha Image not matched...");
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("Logs", "-------------- Error : " + e);
            }
        }
    }

    private class PageLoadClient extends WebViewClient {

        /**
         * Hides progress for each finished page while the activity is alive. A URL containing
         * "capImage" is the captcha step: its floated element is moved left with a margin and the
         * save button is hidden. Any other page has its back-step header hidden and its HTML
         * passed to processHTML, and the save button is shown, so saving is offered only past the
         * captcha step.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("URL:", url);
                if (!web2Activity.this.isFinishing()) {
                    hideProgress();
                    if (url.contains("capImage")) {
                        // If the page has no element with both classes, the script throws inside
                        // the page and nothing changes.
                        webview.loadUrl("javascript:(function() {var x2 = document.getElementsByClassName('float-right1 left-cp');x2[0].style.float='left';x2[0].style.margin=40;})()");
                        fab.setVisibility(View.GONE);
                    }else{
                        webview.loadUrl("javascript:(function() {document.getElementsByClassName('header-action back-step')[0].style.display='none';})()");
                        webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                        fab.setVisibility(View.VISIBLE);
                    }
                }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            web2Activity.this.showProgress();
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Shows progress for each navigation, then lets the WebView load it, since the base method
         * returns false.
         */
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            web2Activity.this.showProgress();
            return super.shouldOverrideUrlLoading(view, request);
        }
    }


    @OnClick(R.id.listPage)
    public void onViewClicked() {
        // Opens the saved list without closing this screen, unlike openSavedList.
        context.startActivity(new Intent(this, savedActivity.class).putExtra("show_ad", "true"));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /**
     * Can be called from any thread, since the show is posted to the UI thread; it shows nothing
     * once the activity is finishing.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (!web2Activity.this.isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    public void hideProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (!web2Activity.this.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses directly, since hideProgress does nothing once the activity is finishing.
        progressDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on key down: closes with the slide animation and consumes the event.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The page gets a child WebView for each popup, but every URL the child tries to load is sent
     * to the main webview instead, so popup content replaces the current page.
     */
    private class NewWindowClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView childWebView = new WebView(web2Activity.this);
            view.addView(childWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(childWebView);
            // Sending the message hands the child WebView back to the opener, which then loads the
            // popup into it.
            resultMsg.sendToTarget();
            childWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webview.loadUrl(url);
                    return true;
                }
            });
            return true;
        }
    }
}
