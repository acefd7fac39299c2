// Stand-in for NiceSpinner (org.angmarch.views, not served here): a text view showing the chosen entry; a tap opens
// a drop-down list of the entries, and picking one selects it and tells the listener.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends AppCompatTextView {

    private final ListPopupWindow popup;
    private List<?> items = new ArrayList<>();
    private int selectedIndex;
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        // XML attributes reach only the text view; unlike the real widget, entries, arrow and tint
        // attributes are ignored.
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            setText(String.valueOf(items.get(position)));
            popup.dismiss();
            if (listener != null) listener.onItemSelected(this, view, position, id);
        });
        setOnClickListener(v -> popup.show());
    }

    public <T> void attachDataSource(List<T> list) {
        items = list;
        selectedIndex = 0;
        setText(list.isEmpty() ? "" : String.valueOf(list.get(0)));
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public interface OnSpinnerItemSelectedListener {
        void onItemSelected(NiceSpinner parent, View view, int position, long id);
    }
}
