/*
 * Shows a captcha image from the remote site, posts the typed captcha together with the form data
 * from the "link" extra, and renders the returned HTML in a WebView. That page can then be saved
 * as a PDF and recorded in the local database. loadCaptchaImage, submitCaptcha and refreshSession
 * all use the static session cookie held in districtActivity, so the image, the post and any new
 * session stay tied together. Every second wrong answer, and any empty reply, starts a new session
 * with a new captcha. After a successful save this screen closes and savedActivity opens.
 */
package com.mobile.up.activity;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.R;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.List;

import network.ApiClient;

import model.LocationItem2;
import model.VillageItem;

import util.BannerAdLoader;
import util.DatabaseHelper;
import util.PrefStore;
import util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptchaActivity extends AppCompatActivity {

    @BindView(R.id.btn_ok)
    Button btn_ok;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.tahsil)
    TextView tahsil;
    @BindView(R.id.village)
    TextView village;

    @BindView(R.id.edt_captcha)
    EditText edt_captcha;

    @BindView(R.id.ad_view)
    LinearLayout adView;


    DatabaseHelper dbHelper;

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.scroll)
    ConstraintLayout scroll;
    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Pieces of the link extra split on '&', each expected as key=value; savePagePdf reads pieces
     * 0, 1, 3 and 5, so saving needs at least six pieces.
     */
    String[] urlParts;


    PrefStore prefStore;
    com.google.gson.Gson gson;
    LocationItem2 districtInfo,tahsilInfo;
    VillageItem villageInfo;
    Context context;
    /**
     * Static, so the count survives across instances of this screen within the process;
     * submitCaptcha sets it back to 0 on every second wrong answer.
     */
    public static int wrongCaptchaCount = 0;

    /** Hide the keyboard if it is open */
    private void hideKeyboard() {
        // The toolbar's window token is used because any view attached to this window will do; any
        // exception, such as a missing service, is swallowed.
        try {
            InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
        }catch (Exception ignored){}
    }

    public void exitScreen(){
        finish();
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

//------------------------------- Show and Hide Progress - Begin ---------------------------------------

    ProgressDialog progressDialog;

    public void hideProgress() {
        // Posted to the UI thread because it is called from network callbacks. The isFinishing
        // check keeps the dialog untouched once the activity is closing, and the isShowing check
        // makes repeated calls harmless.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    public void showProgress() {
        // Mirror of hideProgress; the dialog is created in onCreate, so the null check makes calls
        // made before that do nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (null != progressDialog && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }

//------------------------------- Show and Hide Progress - End ---------------------------------------

    public void openSavedScreen(){
        fab.setVisibility(View.GONE);
        finish();
        // finish() runs before startActivity so this screen is dropped from the back stack;
        // show_ad is passed as the string "true", not as a boolean.
        startActivity(new Intent(CaptchaActivity.this, savedActivity.class).putExtra("show_ad","true"));
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
    }



    public void loadCaptchaImage() {
        // The print button stays hidden until a captcha is accepted, so each new captcha hides it
        // again.
        fab.setVisibility(View.GONE);
        // The captcha image has to be requested with the current session cookie
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        // The cookie is read from districtActivity.sessionCookie each time a
                        // request goes out, so a cookie set by refreshSession just before this
                        // call is the one sent.
                        return chain.proceed(chain.request().newBuilder().header("Cookie", districtActivity.sessionCookie).build());
                    }
                })
                .addInterceptor(ApiClient.siteRedirect())
                .build();

        // A new Picasso instance is built on each call so the image is fetched through the
        // cookie-adding client above.
        Picasso picasso = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .build();
        // The random query value makes each URL distinct, so no cache hands back the previous
        // captcha.
        String captchaUrl = "https://upbhulekh.gov.in/ldcap?"+Math.random();
        picasso.load(captchaUrl)
                .error(R.drawable.ic_captcha)
                .into(img);
    }

    public void submitCaptcha(String formData) {
        ApiClient.ApiService apiService = ApiClient.getService();
        showProgress();
        String postURL ="https://upbhulekh.gov.in/public/public_ror/action/captchamatch";
        // districtType 2 selects a different match endpoint; the body and cookie are the same.
        if(selectServerActivity.districtType==2)postURL = "https://upbhulekh.gov.in/public/public_ror/action/captchamatche";

        // formData is the raw link extra, already in key=value&... form, so the captcha is
        // appended as one more pair. The session cookie goes along so the answer is checked
        // against the captcha issued to that session.
        Call<String> matchCall = apiService.post(postURL,formData+"&captcha="+edt_captcha.getText().toString(),districtActivity.sessionCookie);
        matchCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if(response.body() != null) {
                        String data = response.body();

                        // Success is judged only by the absence of this error text; any other HTML
                        // is treated as the result page.
                        if (!data.contains("Incorrect Captcha Value")){
                            // The base URL lets relative links, styles and images in the returned
                            // HTML resolve against the site.
                            webview.loadDataWithBaseURL("https://upbhulekh.gov.in/",response.body(), "text/html","utf-8", null);
                            webview.setVisibility(View.VISIBLE);
                            scroll.setVisibility(View.GONE);
                            fab.setVisibility(View.VISIBLE);
                            hideProgress();
                        }else{
                            edt_captcha.setText("");
                            hideProgress();
                            ToastUtil.show(context, "Incorrect Captcha  !!!");
                            // Pre-increment: from 0, the first wrong answer makes 1 and only
                            // warns; the second makes 2, resets the count to 0 and fetches a new
                            // session and captcha.
                            if(++wrongCaptchaCount>1){
                                wrongCaptchaCount=0;
                                refreshSession();
                            }
                        }
                    }else {
                        ToastUtil.show(CaptchaActivity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!");
                        // An empty body also starts a new session, which loads a fresh captcha.
                        refreshSession();
                        hideProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only closes the dialog; the captcha and cookie stay as they
                // were.
                hideProgress();
                t.printStackTrace();
            }
        });
    }

    public void refreshSession(){
        ApiClient.ApiService apiService = ApiClient.getService();
        showProgress();
        // The home page is fetched only for its Set-Cookie headers; the body is checked for null
        // and not read further.
        Call<String> sessionCall = apiService.getPage("https://upbhulekh.gov.in");
        sessionCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if(response.body() != null) {
                        // get the set cookies
                        List<String> cookies = response.headers().values("Set-Cookie");
                        if(cookies.size()>0) {
                            // Keeps only the name=value part of the first two Set-Cookie values.
                            // For example, "A=1; Path=/" and "B=2; HttpOnly" become "A=1; B=2",
                            // and a single "A=1; Path=/" becomes "A=1".
                            districtActivity.sessionCookie = cookies.get(0).split(";")[0]+(cookies.size()>1 ? "; "+cookies.get(1).split(";")[0] : "") ;
                            // Runs after the cookie is replaced, so the new image belongs to the
                            // new session; the old input is cleared because it answered the
                            // previous captcha.
                            loadCaptchaImage();
                            edt_captcha.setText("");
                            hideProgress();
                        } else {
                            // With no Set-Cookie headers, the old cookie is kept and no new
                            // captcha is loaded.
                            hideProgress();
                        }
                    }
                    else {
                        Toast.makeText(CaptchaActivity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                        hideProgress();
                    }
                } catch (Exception e) {
                    Toast.makeText(CaptchaActivity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                    hideProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(CaptchaActivity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                hideProgress();
            }
        });
    }

    private class PopupWindowChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView popupView = new WebView(CaptchaActivity.this);
            // A child WebView is placed inside the main one and returned through the transport;
            // sendToTarget completes the window creation.
            view.addView(popupView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupView);
            resultMsg.sendToTarget();

            // Links opened in the popup are loaded in the main page
            popupView.setWebViewClient(new WebViewClient() {
                @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webview.loadUrl(url);
                    // Returning true stops the popup from loading the URL itself, so it stays
                    // empty while the main view navigates.
                    return true;
                }
            });
            return true;
        }
    }

    /**
     * Keeps the default loading behaviour and only logs each finished page URL.
     */
    private class PageLoadClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("pageurl::", url);
            super.onPageFinished(view, url);
        }
    }

    private void printPage() {
        savePagePdf(webview);
    }

    private void savePagePdf(final WebView view) {
        try {
            String title = getString(R.string.app_title) + " Document";
            File outputPath = this.getApplicationContext().getFilesDir();
            // Both outputPath and folder point at the app's private files directory; mkdirs
            // matters only if it is missing.
            String folder = this.getApplicationContext().getFilesDir().getPath() + "/";
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Takes the value after '=' in pieces 0, 5 and 3 and replaces '/' with '-' so no path
            // separator reaches the file name. For example, "a=12/3&b=x&c=7&d=y&e=z&f=4/1" gives
            // "12-3::4-1::y".
            final String file_name = urlParts[0].split("=")[1].replaceAll("/","-")+"::"+
                    urlParts[5].split("=")[1].replaceAll("/","-")+"::"+
                    urlParts[3].split("=")[1].replaceAll("/","-");
            // A4 at 600 dpi with no margins.
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            pdf.PdfPrinter pdfPrinter = new pdf.PdfPrinter(attributes);
            // The dialog stays up until the print callback reports success or failure.
            showProgress();

            pdfPrinter.print(view.createPrintDocumentAdapter(title), outputPath + "/" + file_name + ".pdf",
                    new pdf.PdfPrinter.PdfPrintCallback() {
                        @Override
                        public void onSuccess(String filePath) {
                            hideProgress();
                            String savedId = dbHelper.findSavedId(file_name);
                            // "N" means no saved row has this file name, so a new row is inserted.
                            // Any other value is used as the id of the row to update, so saving
                            // the same record twice replaces its row instead of adding one.
                            if(savedId.equalsIgnoreCase("N")) {
                                // The dist, tah and vil columns take the values of pieces 1, 3 and
                                // 5, and the file name fills both name and photo; each value
                                // passes through sqlEscapeString, which quotes it.
                                String sql = "insert into saved(name,dist,tah,vil,type,photo) values(" + DatabaseUtils.sqlEscapeString(file_name) + "," + DatabaseUtils.sqlEscapeString(urlParts[1].split("=")[1]) + "," + DatabaseUtils.sqlEscapeString(urlParts[3].split("=")[1]) + "," + DatabaseUtils.sqlEscapeString(urlParts[5].split("=")[1]) + ",'\u096D/\u0967\u0968'," + DatabaseUtils.sqlEscapeString(file_name) + ");";
                                dbHelper.execute(sql);
                                ToastUtil.show(getApplicationContext(), "File Saved...");
                            }else{
                                String sql = "update saved set name=" + DatabaseUtils.sqlEscapeString(file_name) + ",dist=" + DatabaseUtils.sqlEscapeString(urlParts[1].split("=")[1]) + ",tah=" + DatabaseUtils.sqlEscapeString(urlParts[3].split("=")[1]) + ",vil=" + DatabaseUtils.sqlEscapeString(urlParts[5].split("=")[1]) + ",type='\u096D/\u0967\u0968',photo=" + DatabaseUtils.sqlEscapeString(file_name) + " where id="+savedId+";";
                                dbHelper.execute(sql);
                                ToastUtil.show(getApplicationContext(), "File Updated...");
                            }
                            // Runs after either branch, closing this screen and opening the saved
                            // list.
                            openSavedScreen();
                        }

                        @Override
                        public void onFailure() {
                            hideProgress();
                            ToastUtil.show(getApplicationContext(),"Error Please try Again !!!");
                        }
                    });
        } catch (Exception e) {
            // Errors in building the name or starting the print, such as a link with fewer than
            // six pieces, are only logged, and the screen stays as it is.
            e.printStackTrace();
            Log.v("Logs", "-------------- Error : "+e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captcha);

        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        context = this;
        dbHelper =new DatabaseHelper(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        progressDialog.setCancelable(true);
        prefStore = new PrefStore(context);
        gson = new com.google.gson.Gson();
        // District, tahsil and village are parsed from JSON kept in PrefStore; they must already
        // be stored, because their names are read straight away.
        districtInfo = gson.fromJson(prefStore.get("district"),LocationItem2.class);
        tahsilInfo = gson.fromJson(prefStore.get("tahsil"),LocationItem2.class);
        villageInfo = gson.fromJson(prefStore.get("village"),VillageItem.class);
        jilha.setText(districtInfo.getName());
        tahsil.setText(tahsilInfo.getName());
        village.setText(villageInfo.getName());

        // The link serves both as the form body for submitCaptcha and, split on '&', as the source
        // of the PDF name and database values.
        final String link = getIntent().getStringExtra("link");
        urlParts = link.split("&");

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.setWebViewClient(new PageLoadClient());
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Together with the two settings below, this lets PopupWindowChromeClient receive windows
        // opened by script.
        webview.setWebChromeClient(new PopupWindowChromeClient());
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        // Wide viewport with overview mode fits the returned page to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        btn_ok.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v) {
                // Fewer than four characters counts as not entered; longer input is sent exactly
                // as typed.
                if(edt_captcha.getText().toString().length()<4) {
                    ToastUtil.show(context,"कृपया कैप्चा दर्ज करे !!");
                }else {
                    hideKeyboard();
                    submitCaptcha(link);
                }
            }
        });

        // The first captcha uses whatever cookie districtActivity already holds.
        loadCaptchaImage();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reachable only after a successful match, because the button is hidden until
                // then.
                printPage();
            }
        });

        new BannerAdLoader(this, adView).load();

    }

}
