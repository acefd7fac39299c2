/*
 * Runs a three-step district, tehsil and village picker against a remote site, then opens a report
 * screen chosen by selectServerActivity.districtType. On start, a chain of requests runs in order:
 * a GET of the site root yields session cookies, the public record page yields a form key and
 * value, and a form POST that sends both returns the districts. Each step starts the next one only
 * on success. Each pick stores its item as JSON in PrefStore, clears the picks below it and
 * fetches the next level, whose callbacks refill the item lists and open the next picker. All
 * requests share currentCall and one progress dialog.
 */
package com.mobile.up.activity;

import adevents.AdEventListener;

import com.google.gson.Gson;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.jsoup.nodes.Document;

import model.LocationItem2;
import model.VillageItem;

import network.ApiClient;

import util.BannerAdLoader;
import util.InterstitialAdManager;
import util.PrefStore;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mobile.up.MyApplication;
import com.mobile.up.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps three pairs of parallel lists: the items hold the parsed entries, and the labels hold
 * their numbered display strings at the same indexes. The pickers map a tapped label back to its
 * item through that shared index.
 */
public class districtActivity extends AppCompatActivity {

    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * These three TextViews act as drop-down fields: tapping one opens its picker, or loads its
     * list first when the labels are empty, and each shows either the picked label or a prompt.
     */
    @BindView(R.id.spin_d)
    TextView spin_d;
    @BindView(R.id.spin_t)
    TextView spin_t;
    @BindView(R.id.spin_v)
    TextView spin_v;
    @BindView(R.id.btn_search)
    Button btn_search;
    @BindView(R.id.adView)
    LinearLayout adView;


    Context context;
    MyApplication app;

    PrefStore preferences;
    Gson jsonMapper;

    ProgressDialog progressDialog;
    /**
     * Holds only the latest request, since each fetch overwrites it. Cancelling the progress
     * dialog cancels just this call, and Retrofit then reports it through onFailure, which hides
     * the dialog.
     */
    Call currentCall;
    InterstitialAdManager interstitialAdManager;


    /**
     * Display strings shown by the adapters, rebuilt from the item lists by populateDistricts and
     * the two refresh tasks.
     */
    ArrayList districtLabels = new ArrayList();
    ArrayList tehsilLabels = new ArrayList();
    ArrayList villageLabels = new ArrayList();

    /**
     * Parsed entries in server order. The district list is only ever appended to; the tehsil and
     * village lists are cleared by their fetch methods before each request.
     */
    ArrayList districtItems = new ArrayList();
    ArrayList tehsilItems = new ArrayList();
    ArrayList villageItems = new ArrayList();

    /**
     * Created in onCreate and replaced by a fresh adapter over the same label list each time a
     * picker opens, so notifyDataSetChanged reaches the adapter shown last.
     */
    ArrayAdapter districtAdapter;
    ArrayAdapter tehsilAdapter;
    ArrayAdapter villageAdapter;

    /**
     * Parallel static lists filled by fetchFasliYearsAndOpen: year codes and their display labels
     * at the same indexes, with the code 999 labelled as the current fasli.
     */
    public static ArrayList fasliYears = new ArrayList();
    public static ArrayList fasliLabels = new ArrayList();

    /**
     * Scraped by fetchPublicRecord and posted by fetchDistricts as a single form field, key mapped
     * to value.
     */
    public static String districtFormValue;
    public static String districtFormKey;


    /**
     * Holds "name=value; name=value" built from the first two Set-Cookie headers, or "name=value"
     * from the only one. It is sent with the public record page and district requests.
     */
    static String sessionCookie = "";

    /**
     * Set together when a village is picked, from the three items stored in preferences;
     * villageCode goes into the type 4 report URL.
     */
    public static String districtName = "";
    public static String tehsilName = "";
    public static String villageName = "";

    public static String districtCode = "";
    public static String tehsilCode = "";
    public static String villageCode = "";

    /**
     * Request code for the immediate update flow; onActivityResult matches on it to restart the
     * flow.
     */
    public static int UPDATE_REQUEST_CODE = 91;

    /**
     * Starts the immediate update only when Play reports an available update that allows the
     * immediate type; any other state does nothing. A failure to send the intent is only printed.
     */
    private void handleUpdateResult(com.google.android.play.core.appupdate.AppUpdateManager updateLauncher, com.google.android.play.core.appupdate.AppUpdateInfo updateResult) {
        try {
            if (updateResult.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (updateResult.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    updateLauncher.startUpdateFlowForResult(updateResult, AppUpdateType.IMMEDIATE, this, UPDATE_REQUEST_CODE);
                }
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the next screen by districtType: 5 opens the map screen, 4 opens the village print
     * page in the web screen with villageCode, and any other value first loads the fasli years,
     * whose callback then opens a search screen. Reached from the ad callbacks and from the paths
     * where no ad is shown.
     */
    public void proceedToReport() {

        if (selectServerActivity.districtType == 5) {
            startActivity(new Intent(context, MainMapActivity.class));
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            return;
        }

        if (selectServerActivity.districtType == 4) {
            Intent webIntent = new Intent(context, webMainActivity.class);
            webIntent.putExtra("data", "url");
            webIntent.putExtra("data1",
                    "https://upbhulekh.gov.in/public/gramKhatauniPrint.jsp?pageId=RGPPR&gram=" + villageCode + "&kt=vk");
            startActivity(webIntent);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            return;
        }

        fetchFasliYearsAndOpen();
    }

    /**
     * Shows an available interstitial before the report, so the report opens when the ad ends.
     * Everything runs on the UI thread, where ads are shown and activities are started. The Google
     * loader is tried first, then a loaded Facebook ad, and otherwise the report opens at once.
     */
    public void showInterstitialThenOpen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                adloader.AdLoader googleInterstitial = interstitialAdManager.getAdLoader();
                if (googleInterstitial != null) {
                    // onAdDismissed() opens the report and loads the next ad; onAdFailedToShow() only
                    // opens the report. On this path the report is opened only from there.
                    googleInterstitial.setEventListener(new AdEventListener() {
                        @Override
                        public void onAdShown() {
                        }

                        @Override
                        public void onAdDismissed() {
                            proceedToReport();
                            interstitialAdManager.load();
                        }

                        @Override
                        public void onAdFailedToShow(adevents.AdResult adError) {
                            proceedToReport();
                        }
                    });
                    googleInterstitial.show(districtActivity.this);
                    // Returning here leaves opening the report to the callbacks above; falling
                    // through would open it a second time.
                    return;
                }

                // A loaded Facebook ad that is still valid is shown, and the report then opens
                // from onInterstitialDismissed in the listener set up in onCreate. An invalidated
                // ad is skipped and the report opens now. An ad that has not loaded yet falls
                // through to opening the report directly.
                InterstitialAd facebookAd = interstitialAdManager.getFacebookAd();
                if (facebookAd != null && facebookAd.isAdLoaded()) {
                    if (facebookAd.isAdInvalidated()) {
                        proceedToReport();
                    } else {
                        facebookAd.show();
                    }
                    return;
                }

                proceedToReport();
            }
        });
    }

    /**
     * Shared by the back button and the toolbar's navigation icon, so both close the screen with
     * the same slide-out animation.
     */
    public void exitScreen() {
        districtActivity.this.finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.remain_constant);
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district);
        context = this;
        // Binding has to follow setContentView, because it looks up the BindView fields in the
        // layout that was just set.
        ButterKnife.bind(this);

        app = (MyApplication) getApplication();

        // The adapters wrap the label lists, so later clear and add calls followed by
        // notifyDataSetChanged appear in the list.
        districtAdapter = new ArrayAdapter(context, R.layout.item_simple_list, districtLabels);
        tehsilAdapter = new ArrayAdapter(context, R.layout.item_simple_list, tehsilLabels);
        villageAdapter = new ArrayAdapter(context, R.layout.item_simple_list, villageLabels);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        // Cancelable, so the user can back out of a slow request; the cancel listener stops
        // currentCall.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (currentCall != null) {
                    currentCall.cancel();
                }
            }
        });

        preferences = new PrefStore(context);
        jsonMapper = new Gson();

        // Checks for a Play update alongside the rest of the setup; the answer arrives
        // asynchronously.
        startUpdateFlow();


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitScreen();
            }
        });


        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored village is null until a village is picked, and it becomes null again
                // whenever a district or tehsil is re-picked, so search works only after a full
                // selection. The empty-label check covers a village list that a new fetch has
                // cleared.
                VillageItem village = jsonMapper.fromJson(preferences.get("village"), VillageItem.class);
                if (villageLabels.size() > 0 && village != null) {
                    showInterstitialThenOpen();
                }
            }
        });

        // Starts the request chain that ends with the district picker opening by itself.
        fetchSessionCookie();

        new BannerAdLoader(context, adView).load();

        // Only the dismissal event matters here: it opens the report after a Facebook ad has been
        // shown. Errors and the other events do nothing.
        interstitialAdManager = new InterstitialAdManager(context, new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                proceedToReport();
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        });
        // Loads the first ad up front; the Google path loads the next one after each dismissal.
        interstitialAdManager.load();


        spin_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no labels, populateDistricts(0) rebuilds them from whatever districtItems
                // already holds, without opening the picker, and clears every stored selection. If
                // the startup chain failed, the items are empty and the field only shows its
                // prompt.
                if (districtLabels.size() > 0) {
                    showDistrictPicker();
                } else {
                    populateDistricts(0);
                }
            }
        });

        spin_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no labels, this reloads the tehsils for the stored district and opens the
                // picker when they arrive; with no district stored, nothing is fetched.
                if (tehsilLabels.size() > 0) {
                    showTehsilPicker();
                } else {
                    fetchTehsils(1);
                }
            }
        });

        spin_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no labels, this reloads the villages for the stored district and tehsil,
                // and opens the picker when they arrive.
                if (villageLabels.size() > 0) {
                    showVillagePicker();
                } else {
                    fetchVillages(1);
                }
            }
        });

    }

    /**
     * Resets both fasli lists to a single current-fasli entry with code 999, then appends each
     * year from the server. Example: years 1429 and 1430 give codes [999, 1429, 1430] and labels
     * [current, 1429, 1430]. On success, the search screen for the server type opens. On a
     * failure, a null body or a parse error, the lists keep what was added and no screen opens.
     */
    public void fetchFasliYearsAndOpen() {

        fasliYears.clear();
        fasliLabels.clear();
        fasliLabels.add("वर्तमान फसली");
        fasliYears.add("999");

        // The village stored by the village picker supplies the code. The search button and the
        // picker both reach this method only after storing a village.
        VillageItem villageItem = jsonMapper.fromJson(preferences.get("village"), VillageItem.class);

        ApiClient.ApiService api = ApiClient.getService();
        showProgress();

        // Type 2 servers use their own action name; every other type shares one action.
        if (selectServerActivity.districtType == 2) {
            currentCall = api.getFasliYears("fillfasliyearnew", villageItem.getCode());
        } else {
            currentCall = api.getFasliYears("fillfasliyear", villageItem.getCode());
        }

        currentCall.enqueue

                (new Callback() {
                    public void onFailure(Call call, Throwable t) {
                        hideProgress();
                        t.printStackTrace();
                    }

                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() == null) {
                                hideProgress();
                                Log.d("nullresp", (String) response.body());
                                return;
                            }

                            JSONArray arr = new JSONArray((String) response.body());

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject item = arr.getJSONObject(i);

                                fasliYears.add(item.getString("fasli_year"));

                                // A 999 year from the server gets the current-fasli label,
                                // matching the first entry.
                                if (item.getString("fasli_year").equalsIgnoreCase("999"))
                                    fasliLabels.add("वर्तमान फसली");
                                else
                                    fasliLabels.add(item.getString("fasli_year"));
                            }

                            hideProgress();

                            // Type 2 goes to search2Activity, and every other type goes to
                            // searchActivity.
                            if (selectServerActivity.districtType == 2) {
                                Intent gatewayIntent = new Intent(context, search2Activity.class);
                                startActivity(gatewayIntent);
                                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            } else {
                                Intent searchIntent = new Intent(context, searchActivity.class);
                                startActivity(searchIntent);
                                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            }

                        } catch (Exception e) {
                            hideProgress();
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Posts to the UI thread, so network callbacks may call it. It skips showing when the activity
     * is finishing or the dialog is already up, so repeated calls across the request chain keep a
     * single dialog.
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
     * Dismisses only a showing dialog of an activity that is not finishing, so repeated calls on
     * the error paths have no further effect.
     */
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends a GET to the site root only for its Set-Cookie headers; the body must be non-null but
     * is not read. With no cookies, the chain stops and no districts load.
     */
    public void fetchSessionCookie() {

        ApiClient.ApiService api = ApiClient.getService();
        showProgress();

        currentCall = api.getPage("https://upbhulekh.gov.in");

        currentCall.enqueue(new Callback() {
            public void onFailure(Call call, Throwable t) {
                hideProgress();
                t.printStackTrace();
            }

            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() == null) {
                        Log.d("nullresp", (String) response.body());
                        hideProgress();
                        return;
                    }

                    List cookies = response.headers().values("Set-Cookie");

                    // Only the name=value part of each header is kept. Example: "A=1; Path=/" and
                    // "B=2; HttpOnly" give "A=1; B=2"; "A=1; Path=/" alone gives "A=1".
                    if (cookies.size() > 0) {
                        sessionCookie = ((String) cookies.get(0)).split(";")[0]
                                + (cookies.size() > 1 ? "; " + ((String) cookies.get(1)).split(";")[0] : "");

                        // The progress dialog stays up: fetchPublicRecord takes over, and its own
                        // showProgress is skipped while the dialog is showing.
                        fetchPublicRecord();
                    } else {
                        hideProgress();
                    }

                } catch (Exception e) {
                    hideProgress();
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Loads the public record page with the session cookie and scrapes the form field that the
     * district request must send back.
     */
    public void fetchPublicRecord() {

        ApiClient.ApiService api = ApiClient.getService();
        showProgress();
        currentCall = api.getPageWithCookie("https://upbhulekh.gov.in/public/public_ror/Public_ROR.jsp", sessionCookie);
        currentCall.enqueue(new Callback() {
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                hideProgress();
            }

            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() == null) {
                        Log.d("nullresp", (String) response.body());
                        hideProgress();
                        return;
                    }

                    Document document = org.jsoup.Jsoup.parse((String) response.body());

                    // Pages with an element whose id is encodx take the value from that element;
                    // other pages take the first value attribute in the raw text. The key is the
                    // text that follows fillDistrict", " and ends at the first ": x1. Example:
                    // ...fillDistrict", "k7": x1... gives the key k7. A missing marker or element
                    // throws and ends in the catch, which stops the chain.
                    if (((String) response.body()).contains("encodx")) {
                        districtFormValue = document.getElementById("encodx").val();
                        districtFormKey = ((String) response.body()).split("\": x1")[0].split("fillDistrict\", \"")[1];
                    } else {
                        districtFormValue = ((String) response.body()).split(" value=\"")[1].split("\"")[0];
                        districtFormKey = ((String) response.body()).split("\": x1")[0].split("fillDistrict\", \"")[1];
                    }

                    fetchDistricts();

                } catch (Exception e) {
                    hideProgress();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts the act name, plus the scraped key and value, with the session cookie. Type 2 uses its
     * own act; all other types share one.
     */
    public void fetchDistricts() {
        ApiClient.ApiService api = ApiClient.getService();
        showProgress();

        HashMap<String, String> formData = new HashMap<>();

        if (selectServerActivity.districtType == 2) {
            formData.put("act", "fillDistrictAnshNew");
            formData.put(districtFormKey, districtFormValue);
            currentCall = api.postDistrictForm(formData, sessionCookie);
        } else {
            formData.put("act", "fillDistrict");
            formData.put(districtFormKey, districtFormValue);
            currentCall = api.postDistrictForm(formData, sessionCookie);
        }


        currentCall.enqueue

                (new Callback() {
                    public void onFailure(Call call, Throwable t) {
                        t.printStackTrace();
                        hideProgress();
                    }

                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() == null) {
                                Log.d("nullresp", (String) response.body());
                                hideProgress();
                                return;
                            }

                            // An error text in place of JSON stops the load here, before parsing.
                            if (((String) response.body()).contains("Database connection error")) {
                                hideProgress();
                                return;
                            }

                            JSONArray arr = new JSONArray((String) response.body());

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject item = arr.getJSONObject(i);

                                // Each district becomes a LocationItem2 of local name, census code
                                // and English name; a missing key throws, and no labels are built.
                                districtItems.add(new LocationItem2(
                                        item.getString("district_name"),
                                        item.getString("district_code_census"),
                                        item.getString("district_name_english")));
                            }

                            // Labels appear only after the 200 ms delay inside populateDistricts,
                            // which then opens the picker; hideProgress runs before that.
                            populateDistricts(1);

                            hideProgress();

                        } catch (Exception e) {
                            hideProgress();
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * After 200 ms on a Handler, this resets all three fields and label lists, clears every stored
     * selection key, and renumbers the district labels from districtItems. A showDialogNow of 1
     * then opens the picker, while 0 only refreshes. Tehsil and village items are left for their
     * fetch methods to clear.
     */
    public void populateDistricts(final int showDialogNow) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                spin_d.setText(" - - Select District / जनपद - - ");
                districtLabels.clear();

                spin_t.setText("");
                tehsilLabels.clear();

                spin_v.setText("");
                villageLabels.clear();

                // Nulling every selection key means the search button and the later fetches see no
                // district, tehsil or village from an earlier pick.
                preferences.put("spin_district", null);
                preferences.put("district", null);
                preferences.put("dis", null);
                preferences.put("dis1", null);

                preferences.put("spin_tahsil", null);
                preferences.put("tahsil", null);
                preferences.put("tah", null);

                preferences.put("spin_village", null);
                preferences.put("village", null);
                preferences.put("vil", null);

                for (int a = 0; a < districtItems.size(); a++) {
                    // Example: the first item, with name X and code 9, gives "1) X [ 9 ]". The
                    // number prefix makes each label unique, and the pickers' indexOf lookup
                    // depends on that.
                    districtLabels.add(a + 1 + ") " + ((LocationItem2) districtItems.get(a)).getName() +
                            " [ " + ((LocationItem2) districtItems.get(a)).getCode() + " ]");
                }

                districtAdapter.notifyDataSetChanged();

                if (showDialogNow == 1)
                    showDistrictPicker();

            }
        }, 200);
    }

    /**
     * Opens a top-aligned dialog with a search box that filters the district adapter as the user
     * types; it does nothing while the label list is empty.
     */
    public void showDistrictPicker() {

        if (districtLabels.size() > 0) {

            final Dialog pickerDialog = new Dialog(context);
            pickerDialog.setContentView(R.layout.dialog_search_list);
            pickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pickerDialog.getWindow().setGravity(Gravity.TOP);
            pickerDialog.show();

            TextView dialogTitle = pickerDialog.findViewById(R.id.dialog_title);
            final EditText dialogSearch = pickerDialog.findViewById(R.id.dialog_search);
            final ListView dialogList = pickerDialog.findViewById(R.id.dialog_list);

            dialogSearch.setHint("Search district / जनपद here");
            dialogTitle.setText("Select District / जनपद");
            // A filtered ArrayAdapter keeps showing its filtered result, so a fresh adapter here
            // keeps an earlier search from carrying over into the new dialog.
            districtAdapter = new ArrayAdapter(context, R.layout.item_simple_list, districtLabels);
            dialogList.setAdapter(districtAdapter);

            dialogSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    districtAdapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Type 3 needs only a district: it opens the district-wise publication page in
                    // the web screen with that district's code and name, and no tehsil is fetched.
                    if (selectServerActivity.districtType == 3) {

                        spin_d.setText((String) districtAdapter.getItem(position));
                        preferences.put("district", jsonMapper.toJson(
                                districtItems.get(districtLabels.indexOf(districtAdapter.getItem(position)))));

                        preferences.put("tahsil", null);
                        preferences.put("village", null);

                        pickerDialog.dismiss();

                        Intent webIntent = new Intent(context, webMainActivity.class);
                        webIntent.putExtra("data", "url");
                        webIntent.putExtra("data1",
                                "https://upbhulekh.gov.in/public/public_khapu_1_publication_distWise.jsp?distCodeCen="
                                        + ((LocationItem2) districtItems.get(districtLabels.indexOf(districtAdapter.getItem(position)))).getCode()
                                        + "&distName="
                                        + ((LocationItem2) districtItems.get(districtLabels.indexOf(districtAdapter.getItem(position)))).getName());

                        startActivity(webIntent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        return;
                    }

                    // The position refers to the filtered list, so the tapped label is taken from
                    // the adapter and mapped back to districtItems by its index in the full
                    // districtLabels. Example: searching X leaves only "7) X [ 5 ]" at position 0;
                    // indexOf gives 6, and districtItems item 6 is stored.
                    spin_d.setText((String) districtAdapter.getItem(position));
                    preferences.put("district", jsonMapper.toJson(
                            districtItems.get(districtLabels.indexOf(districtAdapter.getItem(position)))));

                    preferences.put("tahsil", null);
                    preferences.put("village", null);

                    pickerDialog.dismiss();

                    // Opens the tehsil picker when the tehsils arrive, through TehsilCallback and
                    // TehsilRefreshTask.
                    fetchTehsils(1);
                }
            });
        }
    }

    /**
     * Builds the same dialog as the district picker, over the tehsil labels; it does nothing while
     * they are empty.
     */
    public void showTehsilPicker() {

        if (tehsilLabels.size() > 0) {
            final Dialog pickerDialog = new Dialog(context);
            pickerDialog.setContentView(R.layout.dialog_search_list);
            pickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pickerDialog.getWindow().setGravity(Gravity.TOP);
            pickerDialog.show();

            TextView dialogTitle = pickerDialog.findViewById(R.id.dialog_title);
            final EditText dialogSearch = pickerDialog.findViewById(R.id.dialog_search);
            final ListView dialogList = pickerDialog.findViewById(R.id.dialog_list);

            dialogSearch.setHint("Search teshil / तहसील here");
            dialogTitle.setText("Select Tehsil / तहसील");
            tehsilAdapter = new ArrayAdapter(context, R.layout.item_simple_list, tehsilLabels);
            dialogList.setAdapter(tehsilAdapter);

            dialogSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    tehsilAdapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The tapped label maps back to tehsilItems by its index in tehsilLabels, as
                    // in the district picker. Clearing the stored village keeps the search button
                    // off until a village is picked again.
                    spin_t.setText((String) tehsilAdapter.getItem(position));
                    preferences.put("tahsil", jsonMapper.toJson(
                            tehsilItems.get(tehsilLabels.indexOf(tehsilAdapter.getItem(position)))));

                    preferences.put("spin_village", null);

                    preferences.put("village", null);
                    preferences.put("vil", null);

                    pickerDialog.dismiss();

                    // VillageCallback and VillageRefreshTask open the village picker once the list
                    // arrives.
                    fetchVillages(1);
                }
            });
        }
    }

    /**
     * Last step: stores the village, then copies the names and codes of all three stored picks
     * into the static fields before the ad and the report.
     */
    public void showVillagePicker() {

        if (villageLabels.size() > 0) {
            final Dialog pickerDialog = new Dialog(context);
            pickerDialog.setContentView(R.layout.dialog_search_list);
            pickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pickerDialog.getWindow().setGravity(Gravity.TOP);
            pickerDialog.show();


            TextView dialogTitle = pickerDialog.findViewById(R.id.dialog_title);
            final EditText dialogSearch = pickerDialog.findViewById(R.id.dialog_search);
            final ListView dialogList = pickerDialog.findViewById(R.id.dialog_list);

            dialogSearch.setHint("Search village / ग्राम here");
            dialogTitle.setText("Select Village / ग्राम");
            villageAdapter = new ArrayAdapter(context, R.layout.item_simple_list, villageLabels);
            dialogList.setAdapter(villageAdapter);

            dialogSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    villageAdapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    spin_v.setText((String) villageAdapter.getItem(position));
                    preferences.put("village", jsonMapper.toJson(
                            villageItems.get(villageLabels.indexOf(villageAdapter.getItem(position)))));

                    // Reads the district and tehsil back from preferences, where the two earlier
                    // pickers stored them; getName is called on both without a null check.
                    LocationItem2 districtItem = jsonMapper.fromJson(preferences.get("district"), LocationItem2.class);
                    LocationItem2 tehsilItem = jsonMapper.fromJson(preferences.get("tahsil"), LocationItem2.class);
                    VillageItem villageItem = jsonMapper.fromJson(preferences.get("village"), VillageItem.class);

                    districtName = districtItem.getName();
                    tehsilName = tehsilItem.getName();
                    villageName = villageItem.getName();

                    districtCode = districtItem.getCode();
                    tehsilCode = tehsilItem.getCode();
                    villageCode = villageItem.getCode();

                    pickerDialog.dismiss();

                    // A shown ad holds the report back until the ad closes.
                    showInterstitialThenOpen();
                }
            });
        }
    }

    /**
     * Clears the tehsil list and the village list, items and labels, before loading, so tehsils
     * and villages of the previous district cannot be picked in the meantime or after a failed
     * load. TehsilRefreshTask rebuilds the tehsil labels. Without a stored district nothing is
     * fetched.
     */
    public void fetchTehsils(final int showDialogNow) {
        tehsilItems.clear();
        spin_t.setText("");
        tehsilLabels.clear();
        spin_v.setText("");
        villageLabels.clear();

        ApiClient.ApiService api = ApiClient.getService();

        // The district comes from preferences; the district picker writes it and populateDistricts
        // nulls it.
        LocationItem2 districtItem = jsonMapper.fromJson(preferences.get("district"), LocationItem2.class);

        if (districtItem != null) {
            showProgress();

            if (selectServerActivity.districtType == 2) {
                currentCall = api.getTehsils("fillTehsilAnshNew", districtItem.getCode());
            } else {
                currentCall = api.getTehsils("fillTehsil", districtItem.getCode());
            }

            // showDialogNow travels through the callback to the refresh task, which opens the
            // picker only for 1.
            currentCall.enqueue(new TehsilCallback(this, showDialogNow));
        }
    }

    /**
     * Clears the village items and labels first, as fetchTehsils does. Needs both a stored
     * district and a stored tehsil; otherwise it returns before showing progress. Type 1, type 2
     * and all other types each use their own action.
     */
    public void fetchVillages(final int showDialogNow) {

        villageItems.clear();
        spin_v.setText("");
        villageLabels.clear();

        LocationItem2 districtItem = jsonMapper.fromJson(preferences.get("district"), LocationItem2.class);
        LocationItem2 tehsilItem = jsonMapper.fromJson(preferences.get("tahsil"), LocationItem2.class);

        if (districtItem == null || tehsilItem == null)
            return;

        ApiClient.ApiService api = ApiClient.getService();

        showProgress();

        if (selectServerActivity.districtType == 1) {
            currentCall = api.getVillages("fillVillage", districtItem.getCode(), tehsilItem.getCode());
        } else if (selectServerActivity.districtType == 2) {
            currentCall = api.getVillages("fillVillageAnshNew", districtItem.getCode(), tehsilItem.getCode());
        } else {
            currentCall = api.getVillages("fillVillageGeneral", districtItem.getCode(), tehsilItem.getCode());
        }

        // VillageCallback fills villageItems, and VillageRefreshTask rebuilds the labels from
        // them.
        currentCall.enqueue(new VillageCallback(this, showDialogNow));
    }

    /**
     * When the update flow returns anything but OK, such as the user declining, the flow starts
     * again, so the immediate update keeps being offered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPDATE_REQUEST_CODE && resultCode != RESULT_OK) {
            startUpdateFlow();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks Play for update info; only a successful answer reaches handleUpdateResult, and a failed
     * query is ignored.
     */
    public void startUpdateFlow() {
        final com.google.android.play.core.appupdate.AppUpdateManager updateLauncher = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);
        updateLauncher.getAppUpdateInfo().addOnSuccessListener(result -> handleUpdateResult(updateLauncher, result));
    }

    /**
     * The print icon opens savedActivity with the extra show_ad set to the string true.
     */
    @OnClick(R.id.print)
    public void onViewClicked() {
        context.startActivity(new Intent(context, savedActivity.class).putExtra("show_ad", "true"));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
