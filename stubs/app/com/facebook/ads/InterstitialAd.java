// Stand-in for Facebook Audience Network's InterstitialAd (audience-network-sdk, not served here). It never fills:
// loadAd() reports an error, isAdLoaded() stays false, so callers go on without showing it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    /**
     * Fails at once; the real ad loads remotely, answering later.
     */
    public void loadAd() {
        if (adListener != null) adListener.onError(this, new AdError());
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
