/*
 * Shows the tehsils held in Main3Activity.tahsils as a numbered vertical list, under a header
 * showing the chosen district, and reports a tap to the host activity. The header reads
 * Main3Activity.districtName, which district2Fragment writes when a district is tapped. The host
 * must implement TahsilClickListener, because onAttach casts the context to it. A tap stores the
 * tapped name in Main3Activity.tahsilName before onTahsilSelected receives the position. onResume
 * records tahsilFragment in Main3Activity.currentFragmentTag.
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

public class tahsil2Fragment extends Fragment {
    @BindView(R.id.category_list)
    RecyclerView categoryList;
    @BindView(R.id.jilha)
    TextView jilha;
    /**
     * The host activity, set in onAttach; row clicks are reported to it.
     */
    private TahsilClickListener listener;

    public class TahsilAdapter extends RecyclerView.Adapter<TahsilAdapter.TahsilViewHolder> {

        public class TahsilViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout itemLayout;
            TextView numberView;
            TextView titleView;

            public TahsilViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.titleView);
                this.itemLayout = (ConstraintLayout) itemView.findViewById(R.id.itemLayout);
                this.numberView = (TextView) itemView.findViewById(R.id.numberView);
            }
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the static Main3Activity.tahsils list; the adapter
            // keeps no copy.
            return Main3Activity.tahsils.size();
        }

        @Override
        public void onBindViewHolder(TahsilViewHolder tahsilViewHolder, int position) {
            bindItem(tahsilViewHolder, position);
        }

        @Override
        public TahsilViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new TahsilViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_location, viewGroup, false));
        }

        public void bindItem(TahsilViewHolder tahsilViewHolder, final int pos) {
            // Each entry in the static list is cast to LocationItem, and its name is captured for
            // the click handler.
            final String name = ((LocationItem) Main3Activity.tahsils.get(pos)).getName();
            tahsilViewHolder.titleView.setText(name);
            // Positions start at 0, so the first row is labelled 1) and the third row 3).
            tahsilViewHolder.numberView.setText((pos + 1) + ") ");
            tahsilViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is stored before the listener runs, so the host can already read
                    // Main3Activity.tahsilName when it handles the position.
                    Main3Activity.tahsilName = name;
                    tahsil2Fragment.this.listener.onTahsilSelected(pos);
                }
            });
        }
    }

    public interface TahsilClickListener {
        void onTahsilSelected(int position);
    }

    @Override
    public void onResume() {
        super.onResume();
        Main3Activity.currentFragmentTag = "tahsilFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The list is marked fixed-size, and it uses a vertical linear layout.
        this.categoryList.setHasFixedSize(true);
        this.categoryList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        this.categoryList.setAdapter(new TahsilAdapter());
        // The header is set once, when the view is created, so a later change to districtName is
        // shown only when the view is made again.
        this.jilha.setText(Main3Activity.districtName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement TahsilClickListener makes this cast throw
        // ClassCastException.
        this.listener = (TahsilClickListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_tahsil2, viewGroup, false);
        // Binding here fills categoryList and jilha before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }
}
