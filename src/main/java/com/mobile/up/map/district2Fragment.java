/*
 * Shows the districts held in Main3Activity.districts as a numbered vertical list and reports a
 * tap to the host activity. The host must implement CategoryClickListener, because onAttach casts
 * the context to it. A tap first stores the tapped name in Main3Activity.districtName and then
 * calls onCategorySelected with the row position. onCreateView inflates and binds the layout,
 * onViewCreated attaches the adapter, and onResume records districtFragment in
 * Main3Activity.currentFragmentTag.
 */
package com.mobile.up.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.up.R;

import model.LocationItem;

public class district2Fragment extends Fragment {
    @BindView(R.id.category_list)
    RecyclerView categoryList;
    /**
     * The host activity, set in onAttach; row clicks are reported to it.
     */
    private CategoryClickListener listener;

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout itemLayout;
            TextView numberView;
            TextView titleView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.titleView);
                this.itemLayout = (ConstraintLayout) itemView.findViewById(R.id.itemLayout);
                this.numberView = (TextView) itemView.findViewById(R.id.numberView);
            }
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the static Main3Activity.districts list; the adapter
            // keeps no copy of its own.
            return Main3Activity.districts.size();
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int position) {
            bindItem(categoryViewHolder, position);
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_location, viewGroup, false));
        }

        public void bindItem(CategoryViewHolder categoryViewHolder, final int pos) {
            // Each entry in the static list is cast to LocationItem, and its name is captured for
            // the click handler.
            final String name = ((LocationItem) Main3Activity.districts.get(pos)).getName();
            categoryViewHolder.titleView.setText(name);
            // Positions start at 0, so the first row is labelled 1) and the fifth row 5).
            categoryViewHolder.numberView.setText((pos + 1) + ") ");
            categoryViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is stored before the listener runs, so the host can already read
                    // Main3Activity.districtName when it handles the position.
                    Main3Activity.districtName = name;
                    district2Fragment.this.listener.onCategorySelected(pos);
                }
            });
        }
    }

    public interface CategoryClickListener {
        void onCategorySelected(int position);
    }

    @Override
    public void onResume() {
        super.onResume();
        Main3Activity.currentFragmentTag = "districtFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The list is marked fixed-size, and it uses a vertical linear layout.
        this.categoryList.setHasFixedSize(true);
        this.categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        this.categoryList.setAdapter(new CategoryAdapter());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement CategoryClickListener makes this cast throw
        // ClassCastException when the fragment attaches.
        this.listener = (CategoryClickListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_district2, viewGroup, false);
        // Binding here fills categoryList before onViewCreated uses it.
        ButterKnife.bind(this, view);
        return view;
    }
}
