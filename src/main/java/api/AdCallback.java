/*
 * Callback told when an ad has loaded and when it is dismissed.
 */
package api;

public interface AdCallback {
    void onAdLoaded();

    void onAdDismissed();
}
