// Stand-in for Facebook Audience Network's AdError (audience-network-sdk, not served here).
package com.facebook.ads;

public class AdError {
}
