/*
 * Keeps a screen's two full-screen ads between calls. load asks AdLoader for a new ad every time,
 * and creates the Facebook ad only once, wires it to the listener and starts its load. Screens
 * read each ad through its getter, and after the AdLoader ad is shown, handleAdShown fetches the
 * next one.
 */
package util;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import adloader.AdLoader;

/**
 * Holds a screen's two full-screen ads: the Google ad (preferred) and the Facebook ad, whose
 * events go to the screen's listener.
 */
public class InterstitialAdManager {

    private final Context context;
    private final InterstitialAdListener listener;
    private AdLoader adLoader;
    private InterstitialAd facebookAd;

    public InterstitialAdManager(Context context, InterstitialAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Loads the Google ad and the Facebook ad.
    public void load() {
        adLoader = AdLoader.load(context);
        // Created only once, so repeated load calls reuse the same ad object and its listener.
        if (facebookAd == null) {
            facebookAd = new InterstitialAd(context);
            facebookAd.setAdListener(listener);
        }
        facebookAd.loadAd();
    }

    // The Google ad ready to show, or null when none is ready.
    public AdLoader getAdLoader() {
        return adLoader;
    }

    // A Google ad is shown once: the shown one is replaced by the next.
    public void handleAdShown() {
        adLoader = AdLoader.load(context);
    }

    public InterstitialAd getFacebookAd() {
        return facebookAd;
    }
}
