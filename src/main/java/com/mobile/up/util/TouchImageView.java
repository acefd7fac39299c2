/*
 * Holds pinch zoom in one Matrix that accumulates each scale step. The detector switches the view
 * to matrix mode on the first pinch, and zoom tracks the running total so it can be clamped.
 */
package com.mobile.up.util;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms with a pinch (1x to 5x, around the fingers). It keeps the scale type of
 * its layout until the first pinch, then zooms from that fitted image.
 */
public class TouchImageView extends AppCompatImageView {

    private final ScaleGestureDetector scaleDetector;
    private final Matrix zoomMatrix = new Matrix();
    private float zoom = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Copying the fitted matrix first keeps the image from jumping when the scale
                    // type changes.
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The total is clamped, then the applied step is the ratio of new to old zoom. For
                // example, at zoom 4 with scale factor 1.5, newZoom is 5 and the step is 1.25.
                float newZoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), 5f));
                float factor = newZoom / zoom;
                zoom = newZoom;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A pinch is kept from the pager, which would take it for a swipe.
        if (event.getPointerCount() > 1) getParent().requestDisallowInterceptTouchEvent(true);
        scaleDetector.onTouchEvent(event);
        // Returns true without calling super, so this view takes every touch, and a click listener
        // set on it is not called.
        return true;
    }
}
