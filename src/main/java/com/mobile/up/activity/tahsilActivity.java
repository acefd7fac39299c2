/*
 * Shows the tehsils of the district that an earlier screen stored in PrefStore under "district",
 * fetched as a JSON array from the server and listed in a RecyclerView. Tapping a row stores that
 * tehsil under "tahsil" and requests its villages. The raw village JSON then goes to
 * villageActivity as the "data" extra. The static selectServerActivity.districtType chooses
 * between two sets of server actions for both requests. The wait dialog and the retry dialog are
 * driven from network callbacks through runOnUiThread helpers, and a banner ad and an interstitial
 * ad are loaded beside the list.
 */
package com.mobile.up.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.mobile.up.MyApplication;
import com.mobile.up.R;

import java.util.ArrayList;

import com.google.gson.Gson;
import model.LocationItem2;
import network.ApiClient;
import util.BannerAdLoader;
import util.InterstitialAdManager;
import util.PrefStore;
import util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class tahsilActivity extends AppCompatActivity {
    PrefStore prefs;
    @BindView(R.id.categoryList)
    RecyclerView categoryList;
    Gson gson;
    ProgressDialog progressDialog;
    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ad_view)
    LinearLayout adView;
    /**
     * district is read once in onCreate and its code goes with both requests; tehsil is read back
     * from prefs each time loadVillages runs.
     */
    LocationItem2 district, tehsil;
    /**
     * Backing list for TehsilAdapter, filled by loadTehsils and read by position in
     * onBindViewHolder.
     */
    ArrayList<LocationItem2> tehsils = new ArrayList<>();
    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.share)
    ImageView share;
    InterstitialAdManager interstitialAdManager;
    /**
     * responseJson holds the raw body of the last successful village request and is what
     * openVillageActivity forwards; it starts null.
     */
    String code="0", responseJson;
    MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tahsil);
        context = tahsilActivity.this;
        ButterKnife.bind(this);
        app = (MyApplication) getApplication();

        share.setOnClickListener(v -> ToastUtil.share(context));

        toolbar.setNavigationOnClickListener(view -> {
            tahsilActivity.this.finish();

            tahsilActivity.this.overridePendingTransition(R.anim.activity_in_reverse, R.anim.activity_out_reverse);
        });

        prefs = new PrefStore(context);
        gson = new Gson();


        // The district arrives through PrefStore as Gson JSON, so the screen that opens this one
        // must have stored it under "district" first.
        String districtJson = prefs.get("district");
        district = gson.fromJson(districtJson, LocationItem2.class);

        jilha.setText(district.getName());
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        // Cancelable, so back dismisses the wait dialog while the enqueued request keeps running.
        progressDialog.setCancelable(true);

        loadTehsils();


        // open the village list once the interstitial is closed, then load the next one
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Opens villageActivity with whatever responseJson holds at dismissal, then loads
                // a new interstitial.
                openVillageActivity();
                interstitialAdManager.load();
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
        interstitialAdManager = new InterstitialAdManager(context, adListener);
        interstitialAdManager.load();
        BannerAdLoader bannerAdLoader = new BannerAdLoader(context, adView);
        bannerAdLoader.load();
    }

    public void loadTehsils(){

        ApiClient.ApiService apiService = ApiClient.getService();

        showProgress();
        Call<String> call;
        // A districtType of 2 selects the fillTehsilAnshNew action and any other value selects
        // fillTehsil; both send the district code.
        if (selectServerActivity.districtType == 2)
            call = apiService.getTehsils("fillTehsilAnshNew", district.getCode());
        else
            call = apiService.getTehsils("fillTehsil", district.getCode());

        // enqueue runs asynchronously, and Retrofit on Android delivers the callbacks on the main
        // thread, so the adapter can be set directly inside them.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    // This is a local variable that shadows the field; only loadVillages sets the
                    // field.
                    String responseJson = response.body();
                    // A null body, for example from a non-2xx response whose content sits in
                    // errorBody, leads to the error dialog.
                    if (responseJson != null) {

                        // Cleared first, so a retry replaces the list instead of appending to it.
                        tehsils.clear();
                        org.json.JSONArray jsonArray = new JSONArray(responseJson);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Each element needs the string keys tehsil_name, tehsil_code_census
                            // and tehsil_name_english, which are passed to LocationItem2 in that
                            // order. getString throws JSONException on a missing key, and the
                            // catch below then shows the error dialog.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LocationItem2 locationItem = new LocationItem2(
                                    jsonObject.getString("tehsil_name"),
                                    jsonObject.getString("tehsil_code_census"),
                                    jsonObject.getString("tehsil_name_english"));
                            tehsils.add(locationItem);
                        }

                        // A new adapter is attached on every successful load instead of notifying
                        // the old one. It reads the shared tehsils list.
                        categoryList.setAdapter(new TehsilAdapter(context));
                        hideProgress();


                    } else {
                        Log.d("nullresp", response.body());
                        showConnectionError();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showConnectionError();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideProgress();
                t.printStackTrace();
                showConnectionError();
            }
        });
    }
    /**
     * The adapter is an inner class so it can read tehsils, prefs and gson and call loadVillages
     * on the enclosing activity. Every row uses the tahsil_item layout.
     */
    public class TehsilAdapter extends RecyclerView.Adapter {

        Context context;

        public TehsilAdapter(Context context) {
            this.context = context;
        }

        @Override
        public TehsilViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tahsil_item, viewGroup, false);
            TehsilViewHolder tahsilViewHolder = new TehsilViewHolder(view);

            return tahsilViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            getItemViewType(i);
            // Positions map one to one onto tehsils. The label counts from 1, so position 0 shows
            // "1) ".
            LocationItem2 tehsilItem = tehsils.get(i);
            TehsilViewHolder tahsilViewHolder = (TehsilViewHolder) viewHolder;
            tahsilViewHolder.nameText.setText(tehsilItem.getName());
            tahsilViewHolder.indexText.setText((i + 1) + ") ");
            tahsilViewHolder.rootLayout.setOnClickListener(view -> {

                // The chosen tehsil reaches loadVillages through prefs under "tahsil", not as an
                // argument.
                prefs.put("tahsil", gson.toJson(tehsilItem));

                loadVillages();
            });
        }

        @Override
        public int getItemCount() {

            return tehsils.size();
        }

        @Override
        public int getItemViewType(int position) {

            return 0;
        }

        /**
         * The ids name, layout and textViewIndex must exist in tahsil_item, because
         * onBindViewHolder uses these views without null checks.
         */
        public class TehsilViewHolder extends RecyclerView.ViewHolder {
            TextView nameText, indexText;
            ConstraintLayout rootLayout;

            public TehsilViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.name);
                rootLayout = (ConstraintLayout) itemView.findViewById(R.id.layout);
                indexText = (TextView) itemView.findViewById(R.id.textViewIndex);
            }
        }
    }
    /**
     * Reads the tehsil back from prefs and requests its villages with both the district and tehsil
     * codes. On a non-null body it stores the text unparsed in responseJson and opens
     * villageActivity, which also hides the wait dialog.
     */
    public void loadVillages() {


        String tahsilJson = prefs.get("tahsil");
        tehsil = gson.fromJson(tahsilJson, LocationItem2.class);

        ApiClient.ApiService apiService = ApiClient.getService();
        showProgress();
        Call<String> call;
        // The same districtType rule applies here: 2 selects fillVillageAnshNew and any other
        // value selects fillVillageGeneral.
        if (selectServerActivity.districtType == 2)
            call = apiService.getVillages("fillVillageAnshNew", district.getCode(), tehsil.getCode());
        else
            call = apiService.getVillages("fillVillageGeneral", district.getCode(), tehsil.getCode());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String body = response.body();

                    if (body != null) {
                        responseJson = body;
                        openVillageActivity();
                    } else {
                        Log.d("nullresp", response.body());
                        showConnectionError();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showConnectionError();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideProgress();
                t.printStackTrace();
                showConnectionError();
            }
        });
    }
    /**
     * The dialog is skipped once the activity is finishing, because showing a dialog on a
     * finishing window can throw. Yes reruns loadTehsils, even when the failed request was for
     * villages. No closes the screen with the reverse animation.
     */
    public void showConnectionError() {
        hideProgress();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    new AlertDialog.Builder(context)
                            .setTitle("कनेक्टिविटी समस्या")
                            .setMessage("सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadTehsils();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    tahsilActivity.this.finish();

                                    tahsilActivity.this.overridePendingTransition(R.anim.activity_in_reverse, R.anim.activity_out_reverse);
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
        });

    }
    public void openVillageActivity() {

        Intent intent = new Intent(context, villageActivity.class);
        // The extra is null if no village response has arrived yet.
        intent.putExtra("data", responseJson);
        context.startActivity(intent);

        // This must follow startActivity so that the forward transition applies to that launch.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        hideProgress();
    }
    /**
     * Both helpers post to the UI thread and check isShowing first, so repeated calls, such as the
     * double hide on failure, are harmless.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }
    /**
     * Wired by the generated binding. It passes "show_ad" as the string "true", not as a boolean.
     */
    @OnClick(R.id.view)
    public void onViewClicked() {

        Intent intent = new Intent(context, savedActivity.class);
        intent.putExtra("show_ad", "true");
        context.startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.activity_in_reverse, R.anim.activity_out_reverse);
    }
}
