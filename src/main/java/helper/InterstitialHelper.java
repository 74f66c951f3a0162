/*
 * Asks the ads manager of the activity's application for its interstitial, then runs next as soon
 * as that call returns.
 */
package helper;

import android.app.Activity;

import ads.helper.AppOpenAdsManager;

public final class InterstitialHelper {
    private InterstitialHelper() {
    }

    /**
     * Asks the ads manager for its interstitial, then goes on with next.
     */
    public static void show(Activity activity, Runnable next) {
        AppOpenAdsManager.getInstance(activity.getApplication()).showInterstitial(activity, "", -1);
        next.run();
    }
}
