/*
 * Shows the villages of the district and tahsil stored in preferences, parsed from the JSON array
 * in the intent's "data" extra, and lets the user narrow them with a search box or pick one. Two
 * lists hold the parsed villages: allVillages stays the full search source, while villages is
 * whatever the adapter currently shows and is replaced on each filter. Picking a row branches on
 * selectServerActivity.districtType: type 4 opens a web page for the village, type 1 stores the
 * village and first fetches its fasli years into shared static lists, and other types store it and
 * go straight to search2Activity. Progress and error dialogs go through helpers that post to the
 * UI thread, so network callbacks can call them.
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
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mobile.up.MyApplication;
import com.mobile.up.R;

import java.util.ArrayList;

import model.LocationItem2;
import model.VillageItem;

import network.ApiClient;

import util.BannerAdLoader;
import util.PrefStore;
import util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class villageActivity extends AppCompatActivity {
    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.category_list)
    RecyclerView categoryList;
    /**
     * Raw list that the adapter counts and binds; loadVillages fills it, and setVillages swaps it
     * for a filtered list, so after a search it is no longer the list created here.
     */
    ArrayList villages = new ArrayList<>();
    /**
     * Full parsed list that every search filters; only loadVillages changes it.
     */
    ArrayList allVillages = new ArrayList<>();
    VillageAdapter adapter;
    ProgressDialog progressDialog;
    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.tahsil)
    TextView tahsil;
    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.share)
    ImageView share;
    LocationItem2 districtSelection, tahsilSelection;
    MyApplication app;
    String villageJson;
    /**
     * Static and index-aligned: faslLabels.get(i) is the text shown for faslYears.get(i).
     * fetchFasliYears fills both before starting searchActivity, which reads them as
     * districtActivity.fasliYears and fasliLabels: these names are the same two lists.
     */
    public static ArrayList<String> faslYears = districtActivity.fasliYears;
    public static ArrayList<String> faslLabels = districtActivity.fasliLabels;
    Gson gson;
    PrefStore prefs ;
    /**
     * Village of the last tapped row when districtType is not 4; fetchFasliYears and the error
     * dialog's retry button send its code.
     */
    VillageItem selectedVillage;
    @BindView(R.id.searchview)
    SearchView searchview;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides this screen out to the right as it closes, the same animation the toolbar's back
        // arrow uses.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village);
        this.context = this;
        // Must follow setContentView, since binding looks up views in the inflated layout; every
        // @BindView field is null before this.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                villageActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        this.app = (MyApplication) getApplication();
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.share(context);
            }
        });

        prefs = new PrefStore(context);
        gson = new Gson();
        // Both preferences must hold LocationItem2 JSON, since the two setText calls below read
        // names from the parsed objects.
        districtSelection = gson.fromJson(prefs.get("district"), LocationItem2.class);
        tahsilSelection = gson.fromJson(prefs.get("tahsil"), LocationItem2.class);

        this.jilha.setText(districtSelection.getName());
        this.tahsil.setText(tahsilSelection.getName());
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        // Cancelable, so back dismisses the wait message without stopping the request it covers.
        this.progressDialog.setCancelable(true);
        this.categoryList.setHasFixedSize(true);
        this.categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Without the "data" extra there is nothing to list, so the screen shows a retry message
        // and closes.
        villageJson = getIntent().getStringExtra("data");
        if (villageJson != null) {
            loadVillages(villageJson);
        } else {
            ToastUtil.show(this.context, "कृपया पुनः प्रयास करें !!!");
            // finish only schedules the close, so the ad load and search listener below still run
            // for this instance.
            finish();
        }
        new BannerAdLoader(this.context, adView).load();

        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Handle the text change
                filterVillages(s); // Call the method to filter the RecyclerView
                return false;
            }
        });
    }

    /**
     * Rebuilds the shown list from allVillages on every query change, matching against the same
     * "name( english ) - code" text each row displays. The test is a case-sensitive substring
     * match on the trimmed query, so an empty or blank query keeps every village and restores the
     * full list. For example, a village with code 123456 and the query " 3456" is kept, because
     * "3456" is part of its text. When nothing matches, a no-record message appears and the list
     * is emptied rather than left as it was.
     */
    private void filterVillages(String s) {
        ArrayList<VillageItem> filteredVillages = new ArrayList<>();
        for (VillageItem village : (ArrayList<VillageItem>) allVillages) {
            String name = village.getName()+"( "+village.getEnglishName()+" ) - "+village.getCode();
            if (name.contains(s.trim())) {
                filteredVillages.add(village);
            }
        }
        if(filteredVillages.isEmpty()){
            filteredVillages.clear();
            ToastUtil.show(context, "कोई रिकॉर्ड नहीं मिला");
            adapter.setVillages(filteredVillages);

        }else{
            adapter.setVillages(filteredVillages);
        }
    }

    /**
     * Requests the fasli years of selectedVillage and, on a readable reply, fills the shared
     * faslYears and faslLabels lists in step and opens searchActivity. Both lists are cleared
     * before the call, so years from an earlier village are never mixed with new ones. A failed
     * call, a null body or unparsable JSON each end in the error dialog, whose positive button
     * calls this method again. selectedVillage must be set first, since its code is sent.
     */
    public void fetchFasliYears() {
        faslYears.clear();
        faslLabels.clear();
        ApiClient.ApiService apiService = ApiClient.getService();
        showProgress();
        apiService.getFasliYears("fillfasliyear", selectedVillage.getCode()).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideProgress();
                showErrorDialog();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {

                    if (response.body() != null) {
                        JSONArray jsonArray = new JSONArray(response.body());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            // Each entry adds one year and one label, keeping the lists
                            // index-aligned. The year "999" gets the Hindi current-fasli label
                            // instead of its digits; any other year is its own label, so years
                            // "1430" and "999" give labels "1430" and the Hindi text.
                            faslYears.add(item.getString("fasli_year"));
                            if (item.getString("fasli_year").equalsIgnoreCase("999")) {
                                faslLabels.add("वर्तमान फसली");
                            } else {
                                faslLabels.add(item.getString("fasli_year"));
                            }
                        }

                        // An empty array still yields one entry, year "999" with its label, so the
                        // lists are never empty when searchActivity opens from here.
                        if (faslYears.size() == 0) {
                            faslLabels.add("वर्तमान फसली");
                            faslYears.add("999");
                        }

                        hideProgress();
                        Intent intent = new Intent(villageActivity.this.context, searchActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else {
                        hideProgress();
                        showErrorDialog();
                        Log.d("nullresp", response.body()+"");
                    }

                } catch (Exception e) {
                    // Reached on bad JSON, for example an item without "fasli_year"; years added
                    // before the failure stay in the lists until the next call clears them.
                    hideProgress();
                    showErrorDialog();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Parses the intent JSON into both lists as separate VillageItem objects, so the shown list
     * and the search source start out equal. getString throws if any of the seven keys is absent,
     * which ends the loop; unreadable data then closes the screen with a message, as missing data
     * does.
     */
    public void loadVillages(String json) {
        // Cleared first, so a second parse fills empty lists instead of adding every village again.
        villages.clear();
        allVillages.clear();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // The seven reply keys are passed to VillageItem in this order; the first three
                // also make up the row text and the search text.
                villages.add(new VillageItem(item.getString("vname"), item.getString("village_code_census"), item.getString("vname_eng"), item.getString("pname"), item.getString("flg_chakbandi"), item.getString("flg_survey"), item.getString("pargana_code_new")));
                allVillages.add(new VillageItem(item.getString("vname"), item.getString("village_code_census"), item.getString("vname_eng"), item.getString("pname"), item.getString("flg_chakbandi"), item.getString("flg_survey"), item.getString("pargana_code_new")));
            }
            hideProgress();
            // A new adapter is built after each parse; it reads the outer villages list directly,
            // so it holds no copy of the data.
            this.adapter = new VillageAdapter(this.context);
            this.categoryList.setAdapter(this.adapter);
        } catch (JSONException e) {
            ToastUtil.show(this.context, "कृपया पुनः प्रयास करें !!!");
            finish();
        }
    }

    /**
     * Adapter over the activity's villages field rather than a list of its own, so reassigning
     * that field through setVillages changes what it shows. It is an inner class because row
     * clicks use the activity's prefs, gson and selectedVillage.
     */
    public class VillageAdapter extends RecyclerView.Adapter {
        Context context;

        /**
         * Holds the three views of a village_row so binding does not repeat the id lookups.
         */
        public class VillageViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            ConstraintLayout rowLayout;
            TextView serialView;

            public VillageViewHolder(View view) {
                super(view);
                this.nameView = (TextView) view.findViewById(R.id.name);
                this.rowLayout = (ConstraintLayout) view.findViewById(R.id.containerRowLayout);
                this.serialView = (TextView) view.findViewById(R.id.serial_text);
            }
        }

        public VillageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemViewType(int position) {
            // A single row type, so every holder comes from village_row.
            return 0;
        }

        @Override
        public int getItemCount() {
            return villages.size();
        }

        /**
         * Points the activity's villages field at the given list and redraws all rows;
         * filterVillages passes a fresh list each time, so allVillages is left untouched.
         */
        public void setVillages(ArrayList villages) {
            villageActivity.this.villages = villages;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.village_row, parent, false);
            return new VillageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            getItemViewType(position);

            final VillageItem village = (VillageItem) villageActivity.this.villages.get(position);
            VillageViewHolder myholder = (VillageViewHolder) holder;
            // Same text filterVillages searches, so anything visible in a row can be typed to find
            // it.
            myholder.nameView.setText(village.getName() + "( " + village.getEnglishName() + " ) - " + village.getCode());
            // Serial is position plus one, for example position 0 shows "1) ", so numbering
            // restarts from 1 in a filtered list.
            myholder.serialView.setText((position + 1) + ") ");

            myholder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // districtType 4 opens the web screen with a print URL built from the village
                    // code and does not store the selection.
                    if (selectServerActivity.districtType == 4) {
                        Intent intent = new Intent(VillageAdapter.this.context, webMainActivity.class);
                        intent.putExtra("data", "url");
                        intent.putExtra("data1", "https://upbhulekh.gov.in/public/gramKhatauniPrint.jsp?pageId=RGPPR&gram=" + village.getCode() + "&kt=vk");
                        villageActivity.this.startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else {
                        villageActivity.this.selectedVillage = village;
                        // Saved as JSON under "village" before either branch below opens another
                        // screen.
                        prefs.put("village", gson.toJson(selectedVillage));

                        if (selectServerActivity.districtType == 1) {
                            if (!villageActivity.this.isFinishing()) {
                                fetchFasliYears();
                            }
                        } else {
                            hideProgress();
                            Intent searchIntent = new Intent(VillageAdapter.this.context, search2Activity.class);
                            startActivity(searchIntent);
                            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        }
                    }
                }
            });
        }
    }

    /**
     * Can be called from any thread, since the show is posted to the UI thread; it shows nothing
     * once the activity is finishing and never shows the dialog twice.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (!villageActivity.this.isFinishing() && villageActivity.this.progressDialog != null && !villageActivity.this.progressDialog.isShowing()) {
                    villageActivity.this.progressDialog.show();
                }
            }
        });
    }

    /**
     * Mirror of showProgress: posted to the UI thread, and it dismisses only a showing dialog of
     * an activity that is not finishing.
     */
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (!villageActivity.this.isFinishing() && villageActivity.this.progressDialog != null && villageActivity.this.progressDialog.isShowing()) {
                    villageActivity.this.progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The positive button requests the fasli years of the chosen village again. The negative
     * button closes this screen.
     */
    public void showErrorDialog() {
        // Hides progress before the alert, so the wait message does not stay up beside it.
        hideProgress();
        runOnUiThread(new Runnable() {
            public void run() {
                if (!villageActivity.this.isFinishing()) {
                    new AlertDialog.Builder(villageActivity.this.context).setTitle("कनेक्टिविटी समस्या").setMessage("सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            villageActivity.this.fetchFasliYears();
                        }
                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            villageActivity.this.finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            }
        });
    }

    /**
     * Called through the generated binding when saved_img is tapped; opens the saved list with the
     * ad flag set.
     */
    @OnClick({R.id.saved_img})
    public void onViewClicked() {
        this.context.startActivity(new Intent(this.context, savedActivity.class).putExtra("show_ad", "true"));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
