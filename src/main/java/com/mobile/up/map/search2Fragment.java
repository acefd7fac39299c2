/*
 * Shows the chosen district, tehsil and village from districtActivity and takes a khasra number to
 * search for. The host activity must implement SearchListener, because onAttach casts the context
 * to it. The search button, wired by the generated binding, calls onClick, which passes the text
 * to onSearch with type 0, or shows a toast when the field is empty. onResume clears the field and
 * records searchFragment in Main3Activity.currentFragmentTag.
 */
package com.mobile.up.map;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.up.R;
import com.mobile.up.activity.districtActivity;

import util.ToastUtil;

public class search2Fragment extends Fragment {

    @BindView(R.id.btnSearch)
    Button btnSearch;

    @BindView(R.id.edtTxt)
    EditText edtTxt;
    private SearchListener listener;

    @BindView(R.id.scroll)
    ScrollView scroll;

    @BindView(R.id.tahsil)
    TextView tahsil;

    @BindView(R.id.village)
    TextView village;

    @BindView(R.id.jilha)
    TextView jilha;

    public interface SearchListener {
        void onSearch(int type, String plot);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing on resume means that coming back to this screen shows an empty field rather
        // than the previous number.
        this.edtTxt.setText("");
        Main3Activity.currentFragmentTag = "searchFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The labels are filled once, when the view is created, from districtActivity's static
        // names.
        this.jilha.setText(districtActivity.districtName);
        this.tahsil.setText(districtActivity.tehsilName);
        this.village.setText(districtActivity.villageName);
        // A numeric keyboard.
        this.edtTxt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement SearchListener makes this cast throw ClassCastException.
        this.listener = (SearchListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.btnSearch)
    public void onClick() {
        // Any non-empty text is sent as typed: 123 becomes onSearch(0, "123"), and an empty field
        // only shows the toast.
        if (this.edtTxt.getText().toString().length() > 0) {
            this.listener.onSearch(0, this.edtTxt.getText().toString());
        } else {
            ToastUtil.show(this.edtTxt.getContext(), "Please Enter Khasra Number ...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_search2, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
