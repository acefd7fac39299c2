/*
 * Builds a list of category ids from a JSON asset and opens the scheme screen for the one tapped.
 * onCreate wires the toolbar and RecyclerView, then loadCategories fills the shared categories
 * list and only then attaches a CategoryAdapter, which reads that list for its count and rows. All
 * parsing runs on the main thread inside onCreate.
 */
package com.mobile.up.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.up.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Lists the scheme categories of the bundled asset JSON: each distinct c_id once, in file order.
 * A tap opens SchemeActivity with that c_id as both title and id.
 */
public class SchemeListActivity extends AppCompatActivity {

    Context context;
    Toolbar toolbar;
    RecyclerView recyclerList;
    String data;
    /**
     * Distinct c_id values in first-seen order. The adapter indexes this list directly, so it
     * changes only in loadCategories, before a new adapter is set.
     */
    ArrayList<String> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_list);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        recyclerList = findViewById(R.id.recyclerList);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The home tile sends "ration"; the list is the same for any value.
        data = getIntent().getStringExtra("data");
        // Row changes never resize the list view itself, so RecyclerView can skip measuring it
        // again.
        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        loadCategories();
    }

    public void loadCategories() {
        // Cleared first so a repeat call doesn't append the same ids twice.
        categories.clear();
        try {
            // Each element must be an object with a string c_id. Otherwise a JSONException reaches
            // the catch before setAdapter, and no list appears.
            JSONArray jsonArray = new JSONArray(SchemeActivity.readAssetJson(context));
            for (int y = 0; y < jsonArray.length(); y++) {
                String cId = jsonArray.getJSONObject(y).getString("c_id");
                // SchemeActivity matches c_id ignoring case, so ids that differ only in case are
                // one category, shown with its first spelling.
                boolean found = false;
                // One linear scan per row: c_ids "Ration", "ration", "Pension" give ["Ration",
                // "Pension"].
                for (String category : categories) {
                    if (category.equalsIgnoreCase(cId)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    categories.add(cId);
                }
            }
            // A new adapter on every call, so a reload shows the fresh list without any notify
            // call.
            recyclerList.setAdapter(new CategoryAdapter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scheme_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            // Captured for the listener, which is reset on every bind, so a recycled card opens
            // the category of its current row.
            final String category = categories.get(position);
            holder.titleView.setText(category);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, SchemeActivity.class)
                        .putExtra("title", category)
                        .putExtra("id", category));
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            CardView cardView;

            public CategoryViewHolder(View v) {
                super(v);
                titleView = v.findViewById(R.id.txt_title);
                cardView = v.findViewById(R.id.categoryCard);
            }
        }
    }
}
