// Stand-in for the Google Mobile Ads full-screen content callback (not served here).
package adevents;

public interface AdEventListener {
    void onAdDismissed();

    void onAdShown();

    void onAdFailedToShow(AdResult error);
}
