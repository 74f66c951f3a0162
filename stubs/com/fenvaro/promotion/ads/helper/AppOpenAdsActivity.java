/*
 * Stand-in for the ad SDK's full-screen app-open ad screen. Ads are not part of this build: the
 * manager only needs the class, to keep app-open ads off it.
 */
package com.fenvaro.promotion.ads.helper;

import android.app.Activity;

public class AppOpenAdsActivity extends Activity {
}
