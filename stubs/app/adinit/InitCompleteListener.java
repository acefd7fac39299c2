// Stand-in for the Google Mobile Ads initialisation-complete listener (not served here).
package adinit;

public interface InitCompleteListener {
    void onInitComplete(InitStatus status);
}
