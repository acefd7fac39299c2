/*
 * Runs a three-step lookup of district, then tahsil, then village, using HTML tables fetched as
 * strings through Retrofit and parsed with Jsoup. Each step fills a pair of parallel lists:
 * LocationItem2 or VillageItem objects, and the display strings an ArrayAdapter shows in a
 * searchable dialog. Choosing an entry saves that object as JSON in PrefStore, clears every later
 * level and its key, and starts the next fetch. The submit button goes through an interstitial
 * first. Navigation happens once the ad is dismissed, or at once when no ad can be shown, and
 * openNextPage only proceeds when all three keys hold a selection.
 */
package com.mobile.up.activity;

import adevents.AdEventListener;
import adevents.AdResult;

import adloader.AdLoader;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mobile.up.MyApplication;
import com.mobile.up.R;

import org.jsoup.nodes.Element;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import com.google.gson.Gson;

import model.VillageItem;

import network.ApiClient;

import org.jsoup.Jsoup;

import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.BannerAdLoader;
import util.InterstitialAdManager;
import util.PrefStore;

/**
 * Lets the user pick a district, then a tahsil, then a village from tables on a remote site. Each
 * choice is stored as JSON under a key ending in "3", and the chosen village page opens in
 * webMainActivity.
 */
public class district3Activity extends AppCompatActivity {

    static ArrayList pendingItems = new ArrayList();
    static int selectionMode = 0;
    static ArrayList holdList = new ArrayList();
    static ArrayList cacheList = new ArrayList();
    static ArrayList backupList = new ArrayList();
    static ArrayList bufferList = new ArrayList();
    static String storedText = "";
    final Calendar myCalendar = Calendar.getInstance();
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spin_d)
    TextView spin_d;
    @BindView(R.id.spin_t)
    TextView spin_t;
    @BindView(R.id.spin_v)
    TextView spin_v;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.scroll)
    ScrollView scroll;
    DatePickerDialog datePicker;
    /**
     * A single progress dialog is shared by every fetch, so overlapping requests show and hide the
     * same dialog.
     */
    ProgressDialog progressDialog;
    Context context;
    PrefStore prefStore;
    Gson jsonHelper;
    /**
     * The district, tahsil and village item lists line up index for index with districtNames,
     * tahsilNames and villageNames, and the click handlers depend on that to map a chosen string
     * back to its object.
     */
    ArrayList districtItems = new ArrayList();
    ArrayAdapter districtAdapter;
    ArrayList tahsilItems = new ArrayList();
    ArrayAdapter tahsilAdapter;
    ArrayList villageItems = new ArrayList();
    ArrayAdapter villageAdapter;
    int selectedIndex = 0;
    /**
     * These name lists back the adapters built in onCreate and in each dialog, so filling them and
     * calling notifyDataSetChanged is what updates the visible list.
     */
    ArrayList districtNames = new ArrayList();
    ArrayList tahsilNames = new ArrayList();
    ArrayList villageNames = new ArrayList();
    ArrayList extraNames = new ArrayList();
    ArrayList extraItems = new ArrayList();
    /**
     * Set when a village is picked, and set again in openNextPage from the JSON in prefStore,
     * which is the copy navigation actually uses.
     */
    VillageItem selectedVillage;
    MyApplication app;
    ArrayAdapter extraAdapter;
    ArrayAdapter extraItemAdapter;
    InterstitialAdManager interstitialAdManager;

    /**
     * Darkens a view while it is pressed by drawing translucent black over its background with
     * SRC_ATOP, so only its opaque pixels darken, and removes the tint on ACTION_UP. Returning
     * false leaves the event unconsumed, so the normal click listener still fires.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    break;
            }
            return false;
        });
    }

    /**
     * Uses the window token of the bound root layout and ignores any exception, so a failure here
     * cannot interrupt onDestroy.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(constraint.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    private void updateDateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
    }

    /**
     * Submit goes through the interstitial path before navigating, while print opens savedActivity
     * straight away with show_ad passed as the string "true", not a boolean.
     */
    @OnClick({R.id.btn_submit, R.id.print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                showInterstitialThenOpen();
                break;
            case R.id.print:
                context.startActivity(new Intent(context, savedActivity.class).putExtra("show_ad", "true"));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }
    }

    /**
     * Each stored value must be longer than one character. Gson writes any object as at least
     * "{}", so a real selection passes, and the navigation extras are data set to "url" and data1
     * set to the site root followed by the village's getEnglishName().
     */
    public void openNextPage() {
        if (prefStore.get("district3").length() > 1 && prefStore.get("tahsil3").length() > 1 && prefStore.get("village3").length() > 1) {
            selectedVillage = jsonHelper.fromJson(prefStore.get("village3"), VillageItem.class);
            Intent intent = new Intent(context, webMainActivity.class);
            intent.putExtra("data", "url");
            intent.putExtra("data1", "https://upbhulekh.gov.in/" + selectedVillage.getEnglishName());
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    /**
     * There are two ad paths. When an AdLoader is present, navigation waits until its ad is
     * dismissed or fails to show. Otherwise the Facebook interstitial is used if it is loaded and
     * valid, and the page opens directly if it is not.
     */
    public void showInterstitialThenOpen() {
        // Everything runs inside runOnUiThread, so showing the ad and starting the next activity
        // always happen on the main thread, whatever thread calls this method.
        runOnUiThread(() -> {
            AdLoader adLoader = interstitialAdManager.getAdLoader();
            if (adLoader != null) {
                // The listener is replaced on every tap, so only the latest one reacts. A
                // dismissed ad opens the page and then loads a fresh ad for next time, while a
                // failed show opens the page without reloading.
                adLoader.setEventListener(new AdEventListener() {
                    @Override
                    public void onAdDismissed() {
                        openNextPage();
                        interstitialAdManager.load();
                    }

                    @Override
                    public void onAdShown() {
                    }

                    @Override
                    public void onAdFailedToShow(AdResult error) {
                        openNextPage();
                    }
                });
                adLoader.show(this);
            } else {
                // When this ad is shown, navigation waits for onInterstitialDismissed in the
                // listener built in onCreate. An invalidated ad is never shown and the page opens
                // at once.
                InterstitialAd interstitialAd = interstitialAdManager.getFacebookAd();
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        openNextPage();
                    } else {
                        interstitialAd.show();
                    }
                } else {
                    openNextPage();
                }
            }
        });
    }

    /**
     * Finishing with the _back animations plays the reverse of the enter/exit pair used when
     * moving forward.
     */
    public void exitScreen() {
        finish();
        overridePendingTransition(R.anim.enter_back, R.anim.exit_back);
    }

    /**
     * Clears all three levels, their display text and all three prefStore keys before fetching, so
     * a stale tahsil or village can never pair with a new district. A transport failure or any
     * parse exception hands over to loadDistrictsFallback, which repeats the same request once.
     */
    public void loadDistricts() {
        districtItems.clear();
        districtNames.clear();
        spin_d.setText("");
        tahsilItems.clear();
        tahsilNames.clear();
        spin_t.setText("");
        villageItems.clear();
        villageNames.clear();
        spin_v.setText("");
        pendingItems.clear();
        extraNames.clear();
        extraItems.clear();
        prefStore.put("district3", null);
        prefStore.put("tahsil3", null);
        prefStore.put("village3", null);
        ApiClient.ApiService mApiService = ApiClient.getService();
        showProgress();
        mApiService.getPage("https://upbhulekh.gov.in/public/district_list_new_village_status.jsp").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body() != null) {
                        // A body containing the server's database error text counts as a failure:
                        // a toast is shown and no retry is made.
                        if (response.body().contains("Database connection error")) {
                            hideProgress();
                            Toast.makeText(district3Activity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                        } else {
                            Elements elements = Jsoup.parse(response.body()).select("tr");
                            // Skips the first two and last two table rows. With 40 tr elements, i
                            // runs from 2 to 37 and yields 36 districts, and with four rows or
                            // fewer the loop adds nothing.
                            for (int i = 2; i < elements.size() - 2; i++) {
                                Element row = elements.get(i);
                                // The link text becomes both name fields and the first anchor's
                                // href becomes the code. A row without an anchor makes get(0)
                                // throw, which ends in the catch and the fallback request.
                                districtItems.add(new model.LocationItem2(row.select("a").text(), row.select("a").get(0).attributes().get("href"), row.select("a").text()));
                            }
                            spin_d.setText(" - - जनपद चुने - - ");
                            // Rebuilding the names from the items in order keeps districtNames[i]
                            // matched to districtItems[i].
                            districtNames.clear();
                            for (int i = 0; i < districtItems.size(); i++) {
                                districtNames.add(((model.LocationItem2) districtItems.get(i)).getName());
                            }
                            districtAdapter.notifyDataSetChanged();
                            hideProgress();
                        }
                    } else {
                        // A null body, which Retrofit returns for a non-success status, ends with
                        // a toast rather than the fallback.
                        Log.d("nullresp", response.body());
                        hideProgress();
                        Toast.makeText(district3Activity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    loadDistrictsFallback();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadDistrictsFallback();
            }
        });
    }

    // Second attempt at loading the district list; failures only show a message.
    public void loadDistrictsFallback() {
        districtItems.clear();
        districtNames.clear();
        spin_d.setText("");
        tahsilItems.clear();
        tahsilNames.clear();
        spin_t.setText("");
        villageItems.clear();
        villageNames.clear();
        spin_v.setText("");
        pendingItems.clear();
        extraNames.clear();
        prefStore.put("district3", null);
        prefStore.put("tahsil3", null);
        prefStore.put("village3", null);
        ApiClient.ApiService mApiService = ApiClient.getService();
        showProgress();
        mApiService.getPage("https://upbhulekh.gov.in/public/district_list_new_village_status.jsp").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().contains("Database connection error")) {
                            hideProgress();
                            Toast.makeText(district3Activity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                        } else {
                            Elements elements = Jsoup.parse(response.body()).select("tr");
                            for (int i = 2; i < elements.size() - 2; i++) {
                                Element row = elements.get(i);
                                districtItems.add(new model.LocationItem2(row.select("a").text(), row.select("a").get(0).attributes().get("href"), row.select("a").text()));
                            }
                            spin_d.setText(" - - जनपद चुने - - ");
                            districtNames.clear();
                            for (int i = 0; i < districtItems.size(); i++) {
                                districtNames.add(((model.LocationItem2) districtItems.get(i)).getName());
                            }
                            districtAdapter.notifyDataSetChanged();

                            hideProgress();
                        }
                    } else {
                        Log.d("nullresp", response.body());
                        hideProgress();
                        Toast.makeText(district3Activity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                    // Here both failure paths only hide the progress dialog and show a toast, so
                    // one loadDistricts call sends at most two requests.
                    hideProgress();
                    Toast.makeText(district3Activity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();

                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideProgress();
                t.printStackTrace();
                Toast.makeText(district3Activity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Keeps district3 but clears tahsil3 and village3 along with the lower lists. It then fetches
     * the site root joined with the district's code, which is the href taken from the district
     * row.
     */
    public void loadTahsils(model.LocationItem2 district) {
        tahsilItems.clear();
        villageItems.clear();
        tahsilNames.clear();
        villageNames.clear();
        spin_t.setText("");
        spin_v.setText("");
        pendingItems.clear();
        extraNames.clear();
        extraItems.clear();
        prefStore.put("tahsil3", null);
        prefStore.put("village3", null);
        ApiClient.ApiService mApiService = ApiClient.getService();
        showProgress();
        mApiService.getPage("https://upbhulekh.gov.in/" + district.getCode()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body() != null) {
                        Elements elements = Jsoup.parse(response.body()).select("tr");
                        for (int i = 2; i < elements.size() - 2; i++) {
                            Element row = elements.get(i);
                            // The name comes from the third cell and the code from the first link
                            // in the seventh cell. A row with fewer than seven cells, or no link
                            // there, throws and ends in the error toast.
                            tahsilItems.add(new model.LocationItem2(row.select("td").get(2).text(), row.select("td").get(6).select("a").get(0).attributes().get("href"), row.select("td").get(2).text()));
                        }
                        spin_t.setText(" - - तहसील चुने - - ");
                        tahsilNames.clear();
                        for (int i = 0; i < tahsilItems.size(); i++) {
                            tahsilNames.add(((model.LocationItem2) tahsilItems.get(i)).getName());
                        }
                        tahsilAdapter.notifyDataSetChanged();

                        hideProgress();
                    } else {
                        Log.d("nullresp", response.body());
                        hideProgress();
                        Toast.makeText(district3Activity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    Toast.makeText(district3Activity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideProgress();
                t.printStackTrace();
                Toast.makeText(district3Activity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the tahsil back from prefStore rather than taking it as a parameter, so tahsil3 must
     * already hold a selection when this is called.
     */
    public void loadVillages() {
        villageItems.clear();
        villageNames.clear();
        spin_v.setText("");
        pendingItems.clear();
        extraNames.clear();
        extraItems.clear();
        prefStore.put("village3", null);
        model.LocationItem2 tahsil = jsonHelper.fromJson(prefStore.get("tahsil3"), model.LocationItem2.class);
        ApiClient.ApiService mApiService = ApiClient.getService();
        showProgress();
        mApiService.getPage("https://upbhulekh.gov.in/" + tahsil.getCode()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body() != null) {
                        Elements elements = Jsoup.parse(response.body()).select("tr");
                        for (int i = 2; i < elements.size() - 2; i++) {
                            Element row = elements.get(i);
                            // A VillageItem is built from the third cell's text, the second cell's
                            // text and the href of the third cell's first link, followed by four
                            // empty strings.
                            villageItems.add(new VillageItem(row.select("td").get(2).text(), row.select("td").get(1).text(), row.select("td").get(2).select("a").get(0).attributes().get("href"), "", "", "", ""));
                        }
                        // An empty result shows the no-record text both as a toast and in the
                        // village field, and the name list stays empty.
                        if (villageItems.size() == 0) {
                            Toast.makeText(district3Activity.this, "कोई रिकॉर्ड नहीं मिला", Toast.LENGTH_LONG).show();
                            spin_v.setText(" - - कोई रिकॉर्ड नहीं मिला - - ");
                        } else {
                            spin_v.setText(" - - ग्राम चुने - - ");
                        }
                        villageNames.clear();
                        for (int i = 0; i < villageItems.size(); i++) {
                            // Shows the name and code joined with " - ", so a village named Rampur
                            // with code 0452 appears as "Rampur - 0452". Two villages that share a
                            // name therefore stay separate entries.
                            villageNames.add(((VillageItem) villageItems.get(i)).getName() + " - " + ((VillageItem) villageItems.get(i)).getCode());
                        }
                        villageAdapter.notifyDataSetChanged();
                        hideProgress();


                    } else {
                        Log.d("nullresp", response.body());
                        hideProgress();
                        Toast.makeText(district3Activity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    hideProgress();
                    Toast.makeText(district3Activity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideProgress();
                t.printStackTrace();
                Toast.makeText(district3Activity.this, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts to the UI thread and dismisses only a dialog that is actually showing on an activity
     * that is not finishing, so extra calls from several callbacks do nothing.
     */
    public void hideProgress() {
        runOnUiThread(() -> {
            if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Same guard in reverse: a dialog that is already showing is not shown again, and nothing is
     * shown while the activity is finishing.
     */
    public void showProgress() {
        runOnUiThread(() -> {
            if (!isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        });
    }

    /**
     * Back presses go through exitScreen so the reverse animation plays.
     */
    @Override
    public void onBackPressed() {
        exitScreen();
    }

    /**
     * The order matters here. ButterKnife.bind must come before any view is touched, and the
     * adapters, prefStore and jsonHelper must exist before loadDistricts runs, because its
     * callback writes to them and calls notifyDataSetChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district3);
        context = this;
        ButterKnife.bind(this);
        app = (MyApplication) getApplication();
        buttonEffect(btn_submit);

        districtAdapter = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, districtNames);
        tahsilAdapter = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, tahsilNames);
        villageAdapter = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, villageNames);
        extraAdapter = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, extraNames);
        extraItemAdapter = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, extraItems);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        // Being cancelable lets the user dismiss the wait dialog with back; the request carries on
        // and its callback still fills the lists.
        progressDialog.setCancelable(true);
        selectedIndex = 0;
        selectionMode = 1;
        prefStore = new PrefStore(context);
        jsonHelper = new Gson();
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        loadDistricts();
        // Each tap builds a new search dialog pinned to the top of the screen, with the window
        // resizing for the keyboard.
        spin_d.setOnClickListener(v -> {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.search_dialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.TOP);
            dialog.show();
            TextView tv_title;
            EditText etSearch;
            ListView dialogList;
            tv_title = dialog.findViewById(R.id.tv_title);
            etSearch = dialog.findViewById(R.id.etSearch);
            dialogList = dialog.findViewById(R.id.dialogList);
            etSearch.setHint("यहां हिंदी में टाइप करें");
            tv_title.setText("जनपद चुने");
            // A new adapter over the same districtNames starts unfiltered each time the dialog
            // opens. It also replaces the field, so later notifyDataSetChanged calls reach this
            // adapter.
            districtAdapter = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, districtNames);
            dialogList.setAdapter(districtAdapter);
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // ArrayAdapter's built-in filter keeps entries whose text, or any
                    // space-separated word in it, starts with the typed prefix, ignoring case.
                    districtAdapter.getFilter().filter(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            dialogList.setOnItemClickListener((parent, itemView, position, rowId) -> {

                spin_d.setText((String) districtAdapter.getItem(position));
                // The position refers to the filtered list, so the chosen string is looked up with
                // indexOf in the full districtNames to find its item; if two names are equal, the
                // first match wins.
                model.LocationItem2 district = (model.LocationItem2) districtItems.get(districtNames.indexOf(districtAdapter.getItem(position)));
                prefStore.put("district3", jsonHelper.toJson(district));
                // Stores the readable district name in a static field on webMainActivity, apart
                // from the JSON kept in prefStore.
                webMainActivity.district = (String) districtAdapter.getItem(position);
                // Picking a district fetches its tahsils at once, and loadTahsils clears the
                // tahsil and village levels first.
                loadTahsils(district);
                dialog.dismiss();
            });
        });
        spin_t.setOnClickListener(v -> {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.search_dialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.TOP);
            dialog.show();
            TextView tv_title;
            EditText etSearch;
            ListView dialogList;
            tv_title = dialog.findViewById(R.id.tv_title);
            etSearch = dialog.findViewById(R.id.etSearch);
            dialogList = dialog.findViewById(R.id.dialogList);
            etSearch.setHint("यहां हिंदी में टाइप करें");
            tv_title.setText("तहसील चुने");
            tahsilAdapter = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, tahsilNames);
            dialogList.setAdapter(tahsilAdapter);
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    tahsilAdapter.getFilter().filter(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            dialogList.setOnItemClickListener((parent, itemView, position, rowId) -> {
                spin_t.setText((String) tahsilAdapter.getItem(position));
                // Stores the tahsil name statically on webMainActivity, as is done for the
                // district.
                webMainActivity.tahsil = (String) tahsilAdapter.getItem(position);
                // Maps the filtered position back to the full tahsil list by string, just as is
                // done for districts.
                model.LocationItem2 tahsil = (model.LocationItem2) tahsilItems.get(tahsilNames.indexOf(tahsilAdapter.getItem(position)));
                prefStore.put("tahsil3", jsonHelper.toJson(tahsil));
                // tahsil3 has to be written before this call, because loadVillages reads the
                // tahsil from prefStore.
                loadVillages();
                dialog.dismiss();
            });
        });
        spin_v.setOnClickListener(v -> {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.search_dialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.TOP);
            dialog.show();
            TextView tv_title;
            EditText etSearch;
            ListView dialogList;
            tv_title = dialog.findViewById(R.id.tv_title);
            etSearch = dialog.findViewById(R.id.etSearch);
            dialogList = dialog.findViewById(R.id.dialogList);
            etSearch.setHint("यहां हिंदी में टाइप करें");
            tv_title.setText("ग्राम चुने");
            villageAdapter = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, villageNames);
            dialogList.setAdapter(villageAdapter);
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    villageAdapter.getFilter().filter(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            dialogList.setOnItemClickListener((parent, itemView, position, rowId) -> {
                spin_v.setText((String) villageAdapter.getItem(position));
                // Stores the village name statically on webMainActivity, as is done for the
                // district and tahsil.
                webMainActivity.village = (String) villageAdapter.getItem(position);
                dialog.dismiss();
                // Picking a village only saves it and starts no fetch; submit later reads village3
                // when it navigates.
                selectedVillage = (VillageItem) villageItems.get(villageNames.indexOf(villageAdapter.getItem(position)));
                prefStore.put("village3", jsonHelper.toJson(selectedVillage));
            });
        });
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateLabel();
        };
        datePicker = new DatePickerDialog(context, dateSetListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        datePicker.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());

        BannerAdLoader bannerAdLoader = new BannerAdLoader(context, adView);
        bannerAdLoader.load();

        // Only a dismissal here leads to navigation. A load error leaves isAdLoaded false, so the
        // submit tap then opens the page directly.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                openNextPage();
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
        // The load starts now, so an ad may be ready by the time submit is tapped.
        interstitialAdManager = new InterstitialAdManager(context, interstitialAdListener);
        interstitialAdManager.load();
    }

    /**
     * The keyboard is hidden before super.onDestroy, while the bound root layout can still supply
     * a window token.
     */
    @Override
    protected void onDestroy() {
        hideKeyboard();
        super.onDestroy();
    }
}
