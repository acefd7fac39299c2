/*
 * Shows one row per search result and, when a row is tapped, opens webActivity with a query string
 * built from the chosen record, the saved district, tahsil and village, and the fasli values.
 * onCreate reads those three locations from PrefStore as JSON, picks a header text by search type,
 * installs CategoryAdapter and loads a banner ad. The adapter looks up searchActivity.searchType
 * each time it counts or binds rows, so that value and its matching list must be set before this
 * screen opens. Which extras go with the link depends on both the search type and
 * selectServerActivity.districtType.
 */
package com.mobile.up.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.mobile.up.MyApplication;
import com.mobile.up.R;

import com.google.gson.Gson;

import model.KhataEntry;
import model.KhasraEntry;
import model.KhataOwner;
import model.KhataRecord;
import model.LocationItem2;
import model.VillageItem;

import util.BannerAdLoader;
import util.PrefStore;
import util.ToastUtil;

/**
 * Lists the results of the last search and opens the chosen record. The result lists, the search
 * type, the fasli values and districtType are all read from static fields of searchActivity and
 * selectServerActivity, not from the launching Intent.
 */
public class selectActivity extends AppCompatActivity {
    @BindView(R.id.ad_view)
    LinearLayout adView;
    @BindView(R.id.category_list)
    RecyclerView categoryList;
    /**
     * Set to this activity in onCreate; the adapter keeps its own reference to the same context.
     */
    Context context;
    /**
     * Parsed from the "district" preference in onCreate and, like tahsilInfo and villageInfo, read
     * only inside row click handlers when the link is built.
     */
    LocationItem2 districtInfo;
    MyApplication app;
    VillageItem villageInfo;
    PrefStore prefs;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.share)
    ImageView share;
    LocationItem2 tahsilInfo;
    Gson jsonParser;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.toolbar_about)
    Toolbar toolbar;



    /**
     * Wires the toolbar, share button and saved locations, then fills the list; all view work
     * waits until the layout is set and bound.
     */
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_select_grid);
        context = this;
        // Binding must follow setContentView so the annotated views exist; the toolbar and share
        // listeners set just below depend on it.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish() so the closing screen slides out to the right instead of
                // using the default exit animation.
                overridePendingTransition(R.anim.left_to_center, R.anim.center_to_right);
            }
        });
        app = (MyApplication) getApplication();
        share.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {
                ToastUtil.share(context);
            }
        });
        prefs = new PrefStore(context);
        jsonParser = new Gson();
        // Gson turns each stored JSON string into a location object; nothing reads these objects
        // until a row is clicked.
        districtInfo = jsonParser.fromJson(prefs.get("district"), LocationItem2.class);
        tahsilInfo = jsonParser.fromJson(prefs.get("tahsil"), LocationItem2.class);
        villageInfo = jsonParser.fromJson(prefs.get("village"), VillageItem.class);
        categoryList.setHasFixedSize(true);
        // false keeps the first item at the top.
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Types 2 and 3 share the same header; any type outside 1 to 4 leaves the layout's own
        // text in place.
        switch (searchActivity.searchType) {
            case 1:
                textView.setText("खसरा/गाटा संख्या चुने");
                break;
            case 2:
                textView.setText("नाम चुने");
                break;
            case 3:
                textView.setText("नाम चुने");
                break;
            case 4:
                textView.setText("खाता संख्या चुने");
                break;
        }
        populateCategories();
        // The ad is loaded last, into the adView container bound above.
        new BannerAdLoader(this.context, this.adView).load();
    }

    /**
     * The print icon opens the saved documents.
     */
    @OnClick(R.id.print)
    public void onViewClicked() {
        // The show_ad flag is passed as the string "true", not as a boolean extra.
        context.startActivity(new Intent(context, savedActivity.class).putExtra("show_ad", "true"));
        this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
    /**
     * Any exception while creating or setting the adapter is printed and swallowed, so the screen
     * still opens without a list.
     */
    public void populateCategories() {
        try {
            categoryList.setAdapter(new CategoryAdapter(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared as a raw RecyclerView.Adapter, so holders arrive as the base ViewHolder type and
     * are cast in onBindViewHolder.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {
        Context context;

        /**
         * Looks up the row's three views once per inflated row so that each later bind reuses them
         * without searching again.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {
            ConstraintLayout itemLayout;
            TextView numberText;
            TextView titleText;

            public ItemHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.titleText);
                itemLayout = (ConstraintLayout) itemView.findViewById(R.id.item_layout);
                numberText = (TextView) itemView.findViewById(R.id.number_text);
            }
        }

        public CategoryAdapter(Context context) {
            this.context = context;
        }

        /**
         * Row count is the size of the list that matches the current search type; for example
         * searchType 3 with five entries in nameResults gives five rows, and any other type gives
         * zero rows, so the default branch of onBindViewHolder is never reached.
         */
        @Override
        public int getItemCount() {
            switch (searchActivity.searchType) {
                case 1:
                    return searchActivity.plotResults.size();
                case 2:
                    return searchActivity.khataResults.size();
                case 3:
                    return searchActivity.nameResults.size();
                case 4:
                    return searchActivity.khataNumberResults.size();
                default:
                    return 0;
            }
        }

        /**
         * Returns 0 in every case, so all rows share one view type and onCreateViewHolder can
         * ignore its viewType argument.
         */
        @Override
        public int getItemViewType(int position) {
            switch (searchActivity.searchType) {
                case 1:
                    searchActivity.plotResults.size();
                    break;
                case 2:
                    searchActivity.khataResults.size();
                    break;
                case 3:
                    searchActivity.nameResults.size();
                    break;
                case 4:
                    searchActivity.khataNumberResults.size();
                    break;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            getItemViewType(position);
            // The cast holds because onCreateViewHolder only ever creates ItemHolder instances.
            ItemHolder itemHolder = (ItemHolder) holder;
            switch (searchActivity.searchType) {
                case 1:
                    // Each list element is cast to the type matching searchType; a list holding
                    // other objects would throw ClassCastException here.
                    KhasraEntry item = (KhasraEntry) searchActivity.plotResults.get(position);
                    // Plot results show the khasra number followed by the khata number, separated
                    // by " : ".
                    itemHolder.titleText.setText(item.getKhasraNumber() + " : " + item.getKhataNumber());
                    // position is zero-based, so the first row shows "1) " and the tenth shows
                    // "10) ".
                    itemHolder.numberText.setText((position + 1) + ") ");
                    // A fresh listener is set on every bind so a recycled row opens the item it
                    // now shows; the anonymous class captures item for the click.
                    itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override

                        public void onClick(View v) {
                            // Skips the launch once the activity is finishing, for example after
                            // the toolbar's back action has already called finish().
                            if (!isFinishing()) {

                                // The link starts from the row's khata code and appends the saved
                                // locations and the fasli values; the pargana name is wrapped as "
                                // (name)", so a pargana named P gives "pargana_name= (P)".
                                String link = "khata_number=" + item.getKhataCode() + "&district_name=" + districtInfo.getName() + "&district_code=" + districtInfo.getCode() + "&tehsil_name=" + tahsilInfo.getName() + "&tehsil_code=" + tahsilInfo.getCode() + "&village_name=" + villageInfo.getName() + "&village_code=" + villageInfo.getCode() + "&pargana_name= (" + villageInfo.getParganaName() + ")&pargana_code=" + villageInfo.getParganaCode() + "&fasli_code=" + searchActivity.fasliCode + "&fasli_name=" + searchActivity.fasliName;
                                if (selectServerActivity.districtType == 2) {
                                    // When districtType is 2, every field is also sent as its own
                                    // extra, and the khata_number extra holds the khata number
                                    // rather than the code.
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link", link).putExtra("khata_number", item.getKhataNumber()).putExtra("district_name", districtInfo.getName()).putExtra("district_code", districtInfo.getCode()).putExtra("tehsil_name", tahsilInfo.getName()).putExtra("tehsil_code", tahsilInfo.getCode()).putExtra("village_name", villageInfo.getName()).putExtra("village_code", villageInfo.getCode()).putExtra("pargana_name", villageInfo.getParganaName()).putExtra("pargana_code", villageInfo.getParganaCode()).putExtra("fasli_code", searchActivity.fasliCode).putExtra("fasli_name", searchActivity.fasliName));
                                    // Set right after startActivity so the new screen slides in
                                    // from the left.
                                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                } else {
                                    // In this branch the khata_number extra holds the khata code,
                                    // unlike the districtType 2 branch.
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link", link).putExtra("khata_number", item.getKhataCode()).putExtra("district_name", districtInfo.getName()).putExtra("district_code", districtInfo.getCode()).putExtra("tehsil_name", tahsilInfo.getName()).putExtra("tehsil_code", tahsilInfo.getCode()).putExtra("village_name", villageInfo.getName()).putExtra("village_code", villageInfo.getCode()).putExtra("pargana_name", villageInfo.getParganaName()).putExtra("pargana_code", villageInfo.getParganaCode()).putExtra("fasli_code", searchActivity.fasliCode).putExtra("fasli_name", searchActivity.fasliName));
                                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                }
                            }
                        }
                    });
                    // Every case returns, so the switch never falls through into the next search
                    // type.
                    return;

                case 2:
                    // Name search results show the owner name, then the number.
                    KhataRecord item2 = (KhataRecord) searchActivity.khataResults.get(position);
                    itemHolder.titleText.setText(item2.getName() + " : " + item2.getNumber());
                    itemHolder.numberText.setText((position + 1) + ") ");
                    itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                       public void onClick(View v) {
                            if (!isFinishing()) {

                                // Here the link's khata_number is the record's alternate number,
                                // while the districtType 2 extra below sends getNumber instead.
                                String link = "khata_number=" + item2.getAlternateNumber() + "&district_name=" + districtInfo.getName() + "&district_code=" + districtInfo.getCode() + "&tehsil_name=" + tahsilInfo.getName() + "&tehsil_code=" + tahsilInfo.getCode() + "&village_name=" + villageInfo.getName() + "&village_code=" + villageInfo.getCode() + "&pargana_name= (" + villageInfo.getParganaName() + ")&pargana_code=" + villageInfo.getParganaCode() + "&fasli_code=" + searchActivity.fasliCode + "&fasli_name=" + searchActivity.fasliName;
                                if (selectServerActivity.districtType == 2) {
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link", link).putExtra("khata_number", item2.getNumber()).putExtra("district_name", districtInfo.getName()).putExtra("district_code", districtInfo.getCode()).putExtra("tehsil_name", tahsilInfo.getName()).putExtra("tehsil_code", tahsilInfo.getCode()).putExtra("village_name", villageInfo.getName()).putExtra("village_code", villageInfo.getCode()).putExtra("pargana_name", villageInfo.getParganaName()).putExtra("pargana_code", villageInfo.getParganaCode()).putExtra("fasli_code", searchActivity.fasliCode).putExtra("fasli_name", searchActivity.fasliName));
                                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                } else {
                                    // Outside districtType 2 only the link extra is sent, so
                                    // webActivity gets no separate field extras for this search
                                    // type.
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link", link));
                                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                }
                            }
                        }
                    });
                    return;

                case 3:
                    // Same flow as case 2, but over nameResults with KhataOwner items.
                    KhataOwner item3 = (KhataOwner) searchActivity.nameResults.get(position);
                    itemHolder.titleText.setText(item3.getName() + " : " + item3.getNumber());
                    itemHolder.numberText.setText((position + 1) + ") ");
                    itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isFinishing()) {

                                // As in case 2, the link carries the alternate number while the
                                // districtType 2 extra carries the plain number.
                                String link = "khata_number=" + item3.getAlternateNumber() + "&district_name=" + districtInfo.getName() + "&district_code=" + districtInfo.getCode() + "&tehsil_name=" + tahsilInfo.getName() + "&tehsil_code=" + tahsilInfo.getCode() + "&village_name=" + villageInfo.getName() + "&village_code=" + villageInfo.getCode() + "&pargana_name= (" + villageInfo.getParganaName() + ")&pargana_code=" + villageInfo.getParganaCode() + "&fasli_code=" + searchActivity.fasliCode + "&fasli_name=" + searchActivity.fasliName;
                                if (selectServerActivity.districtType == 2) {
                                    context.startActivity(new  Intent(context, webActivity.class).putExtra("link", link).putExtra("khata_number", item3.getNumber()).putExtra("district_name", districtInfo.getName()).putExtra("district_code", districtInfo.getCode()).putExtra("tehsil_name", tahsilInfo.getName()).putExtra("tehsil_code", tahsilInfo.getCode()).putExtra("village_name", villageInfo.getName()).putExtra("village_code", villageInfo.getCode()).putExtra("pargana_name", villageInfo.getParganaName()).putExtra("pargana_code", villageInfo.getParganaCode()).putExtra("fasli_code", searchActivity.fasliCode).putExtra("fasli_name", searchActivity.fasliName));
                                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                } else {
                                    context.startActivity(new Intent(context,webActivity.class).putExtra("link", link));
                                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                }
                            }
                        }
                    });
                    return;

                case 4:
                    KhataEntry item4 = (KhataEntry) searchActivity.khataNumberResults.get(position);
                    // Khata number results show only the number, with no second value after a
                    // separator.
                    itemHolder.titleText.setText(item4.getKhataNumber());
                    itemHolder.numberText.setText((position + 1) + ") ");
                    itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                         public void onClick(View v) {
                            if (!isFinishing()) {

                                // The link's khata_number is the entry's khata number itself, with
                                // no alternate value or code.
                                String link = "khata_number=" + item4.getKhataNumber() + "&district_name=" + districtInfo.getName() + "&district_code=" + districtInfo.getCode() + "&tehsil_name=" + tahsilInfo.getName() + "&tehsil_code=" + tahsilInfo.getCode() + "&village_name=" + villageInfo.getName() + "&village_code=" + villageInfo.getCode() + "&pargana_name= (" + villageInfo.getParganaName() + ")&pargana_code=" + villageInfo.getParganaCode() + "&fasli_code=" + searchActivity.fasliCode + "&fasli_name=" + searchActivity.fasliName;
                                // Both branches send only the link, so districtType does not
                                // change the launch for this search type.
                                if (selectServerActivity.districtType == 2) {
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link", link));
                                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                } else {
                                    context.startActivity(new Intent(context,webActivity.class).putExtra("link", link));
                                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                }
                            }
                        }

                    });
                    return;
                default:
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; passing parent still
            // lets the item layout's own layout params apply.
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_name_list_item, parent, false));
        }
    }
}
