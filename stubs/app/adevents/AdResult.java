// Stand-in for the Google Mobile Ads error passed to a failed full-screen ad (not served here).
package adevents;

public class AdResult {
}
