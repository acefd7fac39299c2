/*
 * Computes a stamp duty estimate from the amount typed into edt_no, shows it in three labels, and
 * surrounds the screen with banner and interstitial ads. Two radio buttons pick a rate table
 * (category 1 or 2) and refill the spinner with five options whose labels carry the rate. The
 * button then reads the category and the spinner index and writes stamp, reg and total as the
 * amount times a rate. Changing the radio, the spinner item or the text resets the labels to their
 * bare captions, so an old result never sits beside new inputs. Leaving the screen goes through
 * showInterstitial, which finishes the screen when the ad is dismissed, fails or is not ready.
 */
package com.mobile.up.activity;

import adevents.AdEventListener;
import adevents.AdResult;

import adloader.AdLoader;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mobile.up.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import util.BannerAdLoader;
import util.InterstitialAdManager;

import org.angmarch.views.NiceSpinner;

public class StampDutyActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate and used as the Context for the toasts and both ad
     * loaders.
     */
    Context context;

    @BindView(R.id.nice_spinner)
    NiceSpinner nice_spinner;
    @BindView(R.id.radio21)
    RadioButton radio21;
    @BindView(R.id.radio22)
    RadioButton radio22;
    @BindView(R.id.radioGrpSec)
    RadioGroup radioGrpSec;

    /**
     * Selected rate table: radio21 sets 1 and radio22 sets 2. The button handler treats 1 as the
     * first table and any other value as the second. It starts at 1 to match the spinner's initial
     * options.
     */
    int category = 1;
    @BindView(R.id.edt_no)
    EditText edt_no;

    @BindView(R.id.btn_search)
    Button btn_search;

    @BindView(R.id.stamp)
    TextView stamp;
    @BindView(R.id.reg)
    TextView reg;

    @BindView(R.id.total)
    TextView total;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created at the end of onCreate with the Facebook listener; showInterstitial reads it to pick
     * which interstitial to show.
     */
    InterstitialAdManager adManager;
    @BindView(R.id.adView)
    LinearLayout adView;

    @Override
    public void onBackPressed() {
        // Both the back key and the toolbar arrow arrive here, and the default back handling is
        // not called, so the screen closes only through finishScreen once the ad flow ends.
        hideKeyboard();
        showInterstitial();

    }

    private void hideKeyboard() {
        try {
            // Uses the toolbar's window token, which belongs to the same window as edt_no. Any
            // exception is swallowed so that hiding the keyboard never stops the back or calculate
            // flow.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Tries the AdLoader first and falls back to the Facebook interstitial. With neither ready,
     * the screen finishes at once. This needs adManager, which onCreate assigns last.
     */
    public void showInterstitial() {
        // Runs on the UI thread because showing an ad and calling finish() touch the view
        // hierarchy; when already on that thread it runs at once.
        runOnUiThread(() -> {
            AdLoader adLoader = adManager.getAdLoader();
            if (adLoader != null) {
                // The listener is set before show, so a dismissal and a failed show both close the
                // screen, while a shown ad only notifies adManager and leaves the screen open
                // until it is dismissed.
                adLoader.setEventListener(new AdEventListener() {
                    @Override
                    public void onAdDismissed() {
                        finishScreen();
                    }

                    @Override
                    public void onAdShown() {
                        adManager.handleAdShown();
                    }

                    @Override
                    public void onAdFailedToShow(AdResult adResult) {
                        finishScreen();
                    }
                });
                adLoader.show(StampDutyActivity.this);
            } else {
                // Reached only when no AdLoader is available; a missing, unloaded or invalidated
                // ad finishes the screen directly, so back never leaves the user stuck.
                InterstitialAd interstitialAd = adManager.getFacebookAd();
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // Check if ad is already expired or invalidated, and do not show ad if that is the case.
                    if (interstitialAd.isAdInvalidated()) {
                        finishScreen();
                    } else {
                        // Closing this ad reaches finishScreen through
                        // interstitialAdListener.onInterstitialDismissed.
                        interstitialAd.show();
                    }
                } else {
                    finishScreen();
                }
            }
        });
    }

    public void finishScreen() {
        // The one exit point shared by the back flow, the AdLoader listener and the Facebook
        // dismissal callback.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp_duty);
        // Must run after setContentView and before any listener setup, because every @BindView
        // field stays null until it does.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        context = this;

        // These initial options match the category 1 table, and index i of the list pairs with
        // case i in the first switch below; for example, index 2 is the 6.5% option.
        List<String> dataset = new LinkedList<>(Arrays.asList("पुरुष (7%)", "महिला (6%)", "पुरुष + महिला(6.5%)", "पुरुष + पुरुष (7%)", "महिला + महिला  (6%)"));
        nice_spinner.attachDataSource(dataset);

        // Only the newly checked button acts (isChecked), so switching category runs one handler,
        // not both, and that handler resets the labels and reloads the spinner.
        radio21.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                category = 1;
                stamp.setText("स्टाम्प ड्यूटी : ");
                reg.setText("पंजीकरण शुल्क : ");
                total.setText("कुल राशि : ");

                List<String> category1Dataset = new LinkedList<>(Arrays.asList("पुरुष (7%)", "महिला (6%)", "पुरुष + महिला(6.5%)", "पुरुष + पुरुष (7%)", "महिला + महिला  (6%)"));
                nice_spinner.attachDataSource(category1Dataset);
            }

        });

        radio22.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                category = 2;
                stamp.setText("स्टाम्प ड्यूटी : ");
                reg.setText("पंजीकरण शुल्क : ");
                total.setText("कुल राशि : ");

                // In the second table each rate is 2 percentage points below the first, and the
                // options keep the same order so the switch indexes still line up.
                List<String> category2Dataset = new LinkedList<>(Arrays.asList("पुरुष (5%)", "महिला (4%)", "पुरुष + महिला(4.5%)", "पुरुष + पुरुष (5%)", "महिला + महिला  (4%)"));
                nice_spinner.attachDataSource(category2Dataset);
            }

        });

        // Picking another option clears the previous result rather than recomputing it, so the
        // user must press the button again.
        nice_spinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {

            stamp.setText("स्टाम्प ड्यूटी : ");
            reg.setText("पंजीकरण शुल्क : ");
            total.setText("कुल राशि : ");


        });


        edt_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                stamp.setText("स्टाम्प ड्यूटी : ");
                reg.setText("पंजीकरण शुल्क : ");
                total.setText("कुल राशि : ");
            }
        });

        btn_search.setOnClickListener(view -> {

            // An empty field shows only the toast; text that is not a number shows the same toast
            // through the catch below.
            if (edt_no.getText().toString().length() > 0) {
                hideKeyboard();

                double bbb;
                try {
                    // Double.parseDouble accepts surrounding whitespace and decimals such as
                    // 1250.5.
                    bbb = Double.parseDouble(edt_no.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "भूमि का मूल्य भरें...", Toast.LENGTH_LONG).show();
                    return;
                }
                // Each case writes stamp as bbb times the option's rate, reg as bbb times 0.01,
                // and total as bbb times the rate plus 0.01. For example, category 1, index 2 and
                // 100000 give stamp 6500.00, reg 1000.00 and total 7500.00 Rs. String.format
                // without a Locale uses the device default, so the decimal separator follows it.
                if (category == 1) {

                    // The cases are listed out of index order, options 0 and 3 (7%) share the same
                    // body, and so do options 1 and 4 (6%). An index outside 0 to 4 matches no
                    // case and leaves the labels as they were reset.
                    switch (nice_spinner.getSelectedIndex()) {
                        case 0: {
                            stamp.setText("स्टाम्प ड्यूटी : " + String.format("%.2f", bbb * 0.07) + " Rs.");
                            reg.setText("पंजीकरण शुल्क : " + String.format("%.2f", bbb * 0.01) + " Rs.");
                            total.setText("कुल राशि : " + String.format("%.2f", bbb * 0.08) + " Rs.");
                            break;
                        }
                        case 1: {
                            stamp.setText("स्टाम्प ड्यूटी : " + String.format("%.2f", bbb * 0.06) + " Rs.");
                            reg.setText("पंजीकरण शुल्क : " + String.format("%.2f", bbb * 0.01) + " Rs.");
                            total.setText("कुल राशि : " + String.format("%.2f", bbb * 0.07) + " Rs.");
                            break;
                        }
                        case 4: {
                            stamp.setText("स्टाम्प ड्यूटी : " + String.format("%.2f", bbb * 0.06) + " Rs.");
                            reg.setText("पंजीकरण शुल्क : " + String.format("%.2f", bbb * 0.01) + " Rs.");
                            total.setText("कुल राशि : " + String.format("%.2f", bbb * 0.07) + " Rs.");
                            break;
                        }
                        case 3: {
                            stamp.setText("स्टाम्प ड्यूटी : " + String.format("%.2f", bbb * 0.07) + " Rs.");
                            reg.setText("पंजीकरण शुल्क : " + String.format("%.2f", bbb * 0.01) + " Rs.");
                            total.setText("कुल राशि : " + String.format("%.2f", bbb * 0.08) + " Rs.");
                            break;
                        }
                        case 2: {
                            stamp.setText("स्टाम्प ड्यूटी : " + String.format("%.2f", bbb * 0.065) + " Rs.");
                            reg.setText("पंजीकरण शुल्क : " + String.format("%.2f", bbb * 0.01) + " Rs.");
                            total.setText("कुल राशि : " + String.format("%.2f", bbb * 0.075) + " Rs.");
                            break;
                        }
                    }
                } else {

                    // Same layout as the first table with the stamp rates at 5%, 4% and 4.5% plus
                    // the 1%; for example, 200000 at index 1 gives 8000.00, 2000.00 and 10000.00.
                    switch (nice_spinner.getSelectedIndex()) {
                        case 0: {
                            stamp.setText("स्टाम्प ड्यूटी : " + String.format("%.2f", bbb * 0.05) + " Rs.");
                            reg.setText("पंजीकरण शुल्क : " + String.format("%.2f", bbb * 0.01) + " Rs.");
                            total.setText("कुल राशि : " + String.format("%.2f", bbb * 0.06) + " Rs.");
                            break;
                        }
                        case 1: {
                            stamp.setText("स्टाम्प ड्यूटी : " + String.format("%.2f", bbb * 0.04) + " Rs.");
                            reg.setText("पंजीकरण शुल्क : " + String.format("%.2f", bbb * 0.01) + " Rs.");
                            total.setText("कुल राशि : " + String.format("%.2f", bbb * 0.05) + " Rs.");
                            break;
                        }
                        case 4: {
                            stamp.setText("स्टाम्प ड्यूटी : " + String.format("%.2f", bbb * 0.04) + " Rs.");
                            reg.setText("पंजीकरण शुल्क : " + String.format("%.2f", bbb * 0.01) + " Rs.");
                            total.setText("कुल राशि : " + String.format("%.2f", bbb * 0.05) + " Rs.");
                            break;
                        }
                        case 3: {
                            stamp.setText("स्टाम्प ड्यूटी : " + String.format("%.2f", bbb * 0.05) + " Rs.");
                            reg.setText("पंजीकरण शुल्क : " + String.format("%.2f", bbb * 0.01) + " Rs.");
                            total.setText("कुल राशि : " + String.format("%.2f", bbb * 0.06) + " Rs.");
                            break;
                        }
                        case 2: {
                            stamp.setText("स्टाम्प ड्यूटी : " + String.format("%.2f", bbb * 0.045) + " Rs.");
                            reg.setText("पंजीकरण शुल्क : " + String.format("%.2f", bbb * 0.01) + " Rs.");
                            total.setText("कुल राशि : " + String.format("%.2f", bbb * 0.055) + " Rs.");
                            break;
                        }
                    }
                }


            } else {
                Toast.makeText(context, "भूमि का मूल्य भरें...", Toast.LENGTH_LONG).show();

            }


        });
        // Only onInterstitialDismissed acts, closing the screen after the Facebook interstitial
        // shown by showInterstitial; errors and load events are ignored because showInterstitial
        // checks isAdLoaded itself.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad encountered an error
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad is loaded and ready to be displayed
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                finishScreen();
            }
        };
        // load() is started here so that an ad may be ready by the time the user leaves the
        // screen.
        adManager = new InterstitialAdManager(context, interstitialAdListener);
        adManager.load();
        // The banner fills the bound adView container and runs apart from the interstitial flow.
        BannerAdLoader bannerAd = new BannerAdLoader(context, adView);
        bannerAd.load();


    }

}
