/*
 * Converts an area amount between ten land units and lists the results, with banner and
 * full-screen ads around the screen. Each unit's factor is the amount of that unit equal to one of
 * the first unit, Acre, whose factor is 1.0. Choosing a unit in the spinner or pressing submit
 * fills the shared convertedValues array from the typed amount, and a fresh list adapter reads
 * that array and unitNames by index when it rebinds. Back and the toolbar arrow both go through
 * showAdThenFinish, which closes the screen at once or only after a full-screen ad ends. The ad
 * manager is built and loaded at the end of onCreate.
 */
package com.mobile.up.activity;

import adevents.AdEventListener;
import adevents.AdResult;
import adloader.AdLoader;
import util.BannerAdLoader;
import util.InterstitialAdManager;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mobile.up.R;

public class AreaActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.spin_d)
    Spinner spin_d;

    @BindView(R.id.edt_txt)
    EditText edt_txt;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.recyclerList)
    RecyclerView recyclerList;

    @BindView(R.id.ad_view)
    LinearLayout adView;

    InterstitialAdManager adManager;
    Context context;
    AreaAdapter adapter;

    int unitIndexA = 1;
    int unitIndexB = 2;

    /**
     * Spinner order, list order and the indexes of unitFactors and convertedValues all follow this
     * array, so the four must keep the same length and order.
     */
    String[] unitNames = {
            "Acre", "Bigha", "Biswa", "Biswa-Kachha", "Hectare",
            "Guntha", "Killa", "Sq. Foot", "Sq. Yard", "Sq. Inch"
    };

    /**
     * Because Acre's factor is 1.0, dividing by the selected unit's factor gives how many acres
     * one selected unit is.
     */
    double[] unitFactors = {
            1.0, 1.613335, 32.266709, 16.133355, 0.404686,
            40.000036, 1.000000905, 43560.057264, 4840.006363, 6.272645545291E6
    };

    /**
     * Starts equal to unitFactors, so until the first conversion each row shows what one acre is
     * in that unit.
     */
    double[] convertedValues = {
            1.0, 1.613335, 32.266709, 16.133355, 0.404686,
            40.000036, 1.000000905, 43560.057264, 4840.006363, 6.272645545291E6
    };

    /**
     * While the finger is down, the background gets a semi-transparent black filter, and the
     * filter is cleared on release; returning false leaves the event unconsumed, so the button's
     * click listener still fires.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                } else if (action == MotionEvent.ACTION_UP) {
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });
    }

    /**
     * Uses the toolbar's window token to close the soft keyboard; any exception is swallowed so
     * leaving the screen is never blocked by it.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
        } catch (Exception e) {}
    }

    // Shows a loaded full-screen ad if there is one; otherwise closes the screen.
    public void showAdThenFinish() {
        // Posted to the UI thread because showing an ad or finishing must happen there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The app-open loader takes priority. When it is present, the interstitial is not
                // checked and the screen closes when that ad is dismissed or fails to show.
                AdLoader adLoader = adManager.getAdLoader();
                if (adLoader != null) {
                    adLoader.setEventListener(new AdEventListener() {
                        @Override
                        public void onAdFailedToShow(AdResult errorMessage) {
                            finishActivity();
                        }

                        @Override
                        public void onAdDismissed() {
                            finishActivity();
                        }

                        @Override
                        public void onAdShown() {
                            // Tells the manager that this ad was displayed.
                            adManager.handleAdShown();
                        }
                    });
                    adLoader.show(AreaActivity.this);
                    return;
                }

                // Fallback when there is no AdLoader: a loaded, still-valid interstitial is shown,
                // and the screen then closes from onInterstitialDismissed in the listener built in
                // onCreate; any other case closes at once.
                InterstitialAd interstitialAd = adManager.getFacebookAd();
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        finishActivity();
                    } else {
                        interstitialAd.show();
                    }
                } else {
                    finishActivity();
                }
            }
        });
    }

    public void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is closed before the ad or the finish so it does not stay over the next
        // screen.
        hideKeyboard();
        showAdThenFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        ButterKnife.bind(this);

        context = this;

        // The arrow goes through onBackPressed so it takes the same ad-then-finish path as the
        // back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                onBackPressed();
            }
        });

        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new AreaAdapter(context);
        // The adapter holds no data of its own; it reads the activity's arrays each time a row
        // binds.
        recyclerList.setAdapter(adapter);

        // Built from unitNames, so a spinner position is directly an index into unitFactors.
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, unitNames);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_d.setAdapter(unitAdapter);

        buttonEffect(btn_submit);

        spin_d.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                // Convert the entered amount of the selected unit into every unit
                for (int i = 0; i < unitFactors.length; i++) {
                    // Acres per selected unit times unit i per acre; e.g. Hectare selected
                    // (position 4), Acre row: (1.0 / 0.404686) * 1.0 ≈ 2.47105, so an entry of 2
                    // shows 4.94210.
                    double result = (unitFactors[0] / unitFactors[position]) * unitFactors[i];
                    // Empty input, or a lone decimal point, converts exactly one of the selected unit.
                    if (edt_txt.getText().toString().length() > 0) {
                        try {
                            convertedValues[i] = Double.parseDouble(edt_txt.getText().toString()) * result;
                        } catch (NumberFormatException e) {
                            convertedValues[i] = result;
                        }
                    } else {
                        convertedValues[i] = result;
                    }
                }
                // Setting a new adapter makes the list rebind every row from the updated
                // convertedValues.
                recyclerList.setAdapter(new AreaAdapter(context));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Runs the same conversion as selecting a unit, using whatever unit the spinner currently
        // shows, so a newly typed amount applies without reselecting a unit.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < unitFactors.length; i++) {
                    // Same for every i; e.g. Sq. Foot selected gives 1.0 / 43560.057264 acres per
                    // square foot.
                    double multiplier = unitFactors[0] / unitFactors[spin_d.getSelectedItemPosition()];
                    double result = multiplier * unitFactors[i];
                    if (edt_txt.getText().toString().length() > 0) {
                        try {
                            convertedValues[i] = Double.parseDouble(edt_txt.getText().toString()) * result;
                        } catch (NumberFormatException e) {
                            convertedValues[i] = result;
                        }
                    } else {
                        convertedValues[i] = result;
                    }
                }
                recyclerList.setAdapter(new AreaAdapter(context));
            }
        });

        // Only dismissal matters here: once the fallback interstitial from showAdThenFinish is
        // closed, the screen finishes; the other callbacks do nothing.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}
            @Override
            public void onError(Ad ad, AdError adError) {}
            @Override
            public void onAdLoaded(Ad ad) {}
            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {
                finishActivity();
            }
        };

        // showAdThenFinish reads adManager without a null check, so it relies on this assignment
        // having already run.
        adManager = new InterstitialAdManager(context, interstitialAdListener);
        adManager.load();
        // Loads a banner into the adView container.
        new BannerAdLoader(context, adView).load();
    }

    /**
     * Shows one row per unit name, each with the converted value at the same index.
     */
    class AreaAdapter extends RecyclerView.Adapter {

        Context context;

        public AreaAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            // Every holder comes from onCreateViewHolder, which only creates AreaViewHolder, so
            // this cast holds.
            bindItem((AreaViewHolder) h, position);
        }

        @Override
        public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_list, parent, false);
            return new AreaViewHolder(layoutView);
        }

        public void bindItem(AreaViewHolder holder, int position) {
            String unitName = unitNames[position];
            holder.title.setText(unitName + " : ");
            // Five decimals in the default locale, e.g. 2.4710538 shows as 2.47105.
            holder.value.setText(String.format("%.5f", convertedValues[position]));
            // Only the last row, Sq. Inch, hides its divider, so no line is drawn below the list.
            if (position == unitNames.length - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return unitNames.length;
        }

        /**
         * Caches the row's title, value and divider views so binding does not search the layout
         * again.
         */
        public class AreaViewHolder extends RecyclerView.ViewHolder {
            TextView title, value;
            View divider;

            public AreaViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvTitle);
                value = itemView.findViewById(R.id.tvValue);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }
}
