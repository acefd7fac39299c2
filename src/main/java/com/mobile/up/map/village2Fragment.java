/*
 * Shows the villages held in Main3Activity's static state as a numbered list, and reports a tap
 * back to the hosting activity. onAttach stores the host as listener, and onCreateView finds the
 * list and heading views. onViewCreated then attaches the adapter and fills the heading. State
 * flows through Main3Activity's static fields: tahsilName and villages are read here, while
 * villageName and currentFragmentTag are written.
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

import com.mobile.up.R;

import model.LocationItem;

/**
 * Lists Main3Activity.villages under the selected tahsil's name. The host must implement
 * VillageListener, or onAttach throws.
 */
public class village2Fragment extends Fragment {
    RecyclerView categoryList;
    TextView tahsil;
    /**
     * The host activity, cast in onAttach; click handlers call it directly, so clicks rely on the
     * fragment being attached.
     */
    private VillageListener listener;

    public village2Fragment() {
    }

    public class VillageAdapter extends RecyclerView.Adapter<VillageAdapter.VillageViewHolder> {

        public class VillageViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout itemLayout;
            TextView numberView;
            TextView titleView;

            public VillageViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.titleView);
                this.itemLayout = (ConstraintLayout) itemView.findViewById(R.id.itemLayout);
                this.numberView = (TextView) itemView.findViewById(R.id.numberView);
            }
        }

        @Override
        public int getItemCount() {
            // Read live from the static list each time the adapter asks.
            return Main3Activity.villages.size();
        }

        @Override
        public void onBindViewHolder(VillageViewHolder villageViewHolder, int position) {
            bindItem(villageViewHolder, position);
        }

        @Override
        public VillageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new VillageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_location, viewGroup, false));
        }

        /**
         * Called from onBindViewHolder for each visible row. Every bind replaces the row's click
         * listener, so a recycled row reports its new position.
         */
        public void bindItem(VillageViewHolder villageViewHolder, final int pos) {
            // The cast requires each entry of villages to be a LocationItem.
            final String name = ((LocationItem) Main3Activity.villages.get(pos)).getName();
            villageViewHolder.titleView.setText(name);
            // Numbering is one-based: position 0 shows "1) ".
            villageViewHolder.numberView.setText((pos + 1) + ") ");
            villageViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the callback, so the listener sees the chosen name in
                    // Main3Activity.villageName.
                    Main3Activity.villageName = name;
                    // pos is the bind-time position captured by the listener; for example, the
                    // third row sends 2.
                    village2Fragment.this.listener.onVillageSelected(pos);
                }
            });
        }
    }

    public interface VillageListener {
        void onVillageSelected(int position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this fragment as the visible one in Main3Activity each time it resumes.
        Main3Activity.currentFragmentTag = "villageFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Both views were found in onCreateView, which always runs before this.
        this.categoryList.setHasFixedSize(true);
        this.categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        this.categoryList.setAdapter(new VillageAdapter());
        // Shows Main3Activity.tahsilName, which is set when a tahsil row is clicked.
        this.tahsil.setText(Main3Activity.tahsilName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (VillageListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_village2, viewGroup, false);
        this.categoryList = view.findViewById(R.id.category_list);
        this.tahsil = view.findViewById(R.id.tahsil);
        return view;
    }
}
