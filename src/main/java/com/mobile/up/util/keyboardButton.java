/*
 * A button whose width and height are set in code through its existing layout params.
 */
package com.mobile.up.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

/** A key of the search screens' on-screen keyboard. */
public class keyboardButton extends AppCompatButton {

    public keyboardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Width in px (a share of the screen width); height in dp.
    public void setSize(int widthPx, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = widthPx;
        // Scaled by density and rounded: 45 dp at density 1.5 gives 68 px. getLayoutParams must be
        // non-null, so call this after the button has a parent.
        params.height = Math.round(height * getResources().getDisplayMetrics().density);
        setLayoutParams(params);
    }
}
