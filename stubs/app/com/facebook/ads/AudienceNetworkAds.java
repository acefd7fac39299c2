// Stand-in for Facebook Audience Network's AudienceNetworkAds (audience-network-sdk, not served here).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Does nothing, unlike the SDK's initialisation.
     */
    public static void initialize(Context context) {
    }
}
