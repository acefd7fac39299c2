// Stand-in for the Google Mobile Ads full-screen (interstitial) ad (not served here). No ad ever fills: load gives
// no ad, and show() reports only that the ad failed to show, as the real ad does (no dismissal follows).
package adloader;

import android.app.Activity;
import android.content.Context;

import adevents.AdEventListener;
import adevents.AdResult;

public class AdLoader {

    private AdEventListener eventListener;

    // The ad that was loaded, or null when none filled (always, here).
    public static AdLoader load(Context context) {
        return null;
    }

    public void setEventListener(AdEventListener listener) {
        eventListener = listener;
    }

    /**
     * Never shows: only onAdFailedToShow, unlike a loaded real ad.
     */
    public void show(Activity activity) {
        if (eventListener != null) {
            eventListener.onAdFailedToShow(new AdResult());
        }
    }
}
