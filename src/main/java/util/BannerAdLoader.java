/*
 * Empties the given ad container on every load, leaving it with no child views; the context passed
 * in is accepted but not kept.
 */
package util;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Loads the banner ad into the screen's ad container. The ad networks in this build are stand-ins
 * that never fill, so the container is left empty.
 */
public class BannerAdLoader {

    private final LinearLayout adContainer;

    public BannerAdLoader(Context context, LinearLayout adContainer) {
        this.adContainer = adContainer;
    }

    public void load() {
        adContainer.removeAllViews();
    }
}
