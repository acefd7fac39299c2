/*
 * Shows one of four search-result lists as a numbered, tappable list and opens webActivity for the
 * tapped row. The list is chosen by the static search2Activity.searchMode: 1 uses khasraResults, 2
 * uses khataResults, 3 uses nameResults and 4 uses khataNumberResults. onCreate binds the views,
 * restores district, tahsil and village from JSON held in PrefStore, and sets the heading for the
 * mode. It then attaches CategoryAdapter and loads a banner. The adapter reads the static lists
 * and fields of search2Activity and selectServerActivity on every count and bind, so they must be
 * filled and the mode set before this screen opens.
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

import model.KhasraEntry;
import model.KhataEntry;
import model.KhataOwner;
import model.KhataRecord;
import model.LocationItem2;
import model.VillageItem;

import util.BannerAdLoader;
import util.PrefStore;
import util.ToastUtil;

public class select2Activity extends AppCompatActivity {

    @BindView(R.id.ad_view)
    LinearLayout adView;
    @BindView(R.id.category_list)
    RecyclerView categoryList;
    MyApplication app;
    Context context;
    Gson gson;
    PrefStore prefs;

    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Restored in onCreate from the JSON stored under the keys "district", "tahsil" and "village".
     * Every row click reads the name and code of all three, so those keys must be stored before
     * this screen opens.
     */
    LocationItem2 district;
    LocationItem2 tahsil;
    VillageItem village;

    /**
     * Builds a fresh adapter over the static result lists each time it is called. Any exception is
     * printed and swallowed, so the screen still opens even if the list cannot be attached.
     */
    public void populateCategories() {
        try {
            CategoryAdapter catAdapter = new CategoryAdapter(context);
            categoryList.setAdapter(catAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select2);
        context = this;
        // Must run before the toolbar, share, textView, categoryList and adView fields are
        // touched, because binding is what fills them; it also wires the print icon to
        // onViewClicked.
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called after finish() so the closing screen slides out to the right instead of
                // using the default transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        app = (MyApplication) getApplication();

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.share(context);
            }
        });

        prefs = new PrefStore(context);
        gson = new Gson();
        // Gson returns null for a null string, so any key that was never saved leaves its field
        // null.
        district= gson.fromJson(prefs.get("district"),LocationItem2.class);
        tahsil= gson.fromJson(prefs.get("tahsil"),LocationItem2.class);
        village= gson.fromJson(prefs.get("village"),VillageItem.class);

        // The list's own size does not depend on its contents, so RecyclerView can skip
        // re-measuring it when items change.
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));




        // Modes 2 and 3 share the same heading. Any mode other than 1 to 4 keeps the text from the
        // layout, and the adapter then shows no rows.
        switch (search2Activity.searchMode) {
            case 1: {
                textView.setText("खसरा/गाटा संख्या चुने");
                break;
            }
            case 2: {
                textView.setText("नाम चुने");
                break;
            }
            case 3: {
                textView.setText("नाम चुने");
                break;
            }
            case 4: {
                textView.setText("खाता संख्या चुने");
                break;
            }
        }
        // Runs after the layout manager is set, because RecyclerView needs one to lay out rows.
        populateCategories();



        BannerAdLoader adLoader = new BannerAdLoader(context, adView);
        adLoader.load();
    }

    /**
     * Reached through the debounced listener in select2Activity_ViewBinding. show_ad is passed as
     * the string "true", not as a boolean.
     */
    @OnClick(R.id.print)
    public void onViewClicked() {
        context.startActivity(new Intent(context, savedActivity.class).putExtra("show_ad", "true"));
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Uses the raw RecyclerView.Adapter type, so onBindViewHolder must cast each holder to
     * CategoryViewHolder; onCreateViewHolder only ever creates that type.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {
        Context context;

        public CategoryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Keeps the same mode-to-list mapping as onBindViewHolder, so every position that is
            // bound exists in the list being read. For example, mode 3 with 5 owners gives 5 rows,
            // positions 0 to 4.
            switch (search2Activity.searchMode) {
                case 1: {
                    return search2Activity.khasraResults.size();
                }
                case 2: {
                    return search2Activity.khataResults.size();
                }
                case 3: {
                    return search2Activity.nameResults.size();
                }
                case 4: {
                    return search2Activity.khataNumberResults.size();
                }
                default: {
                    return 0;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The list sizes are read but not used; every row has view type 0.
            switch (search2Activity.searchMode) {
                case 1: {
                    search2Activity.khasraResults.size();
                    break;
                }
                case 2: {
                    search2Activity.khataResults.size();
                    break;
                }
                case 3: {
                    search2Activity.nameResults.size();
                    break;
                }
                case 4: {
                    search2Activity.khataNumberResults.size();
                    break;
                }
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The returned view type is discarded.
            getItemViewType(position);
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // Each case fills the row and then replaces the click listener on itemLayout. Recycled
            // rows therefore never keep a listener that captured an earlier row's item.
            switch (search2Activity.searchMode) {
                case 1: {
                    KhasraEntry item = search2Activity.khasraResults.get(position);
                    // Shows the khasra number, then " : ", then the khata number.
                    categoryViewHolder.nameText.setText(item.getKhasraNumber() + " : " + item.getKhataNumber());
                    // The index shown starts at 1, so position 0 shows "1) " and position 9 shows
                    // "10) ".
                    categoryViewHolder.indexText.setText((position + 1) + ") ");
                    final KhasraEntry finalItem = item;
                    categoryViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Skips the launch once the activity is finishing, for example when a
                            // tap arrives after back navigation has begun.
                            if (!isFinishing()) {
                                // districtType chooses which identifier of the row goes into
                                // khata_number: getKhataNumber when it is 2, otherwise
                                // getKhataCode. All other parameters are the same in both
                                // branches.
                                if (selectServerActivity.districtType == 2) {
                                    // Values are joined as they stand into a query string. A khata
                                    // number of 45 gives "khata_number=45&district_name=..." and
                                    // so on. pargana_name always carries a leading space and
                                    // parentheses: "&pargana_name= (" + name + ")". The fasli code
                                    // and name come from search2Activity's static fields at the
                                    // moment of the tap.
                                    String link = "khata_number=" + finalItem.getKhataNumber() + "&district_name=" + district.getName() + "&district_code=" + district.getCode() +"&tehsil_name="+tahsil.getName() + "&tehsil_code="+tahsil.getCode() + "&village_name="+village.getName() + "&village_code="+village.getCode() + "&pargana_name= "+"("+village.getParganaName()+")" + "&pargana_code="+village.getParganaCode() + "&fasli_code="+search2Activity.currentFasliCode + "&fasli_name="+search2Activity.currentFasliName;
                                    // webActivity receives the whole query string in the "link"
                                    // extra.
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link",link));
                                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                                } else {
                                    String link = "khata_number=" + finalItem.getKhataCode() + "&district_name=" + district.getName() + "&district_code=" + district.getCode() +"&tehsil_name="+tahsil.getName() + "&tehsil_code="+tahsil.getCode() + "&village_name="+village.getName() + "&village_code="+village.getCode() + "&pargana_name= "+"("+village.getParganaName()+")" + "&pargana_code="+village.getParganaCode() + "&fasli_code="+search2Activity.currentFasliCode + "&fasli_name="+search2Activity.currentFasliName;
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link",link));
                                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                                }
                            }
                        }
                    });
                    return;
                }
                case 2: {
                    KhataRecord item1 = search2Activity.khataResults.get(position);
                    // Shows the record's name, then " : ", then its number.
                    categoryViewHolder.nameText.setText(item1.getName() + " : " + item1.getNumber());
                    categoryViewHolder.indexText.setText((position + 1) + ") ");
                    final KhataRecord finalItem1 = item1;
                    categoryViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isFinishing()) {
                                // When districtType is 2 the link carries getNumber; otherwise it
                                // carries getAlternateNumber.
                                if (selectServerActivity.districtType == 2) {
                                    String link = "khata_number=" + finalItem1.getNumber() + "&district_name=" + district.getName() + "&district_code=" + district.getCode() +"&tehsil_name="+tahsil.getName() + "&tehsil_code="+tahsil.getCode() + "&village_name="+village.getName() + "&village_code="+village.getCode() + "&pargana_name= "+"("+village.getParganaName()+")" + "&pargana_code="+village.getParganaCode() + "&fasli_code="+search2Activity.currentFasliCode + "&fasli_name="+search2Activity.currentFasliName;
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link",link));
                                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                                } else {
                                    String link = "khata_number=" + finalItem1.getAlternateNumber() + "&district_name=" + district.getName() + "&district_code=" + district.getCode() +"&tehsil_name="+tahsil.getName() + "&tehsil_code="+tahsil.getCode() + "&village_name="+village.getName() + "&village_code="+village.getCode() + "&pargana_name= "+"("+village.getParganaName()+")" + "&pargana_code="+village.getParganaCode() + "&fasli_code="+search2Activity.currentFasliCode + "&fasli_name="+search2Activity.currentFasliName;
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link",link));
                                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                                }
                            }
                        }
                    });
                    return;
                }
                case 3: {
                    KhataOwner item2 = search2Activity.nameResults.get(position);
                    // Shows the owner name, then " : ", then the number, the same format as mode
                    // 2.
                    categoryViewHolder.nameText.setText(item2.getName() + " : " + item2.getNumber());
                    categoryViewHolder.indexText.setText((position + 1) + ") ");
                    final KhataOwner finalItem2 = item2;
                    categoryViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isFinishing()) {
                                // As in mode 2, districtType picks getNumber when it is 2 and
                                // getAlternateNumber otherwise.
                                if (selectServerActivity.districtType == 2) {
                                    String link = "khata_number=" + finalItem2.getNumber() + "&district_name=" + district.getName() + "&district_code=" + district.getCode() +"&tehsil_name="+tahsil.getName() + "&tehsil_code="+tahsil.getCode() + "&village_name="+village.getName() + "&village_code="+village.getCode() + "&pargana_name= "+"("+village.getParganaName()+")" + "&pargana_code="+village.getParganaCode() + "&fasli_code="+search2Activity.currentFasliCode + "&fasli_name="+search2Activity.currentFasliName;
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link", link));
                                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                                } else {
                                    String link = "khata_number=" + finalItem2.getAlternateNumber() + "&district_name=" + district.getName() + "&district_code=" + district.getCode() +"&tehsil_name="+tahsil.getName() + "&tehsil_code="+tahsil.getCode() + "&village_name="+village.getName() + "&village_code="+village.getCode() + "&pargana_name= "+"("+village.getParganaName()+")" + "&pargana_code="+village.getParganaCode() + "&fasli_code="+search2Activity.currentFasliCode + "&fasli_name="+search2Activity.currentFasliName;
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link", link));
                                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                                }
                            }
                        }
                    });
                    return;
                }
                case 4: {
                    KhataEntry item3 = search2Activity.khataNumberResults.get(position);
                    // Shows only the khata number, with no second value.
                    categoryViewHolder.nameText.setText(item3.getKhataNumber());
                    categoryViewHolder.indexText.setText((position + 1) + ") ");
                    final KhataEntry finalItem = item3;
                    categoryViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isFinishing()) {
                                // Both branches put getKhataNumber into khata_number, so in this
                                // mode districtType does not change the link.
                                if (selectServerActivity.districtType == 2) {
                                    String link = "khata_number="+ finalItem.getKhataNumber() + "&district_name=" + district.getName() + "&district_code=" + district.getCode() +"&tehsil_name="+tahsil.getName() + "&tehsil_code="+tahsil.getCode() + "&village_name="+village.getName() + "&village_code="+village.getCode() + "&pargana_name= "+"("+village.getParganaName()+")" + "&pargana_code="+village.getParganaCode() + "&fasli_code="+search2Activity.currentFasliCode + "&fasli_name="+search2Activity.currentFasliName;
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link", link));
                                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                                } else {
                                    String link = "khata_number="+ finalItem.getKhataNumber() + "&district_name=" + district.getName() + "&district_code=" + district.getCode() +"&tehsil_name="+tahsil.getName() + "&tehsil_code="+tahsil.getCode() + "&village_name="+village.getName() + "&village_code="+village.getCode() + "&pargana_name= "+"("+village.getParganaName()+")" + "&pargana_code="+village.getParganaCode() + "&fasli_code="+search2Activity.currentFasliCode + "&fasli_name="+search2Activity.currentFasliName;
                                    context.startActivity(new Intent(context, webActivity.class).putExtra("link", link));
                                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                                }
                            }
                        }
                    });
                    return;
                }
                // Reached only for a mode outside 1 to 4. getItemCount is 0 for such a mode, so no
                // row should be bound here.
                default: {
                    return;
                }
            }
        }

        /**
         * Looks up the three row views once, when the row is created, so each bind reuses them
         * without searching the layout again.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            ConstraintLayout itemLayout;
            TextView indexText;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.name_text);
                itemLayout = (ConstraintLayout) itemView.findViewById(R.id.item_layout);
                indexText = (TextView) itemView.findViewById(R.id.index_text);
            }
        }
    }
}
