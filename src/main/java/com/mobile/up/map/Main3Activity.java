/*
 * Guides the user from district to tahsil to village to plot number, fetching each list from the
 * land-record server with Retrofit and swapping the matching fragment into frameLayout1. Startup
 * runs as a chain: onCreate calls fetchCookies, whose response calls fetchPublicRorPage, which
 * scrapes a key and then calls loadDistricts, and each fragment callback starts the next load. The
 * selected names and codes, the three lists, the session cookie and the scraped key are static
 * fields that all steps share. A plot search fetches a report, shows an interstitial when one is
 * ready and then opens WebMapActivity with the report text. The floating button prints webview2 to
 * a PDF and records it in the saved table.
 */
package com.mobile.up.map;

import adevents.AdEventListener;
import adevents.AdResult;

import adloader.AdLoader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import org.jsoup.Jsoup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.R;
import com.mobile.up.activity.MainMapActivity;
import com.mobile.up.activity.districtActivity;
import com.mobile.up.activity.savedActivity;

import org.jsoup.nodes.Document;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.LocationItem;
import network.ApiClient;

import util.BannerAdLoader;
import util.DatabaseHelper;
import util.InterstitialAdManager;
import util.PrefStore;
import util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import pdf.PdfPrinter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each of the four implemented callbacks moves the flow one step: a district index loads tahsils,
 * a tahsil index loads villages, a village index shows the search fragment, and a search loads the
 * plot report.
 */
public class Main3Activity extends AppCompatActivity implements district2Fragment.CategoryClickListener,
        tahsil2Fragment.TahsilClickListener,
        village2Fragment.VillageListener,
        search2Fragment.SearchListener {

    /**
     * In this class it is only read, by onBackPressed: when it equals "districtFragment" (ignoring
     * case), back shows the exit ad instead of popping the back stack.
     */
    static String currentFragmentTag = "";

    /**
     * Set by the selection callbacks from the chosen LocationItem. printPage overwrites
     * villageName and tahsilName in place with "/" turned into "-".
     */
    public static String districtName = "";
    public static String villageName = "";
    public static String tahsilName = "";
    /**
     * loadPlotReport joins the three codes with no separator, so district "12", tahsil "345" and
     * village "6789" are sent as "123456789".
     */
    public static String districtCode = "";
    public static String villageCode = "";
    public static String tahsilCode = "";

    /**
     * Filled in server order and cleared before each reload. The int ids passed to the selection
     * callbacks are used as indexes into these lists.
     */
    static ArrayList districts = new ArrayList<LocationItem>();
    static ArrayList tahsils = new ArrayList<LocationItem>();
    static ArrayList villages = new ArrayList<LocationItem>();

    /**
     * Scraped by fetchPublicRorPage. loadDistricts sends encodedKeyName as the form field name and
     * encodedKey as its value, so both must be set before districts load.
     */
    public static String encodedKey;
    public static String encodedKeyName;
    /**
     * mapAdManager gates opening the map after a plot search. exitAdManager gates finishing the
     * activity from the district screen.
     */
    InterstitialAdManager mapAdManager;
    InterstitialAdManager exitAdManager;
    static List pendingItems = new ArrayList<>();
    static String lastSearch = "";
    /**
     * Set by onSearch and used by printPage as the first part of the PDF file name.
     */
    static String plotNumber = "";

    /**
     * Set to this in onCreate. showProgress and hideProgress cast it back to Activity to check
     * isFinishing.
     */
    Context activityContext;

    DatabaseHelper dbHelper;

    PrefStore appSettings;

    @BindView(R.id.village)
    TextView village1;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.webview2)
    WebView webview2;

    @BindView(R.id.webview1)
    WebView webview1;

    @BindView(R.id.linearLayout)
    ConstraintLayout linearLayout;

    @BindView(R.id.jilha)
    TextView jilha1;

    @BindView(R.id.frameLayout1)
    FrameLayout fragment1;

    @BindView(R.id.frameLayout2)
    FrameLayout fragment2;

    @BindView(R.id.tahsil)
    TextView tahsil1;

    @BindView(R.id.print)
    ImageView print;

    @BindView(R.id.adView)
    LinearLayout adView;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * A single dialog shared by every load. Cancelling it cancels pendingCall.
     */
    ProgressDialog progressDialog;
    public static String lastPlot = "";

    public static String savedFlag = "false";

    public int pageSize=91;

    public final int defaultSize = 10;


    /**
     * Builds a file name from plot, village and tahsil joined by "::", prints the WebView to an A3
     * PDF at 600 dpi with no margins in the app's files directory, then adds or updates a row in
     * the saved table and opens the saved list. For example, plot "12/3", village "Rampur" and
     * tahsil "Sadar" give "12-3::Rampur::Sadar.pdf".
     */
    private void printPage(WebView webView){

        try {
            // "/" would act as a path separator in the file name. Writing the result back to the
            // static fields leaves the replaced text in place for later steps.
            plotNumber=plotNumber.replaceAll("/","-");
            villageName=villageName.replaceAll("/","-");
            tahsilName=tahsilName.replaceAll("/","-");

            String fileName1 = plotNumber + "::" + villageName + "::" + tahsilName;

            String jobName = this.getString(R.string.app_name) + " Document";

            PrintAttributes attr = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A3)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build();

            File filesDir = getApplicationContext().getFilesDir();

            PdfPrinter printer = new PdfPrinter(attr);

            // This is the same directory as filesDir. It is created if missing before the printer
            // writes into it.
            String path=getApplicationContext().getFilesDir().getPath()+"/";

            File root = new File(path);
            if (!root.exists()) {
                root.mkdirs();
            }

            // Both printer callbacks dismiss this dialog, whichever way the print ends.
            showProgress();

            printer.print(
                    webView.createPrintDocumentAdapter(jobName),
                    filesDir+"/"+fileName1+".pdf",
                    new PdfPrinter.PdfPrintCallback() {
                        @Override
                        public void onSuccess(String path) {
                            hideProgress();

                            //Get Saved Count
                            String savedId=dbHelper.findSavedId(fileName1);
                            // findSavedId returns "N" when no row matches this file name. In that
                            // case a new row is inserted; otherwise the existing row is updated by
                            // its id, so printing the same plot twice keeps one row.
                            if(savedId.equalsIgnoreCase("N")){

                                // The name and photo columns both hold the file name, and the type
                                // column holds fixed text. Every variable value goes through
                                // sqlEscape.
                                String sql = "insert into saved(name,dist,tah,vil,type,photo) values('" +
                                        sqlEscape(fileName1) + "','" +
                                        sqlEscape(districtName) + "','" + sqlEscape(tahsilName) + "','" +
                                        sqlEscape(villageName) + "','७/१२','"+sqlEscape(fileName1)+"');";

                                dbHelper.execute(sql);
                                ToastUtil.show(getApplicationContext(), "File Saved...");

                            }
                            else{

                                String sql = "update saved set " +
                                        "name='" + sqlEscape(fileName1) + "'," +
                                        "dist='" + sqlEscape(districtName) + "'," +
                                        "tah='" + sqlEscape(tahsilName) + "'," +
                                        "vil='" + sqlEscape(villageName) + "'," +
                                        "type='"+"७/१२'," +
                                        "photo='"+sqlEscape(fileName1)+"'" +
                                        " where id=" + savedId + ";";

                                dbHelper.execute(sql);
                                ToastUtil.show(getApplicationContext(), "File Updated...");

                            }

                            // Runs after either the insert or the update, so the user lands on the
                            // saved list that shows the new entry.
                            openSavedList();
                        }

                        @Override
                        public void onFailure() {
                            hideProgress();
                            ToastUtil.show(getApplicationContext(),"Error Please try Again !!!");
                        }


                    });

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Logs","-------------- Error : "+e);
        }

    }

    // Quotes a value for use inside a single-quoted SQL literal
    private static String sqlEscape(String value) {
        // String.valueOf turns null into the text "null". Each single quote is doubled, so
        // "O'Neil" becomes "O''Neil" and cannot end the literal early.
        return String.valueOf(value).replace("'", "''");
    }


    /**
     * Uses the toolbar's window token, so the toolbar must already be bound. Any exception is
     * ignored because hiding the keyboard is not required for the search to go on.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Called from loadVillages once the villages list is filled.
     */
    public void onVillagesLoaded() {
        showVillageFragment();
    }

    /**
     * Called from the plot report callback. The work is posted to the UI thread because ads and
     * startActivity must run there. Each branch ends in openMap, either directly or through an ad
     * callback.
     */
    public void showAdThenMap() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A loaded AdLoader takes priority. The map opens when its ad is dismissed (the
                // map ad is then preloaded again for the next search) or fails to show.
                AdLoader adLoader = mapAdManager.getAdLoader();
                if (adLoader != null) {
                    adLoader.setEventListener(new AdEventListener() {
                        @Override
                        public void onAdDismissed() {
                            openMap();
                            mapAdManager.load();
                        }

                        @Override
                        public void onAdFailedToShow(AdResult result) {
                            openMap();
                        }

                        @Override
                        public void onAdShown() {
                            // On show the manager only drops the ad. This listener does not call
                            // openMap.
                            mapAdManager.handleAdShown();
                        }
                    });
                    adLoader.show(Main3Activity.this);
                } else {
                    // Fallback to FB
                    InterstitialAd fbAd = mapAdManager.getFacebookAd();
                    // The com.facebook.ads ad is shown only if it is loaded and not invalidated.
                    // Otherwise the map opens at once so the search never stalls on an ad.
                    if (fbAd != null && fbAd.isAdLoaded()) {
                        if (fbAd.isAdInvalidated()) {
                            openMap();
                        } else {
                            // No openMap here: the mapAdListener set up in onCreate opens the map
                            // and reloads the ad when this ad is dismissed.
                            fbAd.show();
                        }
                    } else {
                        openMap();
                    }
                }
            }
        });
    }

    /**
     * overridePendingTransition is called right after finish so the closing uses the fade
     * animations instead of the default one.
     */
    public void finishWithTransition() {
        finish();
        overridePendingTransition(R.anim.fade_in_simple, R.anim.fade_out_simple);
    }

    /**
     * Follows the same order as showAdThenMap, but each path ends in finishWithTransition. The
     * exit ad is loaded once in onCreate and is not reloaded here.
     */
    public void showExitAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdLoader adLoader = exitAdManager.getAdLoader();
                if (adLoader != null) {
                    adLoader.setEventListener(new AdEventListener() {
                        @Override
                        public void onAdDismissed() {
                            finishWithTransition();
                        }

                        @Override
                        public void onAdFailedToShow(AdResult result) {
                            finishWithTransition();
                        }

                        @Override
                        public void onAdShown() {
                            exitAdManager.handleAdShown();
                        }
                    });
                    adLoader.show(Main3Activity.this);
                } else {
                    // Fallback to FB
                    InterstitialAd fbAd = exitAdManager.getFacebookAd();
                    if (fbAd != null && fbAd.isAdLoaded()) {
                        if (fbAd.isAdInvalidated()) {
                            finishWithTransition();
                        } else {
                            fbAd.show();
                        }
                    } else {
                        finishWithTransition();
                    }
                }
            }
        });
    }

    /**
     * Posts act=fillDistrict with the scraped key field and the session cookie. A body containing
     * "Database connection error" counts as a server error. Otherwise the body is parsed as a JSON
     * array of objects with district_name and district_code_census, and the district fragment
     * replaces frameLayout1 under the back stack tag "district". Clearing the list first stops a
     * retry from adding duplicates.
     */
    public void loadDistricts() {

        districts.clear();

        ApiClient.ApiService apiService = ApiClient.getService();

        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("act", "fillDistrict");
        params.put(encodedKeyName, encodedKey);
        // Stored in pendingCall so that cancelling the progress dialog cancels this request.
        pendingCall=apiService.postDistrictForm(params,sessionCookie);
        pendingCall.enqueue(new Callback(){

            @Override
            public void onFailure(Call call, Throwable t) {

                showServerError();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    if (response.body() != null) {
                        if(!response.body().toString().contains("Database connection error")){
                            JSONArray districtArray = new JSONArray(response.body().toString());
                            for (int n = 0; n < districtArray.length(); n++) {

                                JSONObject districtObject = districtArray.getJSONObject(n);
                                districts.add(new LocationItem(districtObject.getString("district_name"), districtObject.getString("district_code_census")));

                            }
                            district2Fragment newFragment = new district2Fragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(
                                    R.anim.fade_in,  // enter
                                    R.anim.fragment_slide_up,  // exit
                                    R.anim.fade_out,   // popEnter
                                    R.anim.fragment_slide_down
                            );
                            transaction.replace(R.id.frameLayout1, newFragment);
                            String tag = "district";
                            transaction.addToBackStack(tag);
                            transaction.commit();
                            hideProgress();
                        }
                        else{
                            showServerError();
                        }
                    } else {
                        Log.d("nullresp", response.body().toString());
                        showServerError();
                    }

                } catch (Exception e) {
                    showServerError();
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * onCreate resets it to 1, so a new screen starts with the full set of retries.
     */
    static int retryCount=1;

    /**
     * Requests the plot report PDF endpoint with the cookie, a fixed first code, the joined
     * location code and the plot number. A null body or an exception while handling the body is
     * retried with the same limit as a network failure.
     */
    public void loadPlotReport(final String plotNo){

        showProgress();
        // Cleared first so that a failed or not-found search cannot pass an earlier report to
        // openMap.
        base64Pdf = "";

        ApiClient.ApiService apiService = ApiClient.getService();

        String url="https://upbhunaksha.gov.in/rest/Reports/PlotReportPDF";

        // Each retry replaces pendingCall with the new call, so a dialog cancel always reaches the
        // latest attempt.
        pendingCall= apiService.getPlotReport(sessionCookie,url,"09",districtCode+tahsilCode+villageCode,plotNo,"","-1","-1","");

        pendingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // retryCount is static, so every instance shares it. It starts at 1, and a retry
                // runs while it is below 4, giving at most 3 retries (4 attempts in all). It goes
                // back to 1 after the last failure, after a cancel (no retry) and on an answer.
                if(retryCount<4 && !call.isCanceled()){
                    retryCount=retryCount+1;
                    loadPlotReport(plotNo);
                }
                else{
                    retryCount=1;
                    showServerError();
                    t.printStackTrace();
                }

            }

            @Override
            public void onResponse(Call call, Response response) {


                try {

                    if (response.body() != null) {

                        // Any non-null body counts as an answer, including "Plot No Not Found", so
                        // the next search starts with full retries.
                        retryCount=1;
                        String res=response.body().toString();

                        // On a not-found reply the user stays on the search fragment and no ad is
                        // shown.
                        if(res.contains("Plot No Not Found")){
                            ToastUtil.show(activityContext, "Plot No Not Found");
                            hideProgress();
                        }
                        else{
                            // The whole body is kept as text. openMap passes it to WebMapActivity
                            // under the "base" extra.
                            base64Pdf = response.body().toString();
                            showAdThenMap();
                        }
                    } else {

                        // This path and the exception path below do not check isCanceled, unlike
                        // onFailure.
                        if(retryCount<4){
                            retryCount=retryCount+1;
                            loadPlotReport(plotNo);
                        }
                        else{
                            retryCount=1;
                            showServerError();
                        }

                    }

                } catch (Exception e) {

                    if(retryCount<4){
                        retryCount=retryCount+1;
                        loadPlotReport(plotNo);
                    }
                    else{
                        retryCount=1;
                        showServerError();
                    }

                }

            }
        });
    }


    /**
     * The id is an index into districts. The map ad starts loading here, well before a search, so
     * it may be ready when the report arrives.
     */
    @Override
    public void onCategorySelected(int id) {

        showProgress();
        districtName = ((LocationItem) districts.get(id)).getName();
        districtCode = ((LocationItem) districts.get(id)).getCode();
        loadTahsils();
        mapAdManager.load();
    }

    /**
     * Requests act fillTehsil for districtCode and parses tehsil_name and tehsil_code_census into
     * tahsils, then shows the tahsil fragment under the tag "tahsil". The call is not stored in
     * pendingCall, so cancelling the dialog does not stop it.
     */
    public void loadTahsils() {

        tahsils.clear();

        ApiClient.ApiService apiService = ApiClient.getService();

        showProgress();

        Call<String> call = apiService.getTehsils("fillTehsil", districtCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    if (response.body() != null) {
                        JSONArray tahsilArray = new JSONArray(response.body());
                        for (int n = 0; n < tahsilArray.length(); n++) {

                            JSONObject tahsilObject = tahsilArray.getJSONObject(n);
                            tahsils.add(new LocationItem(tahsilObject.getString("tehsil_name"), tahsilObject.getString("tehsil_code_census")));

                        }
                        tahsil2Fragment newFragment = new tahsil2Fragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(
                                R.anim.fade_in,  // enter
                                R.anim.fragment_slide_up,  // exit
                                R.anim.fade_out,   // popEnter
                                R.anim.fragment_slide_down
                        );
                        transaction.replace(R.id.frameLayout1, newFragment);
                        String tag = "tahsil";
                        transaction.addToBackStack(tag);
                        transaction.commit();
                        hideProgress();
                    } else {
                        Log.d("nullresp", response.body().toString());
                        showServerError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showServerError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {

                // showServerError also hides the dialog, so hiding it twice is harmless because
                // hideProgress checks isShowing.
                hideProgress();
                t.printStackTrace();
                showServerError();


            }

        });

    }

    /**
     * Requests act fillVillage for districtCode and tahsilCode and parses vname and
     * village_code_census into villages. The fragment swap and the dialog dismissal happen in
     * showVillageFragment, reached through onVillagesLoaded.
     */
    public void loadVillages() {


        villages.clear();

        ApiClient.ApiService apiService = ApiClient.getService();

        showProgress();

        Call<String> call = apiService.getVillages("fillVillage", districtCode, tahsilCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    if (response.body() != null) {
                        JSONArray villageArray = new JSONArray(response.body());
                        for (int n = 0; n < villageArray.length(); n++) {

                            JSONObject villageObject = villageArray.getJSONObject(n);
                            villages.add(new LocationItem(villageObject.getString("vname"), villageObject.getString("village_code_census")));

                        }
                        onVillagesLoaded();

                    } else {
                        Log.d("nullresp", response.body().toString());
                        showServerError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showServerError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {

                hideProgress();
                t.printStackTrace();
                showServerError();
            }

        });

    }

    /**
     * Posted to the UI thread because network callbacks call it. It is skipped while the activity
     * is finishing, and dismiss is called only when the dialog is showing.
     */
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (!((Activity) activityContext).isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Uses the same animations and replace-plus-back-stack pattern as the district and tahsil
     * steps, with the tag "village", then dismisses the dialog left by loadVillages.
     */
    public void showVillageFragment() {
        village2Fragment newFragment = new village2Fragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(
                R.anim.fade_in,  // enter
                R.anim.fragment_slide_up,  // exit
                R.anim.fade_out,   // popEnter
                R.anim.fragment_slide_down
        );

        transaction.replace(R.id.frameLayout1, newFragment);
        String tag = "village";
        transaction.addToBackStack(tag);
        transaction.commit();
        hideProgress();
    }

    /**
     * Written by loadPlotReport and read by openMap.
     */
    String base64Pdf = "";
    String mapBaseUrl = "";

    /**
     * Ends the search flow: the report text goes out as the "base" extra, and the dialog shown by
     * onSearch is dismissed once the map activity is started.
     */
    public void openMap() {
        Intent myIntent = new Intent(this, WebMapActivity.class);
        myIntent.putExtra("base", base64Pdf);
        startActivity(myIntent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        hideProgress();
    }

    /**
     * The "show_ad" extra is the string "true", not a boolean.
     */
    public void openSavedActivity() {
        Intent intent = new Intent(this, savedActivity.class);
        intent.putExtra("show_ad","true");
        startActivity(intent);
    }


    /**
     * The first back press closes the result view (webview2, fab, fragment2) and shows the
     * fragment container again. Only after that does the fragment tag decide between the exit ad
     * and the normal back stack pop.
     */
    @Override
    public void onBackPressed() {
        if (fab.getVisibility() == View.VISIBLE || fragment2.getVisibility() == View.VISIBLE) {
            webview2.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            fragment2.setVisibility(View.GONE);
            fragment1.setVisibility(View.VISIBLE);
        } else if (currentFragmentTag != null) {
            if (currentFragmentTag.equalsIgnoreCase("districtFragment")) {
                showExitAd();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Views must be bound first because every later step uses them. Both ad managers are built
     * before any callback can need them, but only the exit ad is preloaded here; the map ad waits
     * for a district choice. fetchCookies runs last and starts the startup chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        ButterKnife.bind(this);

        activityContext = this;
        // Resets the shared static counter for this new activity.
        retryCount=1;

        // For the com.facebook.ads map interstitial, dismissal opens the map and preloads the next
        // ad. Every other event is ignored, so an ad that never shows leaves the map to
        // showAdThenMap's own checks.
        InterstitialAdListener mapAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                openMap();
                mapAdManager.load();
            }
            @Override public void onInterstitialDisplayed(Ad ad) {}
            @Override public void onLoggingImpression(Ad ad) {}
            @Override public void onAdClicked(Ad ad) {}
            @Override public void onAdLoaded(Ad ad) {}
            @Override public void onError(Ad ad, AdError adError) {}
        };
        mapAdManager = new InterstitialAdManager(activityContext, mapAdListener);

        InterstitialAdListener exitAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                finishWithTransition();
            }
            @Override public void onInterstitialDisplayed(Ad ad) {}
            @Override public void onLoggingImpression(Ad ad) {}
            @Override public void onAdClicked(Ad ad) {}
            @Override public void onAdLoaded(Ad ad) {}
            @Override public void onError(Ad ad, AdError adError) {}
        };
        exitAdManager = new InterstitialAdManager(activityContext, exitAdListener);
        exitAdManager.load();

        dbHelper=new DatabaseHelper(this);

        appSettings = new PrefStore(activityContext);

        // The three WebViews get the same settings except built-in zoom controls, which only
        // webview2 turns on.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new DefaultWebViewClient());

        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        WebSettings webSettings = webview.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE makes each load fetch fresh content rather than a cached page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setSupportMultipleWindows(true);



        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.setWebViewClient(new DefaultWebViewClient());
        webview2.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        WebSettings webSettings2 = webview2.getSettings();
        webSettings2.setLoadWithOverviewMode(true);
        webSettings2.setUseWideViewPort(true);
        webSettings2.setSupportZoom(true);
        webSettings2.setBuiltInZoomControls(true);
        webSettings2.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings2.setDomStorageEnabled(true);

        webview2.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview2.setScrollbarFadingEnabled(true);
        webview2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview2.setWebChromeClient(new WebChromeClient());
        webview2.getSettings().setSupportMultipleWindows(true);



        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.setWebViewClient(new DefaultWebViewClient());
        webview1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        WebSettings webSettings1 = webview1.getSettings();
        webSettings1.setLoadWithOverviewMode(true);
        webSettings1.setUseWideViewPort(true);
        webSettings1.setSupportZoom(true);
        webSettings1.setBuiltInZoomControls(false);
        webSettings1.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings1.setDomStorageEnabled(true);

        webview1.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview1.setScrollbarFadingEnabled(true);
        webview1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview1.setWebChromeClient(new WebChromeClient());
        webview1.getSettings().setSupportMultipleWindows(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelable with back but not by touching outside, so the user can stop a slow request on
        // purpose and the cancel listener then stops pendingCall.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (pendingCall != null) {
                    pendingCall.cancel();
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Prints webview2, the result view that onBackPressed hides together with the fab.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                printPage(webview2);

            }
        });

        // Starts the chain fetchCookies → fetchPublicRorPage → loadDistricts, each started only by
        // the previous one's successful response.
        fetchCookies();

        new BannerAdLoader(activityContext, adView).load();
    }

    /**
     * Called after a PDF is saved or updated.
     */
    public void openSavedList() {
        openSavedActivity();
    }



    /**
     * Opens the saved list with the same "show_ad" extra as openSavedActivity.
     */
    @OnClick(R.id.print)
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.print:

                Intent intent = new Intent(this, savedActivity.class);
                intent.putExtra("show_ad","true");
                startActivity(intent);

                break;
        }

    }

    /**
     * Posted to the UI thread and shown only if not already showing, so the chained loaders can
     * each call it without stacking dialogs.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (!((Activity) activityContext).isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }


    /**
     * The id is an index into tahsils. The dialog is shown here and again in loadVillages, and the
     * check in showProgress keeps that to one dialog.
     */
    @Override
    public void onTahsilSelected(int id) {

        showProgress();
        tahsilName = ((LocationItem) tahsils.get(id)).getName();
        tahsilCode = ((LocationItem) tahsils.get(id)).getCode();
        loadVillages();
    }

    /**
     * Set from the home page's Set-Cookie headers by fetchCookies. In this class it is sent with
     * the ROR page, district and plot report requests.
     */
    static String sessionCookie = "";

    /**
     * Shows a fixed Hindi message, then dismisses the dialog, so every error path that calls it
     * also ends the wait.
     */
    public void showServerError() {

        ToastUtil.show(activityContext,"सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!");

        hideProgress();
    }


    /**
     * The id is an index into villages. No request is made: the search fragment replaces the
     * village list under the tag "search", and the banner is loaded again.
     */
    @Override
    public void onVillageSelected(int id) {

        villageName = ((LocationItem) villages.get(id)).getName();
        villageCode = ((LocationItem) villages.get(id)).getCode();
        // search2Fragment and WebMapActivity show and save by districtActivity's names.
        districtActivity.districtName = districtName;
        districtActivity.tehsilName = tahsilName;
        districtActivity.villageName = villageName;
        search2Fragment newFragment = new search2Fragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.fade_in,  // enter
                R.anim.fragment_slide_up,  // exit
                R.anim.fade_out,   // popEnter
                R.anim.fragment_slide_down
        );

        transaction.replace(R.id.frameLayout1, newFragment);
        String tag = "search";
        transaction.addToBackStack(tag);
        transaction.commit();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                new BannerAdLoader(activityContext, adView).load();

            }
        });
    }

    /**
     * Fetches the home page only to collect its cookies. If there are none, it reports a server
     * error and the chain stops before the key is scraped. A network failure here only hides the
     * dialog and shows no message.
     */
    public void fetchCookies() {

        ApiClient.ApiService apiService = ApiClient.getService();

        showProgress();

        Call<String> call = apiService.getPage("https://upbhulekh.gov.in");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    if (response.body() != null) {

                        List<String> cookiesHeader = response.headers().values("Set-Cookie");

                        if (cookiesHeader.size() > 0) {
                            // Keeps only the name=value part of the first two Set-Cookie headers
                            // (or of the only one) and joins them with "; ". For example,
                            // "A=1; Path=/" and "B=2; HttpOnly" give "A=1; B=2". Every later
                            // request sends this string.
                            sessionCookie = cookiesHeader.get(0).split(";")[0] + (cookiesHeader.size() > 1 ? "; " + cookiesHeader.get(1).split(";")[0] : "");
                            fetchPublicRorPage();
                        } else {
                            showServerError();
                        }
                    } else {
                        Log.d("nullresp", response.body().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showServerError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                hideProgress();
                t.printStackTrace();
            }

        });

    }

    /**
     * Fetches the public ROR page with the session cookie and scrapes the key name and value that
     * loadDistricts needs. Any missing marker makes a split index fail with an exception, which is
     * caught and shown as a server error.
     */
    public void fetchPublicRorPage() {

        ApiClient.ApiService apiService = ApiClient.getService();
        showProgress();
        Call<String> call = apiService.getPageWithCookie("https://upbhulekh.gov.in/public/public_ror/Public_ROR.jsp", sessionCookie);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    if (response.body() != null) {


                        // The parsed document is only read when the body contains "encodx". The other
                        // branch works on the raw text.
                        Document document = Jsoup.parse(response.body());

                        if (response.body().toString().contains("encodx")) {

                            // The value comes from the input element whose id is "encodx".
                            encodedKey = document.getElementById("encodx").val();

                            // Takes the text before the first `": x1`, then the part after
                            // `fillDistrict", "`. For example, `fillDistrict", "k1": x1` yields
                            // "k1".
                            encodedKeyName = (response.body().toString().split("\": x1")[0].split("fillDistrict\", \"")[1]);

                        } else {

                            // Without the encodx marker, the key is the text between the first `
                            // value="` and the next double quote.
                            encodedKey = (response.body().toString().split(" value=\"")[1].split("\"")[0]);
                            // The concatenated delimiter is the same text as in the branch above,
                            // so the name is parsed the same way.
                            encodedKeyName = (response.body().toString().split("\": x1")[0].split("fillDistrict\"" + ", \"")[1]);

                        }
                        // Called only after both key fields are set, because the district request
                        // sends them.
                        loadDistricts();
                    } else {
                        Log.d("nullresp", response.body().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showServerError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                hideProgress();
                t.printStackTrace();
            }

        });

    }

    // Retrofit call to hold
    Call pendingCall;

    /**
     * The type argument is not read here. plotNumber names the PDF in printPage, and the plot
     * report load shows and later hides the dialog.
     */
    @Override
    public void onSearch(int type, String text) {

        showProgress();
        hideKeyboard();
        plotNumber = text;
        // WebMapActivity names the file and the saved row by this plot.
        MainMapActivity.selectedPlot = text;
        loadPlotReport(text);
    }

    /**
     * Both overrides only call super, which keeps navigation inside the WebView instead of handing
     * links to another app.
     */
    private class DefaultWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
