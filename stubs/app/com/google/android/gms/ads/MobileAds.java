// Stand-in for Google Mobile Ads' MobileAds (play-services-ads, not served here): initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import adinit.InitCompleteListener;
import adinit.InitStatus;

public class MobileAds {

    public static void initialize(Context context, InitCompleteListener listener) {
        if (listener != null) listener.onInitComplete(new InitStatus());
    }
}
