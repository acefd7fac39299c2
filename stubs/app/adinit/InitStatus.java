// Stand-in for the Google Mobile Ads initialisation status (not served here).
package adinit;

public class InitStatus {
}
